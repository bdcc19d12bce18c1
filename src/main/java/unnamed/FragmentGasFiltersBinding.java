/*
 * Holds typed references to the three CheckedTextView options of the fragment_gas_filters layout
 * under a LinearLayout root. inflate builds the view tree from the layout resource and hands it to
 * bind, which looks up each child id and stops with an exception if any is absent. The resulting
 * instance only keeps the found views in final fields.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welsaza.android.R;

public final class FragmentGasFiltersBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final CheckedTextView filterMidgradeText;

  public final CheckedTextView filterPremiumText;

  public final CheckedTextView filterRegularText;

  private FragmentGasFiltersBinding(LinearLayout rootView, CheckedTextView filterMidgradeText, CheckedTextView filterPremiumText, CheckedTextView filterRegularText) {
    this.rootView = rootView;
    this.filterMidgradeText = filterMidgradeText;
    this.filterPremiumText = filterPremiumText;
    this.filterRegularText = filterRegularText;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static FragmentGasFiltersBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is told not to attach, so parent only supplies layout parameters. When
   * attachToParent is true, addView attaches the view afterward, so parent must be non-null in
   * that case.
   */
  public static FragmentGasFiltersBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_gas_filters, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in a fixed order: midgrade, premium, regular. The first null leaves the labeled
   * block and reaches the throw, so later ids are never checked.
   */
  public static FragmentGasFiltersBinding bind(View rootView) {
    // id holds the view being looked up, so the message names the first missing one.
    int id;
    missingId: {
      id = R.id.filterMidgradeText;
      CheckedTextView filterMidgradeText = (CheckedTextView) ViewBindings.findChildViewById(rootView, id);
      if (filterMidgradeText == null) {
        break missingId;
      }

      id = R.id.filterPremiumText;
      CheckedTextView filterPremiumText = (CheckedTextView) ViewBindings.findChildViewById(rootView, id);
      if (filterPremiumText == null) {
        break missingId;
      }

      id = R.id.filterRegularText;
      CheckedTextView filterRegularText = (CheckedTextView) ViewBindings.findChildViewById(rootView, id);
      if (filterRegularText == null) {
        break missingId;
      }

      // The root cast assumes the layout's top view is a LinearLayout; any other root type throws
      // ClassCastException here.
      return new FragmentGasFiltersBinding((LinearLayout) rootView, filterMidgradeText, filterPremiumText, filterRegularText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
