/*
 * Binds the fragment_parking_filters layout: a LinearLayout root holding monthly and transient
 * choice texts, monthly and transient layouts, and a seek-bar price item for each of those two. It
 * also holds from and duration form items, any-time and part-time switches, and free, garage and
 * meter type switches. inflate builds the views and passes the root to bind, which resolves all
 * thirteen children in declaration order. bind constructs the binding only when none is missing; a
 * missing id ends in a NullPointerException naming it, while a view of the wrong class fails the
 * cast instead.
 */
package unnamed;

import com.welsaza.android.ui.component.SeekBarFormItem;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welsaza.android.R;
import com.welsaza.android.ui.component.StaticFormItem;

public final class FragmentParkingFiltersBinding implements ViewBinding {
  public final LinearLayout rootView;

  /**
   * One of five SwitchCompat fields; because they share a type, only the id passed to each lookup
   * keeps them from being mixed up.
   */
  public final SwitchCompat anyTimeSwitch;

  public final StaticFormItem durationItem;

  public final CheckedTextView filterMonthlyText;

  public final CheckedTextView filterTransientText;

  public final StaticFormItem fromItem;

  /**
   * monthlyLayout and transientLayout are LinearLayout children distinct from the LinearLayout
   * root, and each is found by its own id.
   */
  public final LinearLayout monthlyLayout;

  /**
   * The same SeekBarFormItem type backs transientPriceItem, so the two price items are told apart
   * only by id.
   */
  public final SeekBarFormItem monthlyPriceItem;

  public final SwitchCompat partTimeSwitch;

  public final LinearLayout transientLayout;

  public final SeekBarFormItem transientPriceItem;

  public final SwitchCompat typeFreeSwitch;

  public final SwitchCompat typeGaragesSwitch;

  public final SwitchCompat typeMetersSwitch;

  /**
   * Private, so only bind constructs it, after checking every view. With five switches, two
   * CheckedTextViews, two of each form item type and three LinearLayout parameters, a reordered
   * argument would still compile, so the order must match bind's call.
   */
  private FragmentParkingFiltersBinding(LinearLayout rootView, SwitchCompat anyTimeSwitch, StaticFormItem durationItem, CheckedTextView filterMonthlyText, CheckedTextView filterTransientText, StaticFormItem fromItem, LinearLayout monthlyLayout, SeekBarFormItem monthlyPriceItem, SwitchCompat partTimeSwitch, LinearLayout transientLayout, SeekBarFormItem transientPriceItem, SwitchCompat typeFreeSwitch, SwitchCompat typeGaragesSwitch, SwitchCompat typeMetersSwitch) {
    this.rootView = rootView;
    this.anyTimeSwitch = anyTimeSwitch;
    this.durationItem = durationItem;
    this.filterMonthlyText = filterMonthlyText;
    this.filterTransientText = filterTransientText;
    this.fromItem = fromItem;
    this.monthlyLayout = monthlyLayout;
    this.monthlyPriceItem = monthlyPriceItem;
    this.partTimeSwitch = partTimeSwitch;
    this.transientLayout = transientLayout;
    this.transientPriceItem = transientPriceItem;
    this.typeFreeSwitch = typeFreeSwitch;
    this.typeGaragesSwitch = typeGaragesSwitch;
    this.typeMetersSwitch = typeMetersSwitch;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static FragmentParkingFiltersBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation never attaches. When attachToParent is true, the view is added via addView, which
   * needs parent to be non-null.
   */
  public static FragmentParkingFiltersBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_parking_filters, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Example: if typeGaragesSwitch is absent, the first eleven lookups succeed, id becomes
   * R.id.typeGaragesSwitch and the block is left, so typeMetersSwitch is never looked up.
   */
  public static FragmentParkingFiltersBinding bind(View rootView) {
    // id holds the view being looked up, so the message names the first missing one.
    int id;
    missingId: {
      id = R.id.anyTimeSwitch;
      SwitchCompat anyTimeSwitch = (SwitchCompat) ViewBindings.findChildViewById(rootView, id);
      if (anyTimeSwitch == null) {
        break missingId;
      }

      id = R.id.durationItem;
      StaticFormItem durationItem = (StaticFormItem) ViewBindings.findChildViewById(rootView, id);
      if (durationItem == null) {
        break missingId;
      }

      id = R.id.filterMonthlyText;
      CheckedTextView filterMonthlyText = (CheckedTextView) ViewBindings.findChildViewById(rootView, id);
      if (filterMonthlyText == null) {
        break missingId;
      }

      id = R.id.filterTransientText;
      CheckedTextView filterTransientText = (CheckedTextView) ViewBindings.findChildViewById(rootView, id);
      if (filterTransientText == null) {
        break missingId;
      }

      id = R.id.fromItem;
      StaticFormItem fromItem = (StaticFormItem) ViewBindings.findChildViewById(rootView, id);
      if (fromItem == null) {
        break missingId;
      }

      id = R.id.monthlyLayout;
      LinearLayout monthlyLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (monthlyLayout == null) {
        break missingId;
      }

      id = R.id.monthlyPriceItem;
      SeekBarFormItem monthlyPriceItem = (SeekBarFormItem) ViewBindings.findChildViewById(rootView, id);
      if (monthlyPriceItem == null) {
        break missingId;
      }

      id = R.id.partTimeSwitch;
      SwitchCompat partTimeSwitch = (SwitchCompat) ViewBindings.findChildViewById(rootView, id);
      if (partTimeSwitch == null) {
        break missingId;
      }

      id = R.id.transientLayout;
      LinearLayout transientLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (transientLayout == null) {
        break missingId;
      }

      id = R.id.transientPriceItem;
      SeekBarFormItem transientPriceItem = (SeekBarFormItem) ViewBindings.findChildViewById(rootView, id);
      if (transientPriceItem == null) {
        break missingId;
      }

      id = R.id.typeFreeSwitch;
      SwitchCompat typeFreeSwitch = (SwitchCompat) ViewBindings.findChildViewById(rootView, id);
      if (typeFreeSwitch == null) {
        break missingId;
      }

      id = R.id.typeGaragesSwitch;
      SwitchCompat typeGaragesSwitch = (SwitchCompat) ViewBindings.findChildViewById(rootView, id);
      if (typeGaragesSwitch == null) {
        break missingId;
      }

      id = R.id.typeMetersSwitch;
      SwitchCompat typeMetersSwitch = (SwitchCompat) ViewBindings.findChildViewById(rootView, id);
      if (typeMetersSwitch == null) {
        break missingId;
      }

      // Reached only after all thirteen checks pass; the root cast assumes a LinearLayout.
      return new FragmentParkingFiltersBinding((LinearLayout) rootView, anyTimeSwitch, durationItem, filterMonthlyText, filterTransientText, fromItem, monthlyLayout, monthlyPriceItem, partTimeSwitch, transientLayout, transientPriceItem, typeFreeSwitch, typeGaragesSwitch, typeMetersSwitch);
    }
    // getResourceName gives the full package:id/name form, so the message identifies the exact
    // resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
