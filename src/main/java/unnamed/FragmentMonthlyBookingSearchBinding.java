/*
 * Binds the fragment_monthly_booking_search layout, whose root is a NestedScrollView containing a
 * place form item, a search button, history and nearby lists, two empty-state texts, an error view
 * and a history progress bar. inflate creates the views from the layout and delegates to bind.
 * bind resolves the eight children in field declaration order and returns an instance only when
 * every one is found. A missing view raises a NullPointerException whose message carries that id's
 * resource name.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.welsaza.android.R;
import com.welsaza.android.ui.component.ErrorView;
import com.welsaza.android.ui.component.FormItem;

public final class FragmentMonthlyBookingSearchBinding implements ViewBinding {
  public final NestedScrollView rootView;

  /**
   * emptyHistoryView and emptyView are distinct ids. Both must exist in the layout even if one is
   * hidden, because bind treats every field as required.
   */
  public final TextView emptyHistoryView;

  public final TextView emptyView;

  public final ErrorView errorView;

  public final ProgressBar historyProgressBar;

  public final RecyclerView historyRecycler;

  public final RecyclerView nearbyRecycler;

  public final FormItem placeItem;

  public final MaterialButton searchButton;

  private FragmentMonthlyBookingSearchBinding(NestedScrollView rootView, TextView emptyHistoryView, TextView emptyView, ErrorView errorView, ProgressBar historyProgressBar, RecyclerView historyRecycler, RecyclerView nearbyRecycler, FormItem placeItem, MaterialButton searchButton) {
    this.rootView = rootView;
    this.emptyHistoryView = emptyHistoryView;
    this.emptyView = emptyView;
    this.errorView = errorView;
    this.historyProgressBar = historyProgressBar;
    this.historyRecycler = historyRecycler;
    this.nearbyRecycler = nearbyRecycler;
    this.placeItem = placeItem;
    this.searchButton = searchButton;
  }

  @Override
  public NestedScrollView getRoot() {
    return rootView;
  }

  public static FragmentMonthlyBookingSearchBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attach is passed as false to the inflater, so parent only contributes layout parameters.
   * Attaching is done by addView, so attachToParent true with a null parent throws
   * NullPointerException.
   */
  public static FragmentMonthlyBookingSearchBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_monthly_booking_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Example: a layout lacking placeItem passes the first six checks, sets id to R.id.placeItem and
   * breaks out, so searchButton is never looked up.
   */
  public static FragmentMonthlyBookingSearchBinding bind(View rootView) {
    // id holds the view being looked up, so the message names the first missing one.
    int id;
    missingId: {
      id = R.id.emptyHistoryView;
      TextView emptyHistoryView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (emptyHistoryView == null) {
        break missingId;
      }

      id = R.id.emptyView;
      TextView emptyView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.errorView;
      // ErrorView is cast directly, so a view of another class under this id fails with
      // ClassCastException rather than the missing-view message.
      ErrorView errorView = (ErrorView) ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      id = R.id.historyProgressBar;
      ProgressBar historyProgressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (historyProgressBar == null) {
        break missingId;
      }

      id = R.id.historyRecycler;
      RecyclerView historyRecycler = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (historyRecycler == null) {
        break missingId;
      }

      id = R.id.nearbyRecycler;
      RecyclerView nearbyRecycler = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (nearbyRecycler == null) {
        break missingId;
      }

      id = R.id.placeItem;
      FormItem placeItem = (FormItem) ViewBindings.findChildViewById(rootView, id);
      if (placeItem == null) {
        break missingId;
      }

      id = R.id.searchButton;
      MaterialButton searchButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (searchButton == null) {
        break missingId;
      }

      // The root is cast to NestedScrollView, so the layout's top element must be that type or a
      // ClassCastException occurs here.
      return new FragmentMonthlyBookingSearchBinding((NestedScrollView) rootView, emptyHistoryView, emptyView, errorView, historyProgressBar, historyRecycler, nearbyRecycler, placeItem, searchButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
