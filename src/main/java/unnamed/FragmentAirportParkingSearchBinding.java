/*
 * View binding for a parking search screen whose root is a LinearLayout. bind looks up nineteen
 * child views by id in a fixed order and builds the binding from them; the inflate methods inflate
 * the layout, optionally attach it, and pass the root to bind. Every looked-up view is required.
 * The first one that cannot be found stops binding with a NullPointerException naming its resource
 * id, so a partly filled binding is never returned. All fields are final and set only by the
 * constructor.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.welsaza.android.R;
import com.welsaza.android.ui.component.ErrorView;
import com.welsaza.android.ui.component.FormItem;

public final class FragmentAirportParkingSearchBinding implements ViewBinding {

    /**
     * The inflated root itself, cast from the view passed to bind rather than looked up by id.
     */
    public final LinearLayout rootView;
    public final AppBarLayout appBarLayout;
    /**
     * endItem, placeItem and startItem use the FormItem component, and errorView uses the
     * ErrorView component.
     */
    public final FormItem endItem;
    public final ErrorView errorView;
    /**
     * The binding only holds this RecyclerView and sets no adapter or layout manager on it.
     */
    public final RecyclerView historyRecycler;
    public final TextView historyTitleText;
    public final TextView newBookingTitleText;
    public final FormItem placeItem;
    public final ProgressBar progress;
    public final MaterialButton searchButton;
    public final FormItem startItem;
    public final Toolbar toolbar;
    /**
     * The fields prefixed upcomingBooking form one group: an action FlexboxLayout, three
     * MaterialButtons and four TextViews.
     */
    public final FlexboxLayout upcomingBookingActionsLayout;
    public final MaterialButton upcomingBookingCancelButton;
    public final TextView upcomingBookingConfirmationText;
    public final TextView upcomingBookingDatesText;
    public final MaterialButton upcomingBookingDirectionsButton;
    public final TextView upcomingBookingGarageText;
    public final MaterialButton upcomingBookingPassButton;
    public final TextView upcomingBookingTitleText;

    /**
     * Returns the same LinearLayout that bind received, typed as LinearLayout rather than View.
     */
    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    /**
     * Each required child is found with ViewBindings.findChildViewById, which searches the view's
     * descendants, and cast to its field's type. A view of another type under the same id fails
     * with ClassCastException rather than the missing-view error.
     */
    public static FragmentAirportParkingSearchBinding bind(View view) {
        // i holds the id of the lookup in progress and is updated before each call, so when the
        // chain breaks the code after the nested ifs knows which view was absent.
        int i = R.id.appBarLayout;
        AppBarLayout appBarLayout = (AppBarLayout) ViewBindings.findChildViewById(view, R.id.appBarLayout);
        // Lookups follow the fields' declaration order, so an earlier missing view hides later
        // ones: if both searchButton and toolbar are absent, only searchButton is reported.
        if (appBarLayout != null) {
            i = R.id.endItem;
            FormItem endItem = (FormItem) ViewBindings.findChildViewById(view, R.id.endItem);
            if (endItem != null) {
                i = R.id.errorView;
                ErrorView errorView = (ErrorView) ViewBindings.findChildViewById(view, R.id.errorView);
                if (errorView != null) {
                    i = R.id.historyRecycler;
                    RecyclerView historyRecycler = (RecyclerView) ViewBindings.findChildViewById(view, R.id.historyRecycler);
                    if (historyRecycler != null) {
                        i = R.id.historyTitleText;
                        TextView historyTitleText = (TextView) ViewBindings.findChildViewById(view, R.id.historyTitleText);
                        if (historyTitleText != null) {
                            i = R.id.newBookingTitleText;
                            TextView newBookingTitleText = (TextView) ViewBindings.findChildViewById(view, R.id.newBookingTitleText);
                            if (newBookingTitleText != null) {
                                i = R.id.placeItem;
                                FormItem placeItem = (FormItem) ViewBindings.findChildViewById(view, R.id.placeItem);
                                if (placeItem != null) {
                                    i = R.id.progress;
                                    ProgressBar progress = (ProgressBar) ViewBindings.findChildViewById(view, R.id.progress);
                                    if (progress != null) {
                                        i = R.id.searchButton;
                                        MaterialButton searchButton = (MaterialButton) ViewBindings.findChildViewById(view, R.id.searchButton);
                                        if (searchButton != null) {
                                            i = R.id.startItem;
                                            FormItem startItem = (FormItem) ViewBindings.findChildViewById(view, R.id.startItem);
                                            if (startItem != null) {
                                                i = R.id.toolbar;
                                                Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(view, R.id.toolbar);
                                                if (toolbar != null) {
                                                    i = R.id.upcomingBookingActionsLayout;
                                                    FlexboxLayout upcomingBookingActionsLayout = (FlexboxLayout) ViewBindings.findChildViewById(view, R.id.upcomingBookingActionsLayout);
                                                    if (upcomingBookingActionsLayout != null) {
                                                        i = R.id.upcomingBookingCancelButton;
                                                        MaterialButton upcomingBookingCancelButton = (MaterialButton) ViewBindings.findChildViewById(view, R.id.upcomingBookingCancelButton);
                                                        if (upcomingBookingCancelButton != null) {
                                                            i = R.id.upcomingBookingConfirmationText;
                                                            TextView upcomingBookingConfirmationText = (TextView) ViewBindings.findChildViewById(view, R.id.upcomingBookingConfirmationText);
                                                            if (upcomingBookingConfirmationText != null) {
                                                                i = R.id.upcomingBookingDatesText;
                                                                TextView upcomingBookingDatesText = (TextView) ViewBindings.findChildViewById(view, R.id.upcomingBookingDatesText);
                                                                if (upcomingBookingDatesText != null) {
                                                                    i = R.id.upcomingBookingDirectionsButton;
                                                                    MaterialButton upcomingBookingDirectionsButton = (MaterialButton) ViewBindings.findChildViewById(view, R.id.upcomingBookingDirectionsButton);
                                                                    if (upcomingBookingDirectionsButton != null) {
                                                                        i = R.id.upcomingBookingGarageText;
                                                                        TextView upcomingBookingGarageText = (TextView) ViewBindings.findChildViewById(view, R.id.upcomingBookingGarageText);
                                                                        if (upcomingBookingGarageText != null) {
                                                                            i = R.id.upcomingBookingPassButton;
                                                                            MaterialButton upcomingBookingPassButton = (MaterialButton) ViewBindings.findChildViewById(view, R.id.upcomingBookingPassButton);
                                                                            if (upcomingBookingPassButton != null) {
                                                                                i = R.id.upcomingBookingTitleText;
                                                                                TextView upcomingBookingTitleText = (TextView) ViewBindings.findChildViewById(view, R.id.upcomingBookingTitleText);
                                                                                if (upcomingBookingTitleText != null) {
                                                                                    // Reached only when all nineteen lookups returned
                                                                                    // non-null; view must itself be a LinearLayout or
                                                                                    // this cast throws ClassCastException.
                                                                                    return new FragmentAirportParkingSearchBinding((LinearLayout) view, appBarLayout, endItem, errorView, historyRecycler, historyTitleText, newBookingTitleText, placeItem, progress, searchButton, startItem, toolbar, upcomingBookingActionsLayout, upcomingBookingCancelButton, upcomingBookingConfirmationText, upcomingBookingDatesText, upcomingBookingDirectionsButton, upcomingBookingGarageText, upcomingBookingPassButton, upcomingBookingTitleText);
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
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Any null lookup falls through to here with i set to that view's id; getResourceName
        // turns it into package:type/entry form, so a missing toolbar gives a name ending in
        // id/toolbar.
        String name = view.getResources().getResourceName(i);
        // The exception is thrown rather than returned, so callers of bind and inflate get either
        // a complete binding or an exception.
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }

    /**
     * Inflates the fragment_airport_parking_search layout and binds it. attachToParent true needs
     * a non-null parent, because addView is called on it directly.
     */
    public static FragmentAirportParkingSearchBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent is passed so the root gets layout params generated from it, but attach is
        // false here; attaching is done by the explicit addView below.
        View root = inflater.inflate(R.layout.fragment_airport_parking_search, parent, false);
        // Attaching happens before bind, but the lookups search only below root, so this order
        // does not change which views are found.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind receives the inflated root, not parent, so the LinearLayout cast applies to the
        // layout's own top view.
        return bind(root);
    }

    /**
     * Inflates with no parent, so the root is neither attached nor given parent-derived layout
     * params; the caller must add it to a hierarchy.
     */
    public static FragmentAirportParkingSearchBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Stores each view as given with no null checks; bind is the path that guarantees they are all
     * non-null.
     */
    public FragmentAirportParkingSearchBinding(LinearLayout rootView, AppBarLayout appBarLayout, FormItem endItem, ErrorView errorView, RecyclerView historyRecycler, TextView historyTitleText, TextView newBookingTitleText, FormItem placeItem, ProgressBar progress, MaterialButton searchButton, FormItem startItem, Toolbar toolbar, FlexboxLayout upcomingBookingActionsLayout, MaterialButton upcomingBookingCancelButton, TextView upcomingBookingConfirmationText, TextView upcomingBookingDatesText, MaterialButton upcomingBookingDirectionsButton, TextView upcomingBookingGarageText, MaterialButton upcomingBookingPassButton, TextView upcomingBookingTitleText) {
        this.rootView = rootView;
        this.appBarLayout = appBarLayout;
        this.endItem = endItem;
        this.errorView = errorView;
        this.historyRecycler = historyRecycler;
        this.historyTitleText = historyTitleText;
        this.newBookingTitleText = newBookingTitleText;
        this.placeItem = placeItem;
        this.progress = progress;
        this.searchButton = searchButton;
        this.startItem = startItem;
        this.toolbar = toolbar;
        this.upcomingBookingActionsLayout = upcomingBookingActionsLayout;
        this.upcomingBookingCancelButton = upcomingBookingCancelButton;
        this.upcomingBookingConfirmationText = upcomingBookingConfirmationText;
        this.upcomingBookingDatesText = upcomingBookingDatesText;
        this.upcomingBookingDirectionsButton = upcomingBookingDirectionsButton;
        this.upcomingBookingGarageText = upcomingBookingGarageText;
        this.upcomingBookingPassButton = upcomingBookingPassButton;
        this.upcomingBookingTitleText = upcomingBookingTitleText;
    }
}
