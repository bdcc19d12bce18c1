/*
 * Holds typed references to the views of the fragment_booking_venue layout so the fragment can use
 * them without repeated lookups. inflate builds the view tree and hands it to bind, which looks up
 * each child by id and checks it is present before creating the binding. If any child is absent,
 * bind throws with that view's resource name instead of returning a partial binding. The root must
 * be a LinearLayout, and getRoot returns that same view.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.welsaza.android.R;
import com.welsaza.android.ui.component.FormItem;

public final class FragmentBookingVenueBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to LinearLayout; getRoot returns it.
   */
  public final LinearLayout rootView;
  public final AppBarLayout appBarLayout;
  public final FormItem endItem;
  public final TextView eventsNoneText;
  public final RecyclerView eventsRecycler;
  public final TextView eventsTitleText;
  public final NestedScrollView scrollView;
  public final MaterialButton searchButton;
  public final FormItem startItem;
  public final Toolbar toolbar;
  public final FormItem venueItem;

  public FragmentBookingVenueBinding(
      LinearLayout linearLayout,
      AppBarLayout appBarLayout,
      FormItem endItem,
      TextView eventsNoneText,
      RecyclerView eventsRecycler,
      TextView eventsTitleText,
      NestedScrollView scrollView,
      MaterialButton searchButton,
      FormItem startItem,
      Toolbar toolbar,
      FormItem venueItem) {
    rootView = linearLayout;
    this.appBarLayout = appBarLayout;
    this.endItem = endItem;
    this.eventsNoneText = eventsNoneText;
    this.eventsRecycler = eventsRecycler;
    this.eventsTitleText = eventsTitleText;
    this.scrollView = scrollView;
    this.searchButton = searchButton;
    this.startItem = startItem;
    this.toolbar = toolbar;
    this.venueItem = venueItem;
  }

  /**
   * Looks up the ten child views in a fixed order: appBarLayout, endItem, eventsNoneText,
   * eventsRecycler, eventsTitleText, scrollView, searchButton, startItem, toolbar, venueItem.
   * Before each lookup id is set to the id being searched, so when a lookup returns null the
   * nested ifs fall through with id naming the first missing view. For example, if endItem is
   * absent id stays R.id.endItem and the error names that resource. Lookups after the first
   * missing one are never run.
   */
  public static FragmentBookingVenueBinding bind(View view) {
    int id;
    id = R.id.appBarLayout;
    AppBarLayout appBarLayout = (AppBarLayout) ViewBindings.findChildViewById(view, R.id.appBarLayout);
    if (appBarLayout != null) {
      id = R.id.endItem;
      FormItem formItem = (FormItem) ViewBindings.findChildViewById(view, R.id.endItem);
      if (formItem != null) {
        id = R.id.eventsNoneText;
        TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.eventsNoneText);
        if (textView != null) {
          id = R.id.eventsRecycler;
          RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, R.id.eventsRecycler);
          if (recyclerView != null) {
            id = R.id.eventsTitleText;
            TextView textView2 = (TextView) ViewBindings.findChildViewById(view, R.id.eventsTitleText);
            if (textView2 != null) {
              id = R.id.scrollView;
              NestedScrollView nestedScrollView =
                  (NestedScrollView) ViewBindings.findChildViewById(view, R.id.scrollView);
              if (nestedScrollView != null) {
                id = R.id.searchButton;
                MaterialButton materialButton = (MaterialButton) ViewBindings.findChildViewById(view, R.id.searchButton);
                if (materialButton != null) {
                  id = R.id.startItem;
                  FormItem formItem2 = (FormItem) ViewBindings.findChildViewById(view, R.id.startItem);
                  if (formItem2 != null) {
                    id = R.id.toolbar;
                    Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(view, R.id.toolbar);
                    if (toolbar != null) {
                      id = R.id.venueItem;
                      FormItem formItem3 = (FormItem) ViewBindings.findChildViewById(view, R.id.venueItem);
                      if (formItem3 != null) {
                        // Reached only when all ten lookups succeeded; the root cast throws
                        // ClassCastException if the layout root is not a LinearLayout.
                        return new FragmentBookingVenueBinding(
                            (LinearLayout) view,
                            appBarLayout,
                            formItem,
                            textView,
                            recyclerView,
                            textView2,
                            nestedScrollView,
                            materialButton,
                            formItem2,
                            toolbar,
                            formItem3);
                      }
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
    // getResourceName turns the numeric id into its resource name for the message; it throws if
    // the id has no resource name.
    String missingName = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }

  /**
   * Inflates with attachToRoot false and then adds the view by hand when attachToParent is set;
   * parent must then be non-null or addView fails with a NullPointerException. When parent is
   * non-null the inflater can use it for the root's layout params even if the view is not
   * attached.
   */
  public static FragmentBookingVenueBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View inflate = inflater.inflate(R.layout.fragment_booking_venue, parent, false);
    if (attachToParent) {
      parent.addView(inflate);
    }
    return FragmentBookingVenueBinding.bind(inflate);
  }

  @Override
  public LinearLayout getRoot() {
    return this.rootView;
  }

  /**
   * Passes a null parent, so the root gets no layout params from a parent and is not attached
   * anywhere.
   */
  public static FragmentBookingVenueBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }
}
