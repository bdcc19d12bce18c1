/*
 * A typed view binding for the fragment_booking_search layout. inflate builds the view tree and
 * passes its root to bind. bind finds each required child by id and returns an instance that holds
 * direct references to them, so callers need no further lookups. Every field is final and is set
 * once by the constructor. getRoot returns the NestedScrollView that the tree was bound from.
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
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.button.MaterialButton;
import com.welsaza.android.R;
import com.welsaza.android.ui.component.ErrorView;
import com.welsaza.android.ui.component.FormItem;

/**
 * Each public field is the child view whose id has the same name. When the instance comes from
 * bind, none of the fields is null.
 */
public final class FragmentBookingSearchBinding implements ViewBinding {
  /**
   * Root of the bound tree. bind casts the view it receives to this type.
   */
  public final NestedScrollView rootView;

  public final FormItem endItem;

  public final ErrorView errorView;

  public final RecyclerView historyRecycler;

  public final TextView historyTitleText;

  public final RecyclerView nearbyRecycler;

  public final TextView nearbyTitleText;

  public final TextView newBookingTitleText;

  public final FormItem placeItem;

  public final ProgressBar progress;

  public final MaterialButton searchButton;

  public final FormItem startItem;

  public final FlexboxLayout upcomingBookingActionsLayout;

  public final MaterialButton upcomingBookingCancelButton;

  public final TextView upcomingBookingConfirmationText;

  public final TextView upcomingBookingDatesText;

  public final MaterialButton upcomingBookingDirectionsButton;

  public final TextView upcomingBookingGarageText;

  public final MaterialButton upcomingBookingPassButton;

  public final TextView upcomingBookingTitleText;

  /**
   * Stores the views as given and does no checks. Only the path through bind guarantees that each
   * view was found.
   */
  public FragmentBookingSearchBinding(NestedScrollView rootView,
      FormItem endItem, ErrorView errorView, RecyclerView historyRecycler,
      TextView historyTitleText, RecyclerView nearbyRecycler,
      TextView nearbyTitleText, TextView newBookingTitleText,
      FormItem placeItem, ProgressBar progress,
      MaterialButton searchButton, FormItem startItem,
      FlexboxLayout upcomingBookingActionsLayout,
      MaterialButton upcomingBookingCancelButton,
      TextView upcomingBookingConfirmationText,
      TextView upcomingBookingDatesText,
      MaterialButton upcomingBookingDirectionsButton,
      TextView upcomingBookingGarageText,
      MaterialButton upcomingBookingPassButton,
      TextView upcomingBookingTitleText) {
    this.rootView = rootView;
    this.endItem = endItem;
    this.errorView = errorView;
    this.historyRecycler = historyRecycler;
    this.historyTitleText = historyTitleText;
    this.nearbyRecycler = nearbyRecycler;
    this.nearbyTitleText = nearbyTitleText;
    this.newBookingTitleText = newBookingTitleText;
    this.placeItem = placeItem;
    this.progress = progress;
    this.searchButton = searchButton;
    this.startItem = startItem;
    this.upcomingBookingActionsLayout = upcomingBookingActionsLayout;
    this.upcomingBookingCancelButton = upcomingBookingCancelButton;
    this.upcomingBookingConfirmationText = upcomingBookingConfirmationText;
    this.upcomingBookingDatesText = upcomingBookingDatesText;
    this.upcomingBookingDirectionsButton = upcomingBookingDirectionsButton;
    this.upcomingBookingGarageText = upcomingBookingGarageText;
    this.upcomingBookingPassButton = upcomingBookingPassButton;
    this.upcomingBookingTitleText = upcomingBookingTitleText;
  }

