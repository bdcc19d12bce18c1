/*
 * Wraps the booking results layout: a LinearLayout root holding a toolbar, a map with two floating
 * buttons, a bottom sheet and a results list, each exposed as a final field. Callers get an
 * instance from inflate, which builds the layout and passes it to bind, or from bind on a view
 * that is already inflated. bind looks up every required child by id and throws if any is absent,
 * so a binding returned from bind has no null field.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.mapbox.maps.MapView;
import com.welsaza.android.R;

public final class BookingResultsBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final RecyclerView bookingResultsRecycler;

  public final FrameLayout bottomSheetLayout;

  public final FloatingActionButton locateResultsButton;

  public final FloatingActionButton locateUserButton;

  public final CoordinatorLayout mapLayout;

  public final MapView mapView;

  public final Toolbar toolbar;

  public BookingResultsBinding(LinearLayout rootView, RecyclerView bookingResultsRecycler,
      FrameLayout bottomSheetLayout, FloatingActionButton locateResultsButton,
      FloatingActionButton locateUserButton, CoordinatorLayout mapLayout,
      MapView mapView, Toolbar toolbar) {
    this.rootView = rootView;
    this.bookingResultsRecycler = bookingResultsRecycler;
    this.bottomSheetLayout = bottomSheetLayout;
    this.locateResultsButton = locateResultsButton;
    this.locateUserButton = locateUserButton;
    this.mapLayout = mapLayout;
    this.mapView = mapView;
    this.toolbar = toolbar;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static BookingResultsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is inflated with attachToRoot false and added afterwards, so the returned root is
   * the inflated view, not the parent. The parent is still passed so that layout parameters come
   * from it, and it must be non-null when attachToParent is true.
   */
  public static BookingResultsBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_booking_results, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static BookingResultsBinding bind(View rootView) {
    // id always holds the resource being looked up, so when a lookup fails and break leaves the
    // labeled block, the code after it knows which view was missing.
    int id;
    missingId: {
      // Children are checked in a fixed order and only the first missing one is reported; if both
      // mapView and toolbar are absent, the message names mapView.
      id = R.id.bookingResultsRecycler;
      RecyclerView bookingResultsRecycler = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (bookingResultsRecycler == null) {
        break missingId;
      }

      id = R.id.bottomSheetLayout;
      FrameLayout bottomSheetLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetLayout == null) {
        break missingId;
      }

      id = R.id.locateResultsButton;
      FloatingActionButton locateResultsButton = (FloatingActionButton) ViewBindings.findChildViewById(rootView, id);
      if (locateResultsButton == null) {
        break missingId;
      }

      id = R.id.locateUserButton;
      FloatingActionButton locateUserButton = (FloatingActionButton) ViewBindings.findChildViewById(rootView, id);
      if (locateUserButton == null) {
        break missingId;
      }

      id = R.id.mapLayout;
      CoordinatorLayout mapLayout = (CoordinatorLayout) ViewBindings.findChildViewById(rootView, id);
      if (mapLayout == null) {
        break missingId;
      }

      id = R.id.mapView;
      MapView mapView = (MapView) ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root itself is cast, so a layout whose root is not a LinearLayout fails here with a
      // ClassCastException.
      return new BookingResultsBinding((LinearLayout) rootView, bookingResultsRecycler,
          bottomSheetLayout, locateResultsButton, locateUserButton, mapLayout, mapView, toolbar);
    }
    // The message names the missing resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