  @Override
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * With a null parent, nothing is attached, and the root's layout attributes are not resolved
   * against any parent.
   */
  public static FragmentBookingSearchBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentBookingSearchBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so that the root's layout parameters are generated from it.
    // Attachment is always false here, because inflate would otherwise return the parent instead
    // of the inflated root, and bind needs the root.
    View root = inflater.inflate(R.layout.fragment_booking_search, parent, false);
    // When attachToParent is true, parent must be non-null, or addView cannot be called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attachment, so a missing view throws when the root has already been added to
    // the parent.
    return bind(root);
  }

  /**
   * Looks up the required views in a fixed order and stops at the first one that is absent. In
   * that case it throws, naming the missing view's resource.
   */
  public static FragmentBookingSearchBinding bind(View rootView) {
    // Set just before each lookup, so after a break it still holds the id of the view that was not
    // found.
    int id;
    // Breaking out of this labeled block skips the constructor call and falls through to the error
    // path that follows it.
    missingId: {
      id = R.id.endItem;
      // findChildViewById is generic. A view that has the right id but an incompatible class fails
      // at this assignment with ClassCastException and never reaches the null check.
      FormItem endItem = ViewBindings.findChildViewById(rootView, id);
      if (endItem == null) {
        break missingId;
      }

      id = R.id.errorView;
      ErrorView errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      id = R.id.historyRecycler;
      RecyclerView historyRecycler = ViewBindings.findChildViewById(rootView, id);
      if (historyRecycler == null) {
        break missingId;
      }

      id = R.id.historyTitleText;
      TextView historyTitleText = ViewBindings.findChildViewById(rootView, id);
      if (historyTitleText == null) {
        break missingId;
      }

      id = R.id.nearbyRecycler;
      RecyclerView nearbyRecycler = ViewBindings.findChildViewById(rootView, id);
      if (nearbyRecycler == null) {
        break missingId;
      }

      id = R.id.nearbyTitleText;
      TextView nearbyTitleText = ViewBindings.findChildViewById(rootView, id);
      if (nearbyTitleText == null) {
        break missingId;
      }

      id = R.id.newBookingTitleText;
      TextView newBookingTitleText = ViewBindings.findChildViewById(rootView, id);
      if (newBookingTitleText == null) {
        break missingId;
      }

      id = R.id.placeItem;
      FormItem placeItem = ViewBindings.findChildViewById(rootView, id);
      if (placeItem == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.searchButton;
      MaterialButton searchButton = ViewBindings.findChildViewById(rootView, id);
      if (searchButton == null) {
        break missingId;
      }

      id = R.id.startItem;
      FormItem startItem = ViewBindings.findChildViewById(rootView, id);
      if (startItem == null) {
        break missingId;
      }

      id = R.id.upcomingBookingActionsLayout;
      FlexboxLayout upcomingBookingActionsLayout = ViewBindings.findChildViewById(rootView, id);
      if (upcomingBookingActionsLayout == null) {
        break missingId;
      }

      id = R.id.upcomingBookingCancelButton;
      MaterialButton upcomingBookingCancelButton = ViewBindings.findChildViewById(rootView, id);
      if (upcomingBookingCancelButton == null) {
        break missingId;
      }

      id = R.id.upcomingBookingConfirmationText;
      TextView upcomingBookingConfirmationText = ViewBindings.findChildViewById(rootView, id);
      if (upcomingBookingConfirmationText == null) {
        break missingId;
      }

      id = R.id.upcomingBookingDatesText;
      TextView upcomingBookingDatesText = ViewBindings.findChildViewById(rootView, id);
      if (upcomingBookingDatesText == null) {
        break missingId;
      }

      id = R.id.upcomingBookingDirectionsButton;
      MaterialButton upcomingBookingDirectionsButton = ViewBindings.findChildViewById(rootView, id);
      if (upcomingBookingDirectionsButton == null) {
        break missingId;
      }

      id = R.id.upcomingBookingGarageText;
      TextView upcomingBookingGarageText = ViewBindings.findChildViewById(rootView, id);
      if (upcomingBookingGarageText == null) {
        break missingId;
      }

      id = R.id.upcomingBookingPassButton;
      MaterialButton upcomingBookingPassButton = ViewBindings.findChildViewById(rootView, id);
      if (upcomingBookingPassButton == null) {
        break missingId;
      }

      id = R.id.upcomingBookingTitleText;
      TextView upcomingBookingTitleText = ViewBindings.findChildViewById(rootView, id);
      if (upcomingBookingTitleText == null) {
        break missingId;
      }

      // Reached only when all nineteen lookups succeed. The cast throws ClassCastException if the
      // view passed in is not a NestedScrollView.
      return new FragmentBookingSearchBinding((NestedScrollView) rootView, endItem, errorView,
          historyRecycler, historyTitleText, nearbyRecycler, nearbyTitleText, newBookingTitleText,
          placeItem, progress, searchButton, startItem, upcomingBookingActionsLayout,
          upcomingBookingCancelButton, upcomingBookingConfirmationText, upcomingBookingDatesText,
          upcomingBookingDirectionsButton, upcomingBookingGarageText, upcomingBookingPassButton,
          upcomingBookingTitleText);
    }
    // getResourceName returns the package:type/entry form. For example, if only placeItem is
    // absent, id still holds R.id.placeItem, and the message ends in the form
    // package:id/placeItem.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
