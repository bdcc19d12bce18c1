/*
 * Turns the fragment_event_parking_search layout into one object of typed view fields. Either
 * inflate overload inflates the layout, optionally adds it to a parent, and hands the result to
 * bind. bind can also be called alone on a view inflated elsewhere. It resolves each child ID in a
 * fixed order and passes the results positionally to the constructor. getRoot then returns the top
 * LinearLayout for the caller to display.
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

/**
 * Holds direct references to every view in the fragment_event_parking_search layout, found once by
 * bind so callers avoid repeated lookups. Every field is non-null once constructed, because bind
 * throws instead of building a partial binding.
 */
public final class EventParkingSearchBinding implements ViewBinding {
    /**
     * The inflated view itself, not a child found by ID. bind receives it as a plain View and
     * casts it to LinearLayout only when it builds the binding.
     */
    public final LinearLayout rootLayout;

    /**
     * Each child field holds exactly the object findChildViewById returned, cast to the declared
     * type. A layout change to a different widget class compiles but fails in bind with
     * ClassCastException.
     */
    public final AppBarLayout appBarLayout;
    public final ErrorView historyErrorView;
    public final ProgressBar historyProgress;
    public final RecyclerView historyRecycler;
    public final TextView historyTitleText;
    /**
     * The history and nearby groups share the same set of widget types, so their fields differ
     * only by ID, not by type.
     */
    public final ErrorView nearbyErrorView;
    public final TextView nearbyNoneText;
    public final ProgressBar nearbyProgress;
    public final RecyclerView nearbyRecycler;
    public final TextView nearbyTitleText;
    public final TextView newBookingTitleText;
    /**
     * This is the androidx appcompat Toolbar, so a platform android.widget.Toolbar in the layout
     * would fail the cast in bind.
     */
    public final Toolbar toolbar;
    /**
     * Comes from the Google flexbox library; the layout must use that class or a subclass of it.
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
     * A project component from the ui.component package, cast in bind like every other child.
     */
    public final FormItem venueItem;

    /**
     * Arguments are matched by position, and many neighbours share a type, such as textView5 and
     * textView6. Swapping two of them still compiles but silently binds each field to the wrong
     * view. The call in bind must therefore keep this exact parameter order.
     */
    public EventParkingSearchBinding(LinearLayout linearLayout, AppBarLayout appBarLayout, ErrorView errorView, ProgressBar progressBar, RecyclerView recyclerView, TextView textView, ErrorView errorView2, TextView textView2, ProgressBar progressBar2, RecyclerView recyclerView2, TextView textView3, TextView textView4, Toolbar toolbar, FlexboxLayout flexboxLayout, MaterialButton materialButton, TextView textView5, TextView textView6, MaterialButton materialButton2, TextView textView7, MaterialButton materialButton3, TextView textView8, FormItem formItem) {
        this.rootLayout = linearLayout;
        this.appBarLayout = appBarLayout;
        this.historyErrorView = errorView;
        this.historyProgress = progressBar;
        this.historyRecycler = recyclerView;
        this.historyTitleText = textView;
        this.nearbyErrorView = errorView2;
        this.nearbyNoneText = textView2;
        this.nearbyProgress = progressBar2;
        this.nearbyRecycler = recyclerView2;
        this.nearbyTitleText = textView3;
        this.newBookingTitleText = textView4;
        this.toolbar = toolbar;
        this.upcomingBookingActionsLayout = flexboxLayout;
        this.upcomingBookingCancelButton = materialButton;
        this.upcomingBookingConfirmationText = textView5;
        this.upcomingBookingDatesText = textView6;
        this.upcomingBookingDirectionsButton = materialButton2;
        this.upcomingBookingGarageText = textView7;
        this.upcomingBookingPassButton = materialButton3;
        this.upcomingBookingTitleText = textView8;
        this.venueItem = formItem;
    }

    /**
     * Narrows the View that ViewBinding declares to LinearLayout, so callers get the concrete root
     * type without a cast.
     */
    @Override
    public LinearLayout getRoot() {
        return this.rootLayout;
    }

    /**
     * With no parent, the inflater has no container to build layout params from. The root's
     * layout_ attributes are therefore dropped, and nothing is attached.
     */
    public static EventParkingSearchBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * Callers wanting the root's XML layout params honoured should pass the intended parent here,
     * even when attachToParent is false.
     */
    public static EventParkingSearchBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Passing false keeps the inflater from attaching the view itself. It still lets
        // viewGroup, when non-null, supply matching layout params, and the return value is then
        // the layout's root rather than the parent.
        View inflate = layoutInflater.inflate(R.layout.fragment_event_parking_search, viewGroup, false);
        // When attachToParent is true, viewGroup must be non-null, or addView throws a
        // NullPointerException.
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        // Binding happens after any addView, so a missing child throws only once the view has
        // already been added to the parent.
        return bind(inflate);
    }

    /**
     * Looks up each required child by ID and throws, naming it, as soon as any one is
     * absent. The cast on success assumes the view is a LinearLayout; any other root type throws
     * ClassCastException.
     */
    public static EventParkingSearchBinding bind(View view) {
        // i always holds the ID of the lookup in progress. Each successful check moves it to the
        // next ID, so when any lookup returns null, control falls out of the nesting with i naming
        // exactly the view that was absent.
        int i = R.id.appBarLayout;
        // The lookups run in a fixed order starting with the app bar. If several views are
        // missing, only the first one in this order is reported.
        AppBarLayout appBarLayout = (AppBarLayout) ViewBindings.findChildViewById(view, R.id.appBarLayout);
        if (appBarLayout != null) {
            i = R.id.historyErrorView;
            ErrorView errorView = (ErrorView) ViewBindings.findChildViewById(view, R.id.historyErrorView);
            if (errorView != null) {
                i = R.id.historyProgress;
                ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(view, R.id.historyProgress);
                if (progressBar != null) {
                    i = R.id.historyRecycler;
                    RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, R.id.historyRecycler);
                    if (recyclerView != null) {
                        i = R.id.historyTitleText;
                        TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.historyTitleText);
                        if (textView != null) {
                            i = R.id.nearbyErrorView;
                            ErrorView errorView2 = (ErrorView) ViewBindings.findChildViewById(view, R.id.nearbyErrorView);
                            if (errorView2 != null) {
                                i = R.id.nearbyNoneText;
                                TextView textView2 = (TextView) ViewBindings.findChildViewById(view, R.id.nearbyNoneText);
                                if (textView2 != null) {
                                    i = R.id.nearbyProgress;
                                    ProgressBar progressBar2 = (ProgressBar) ViewBindings.findChildViewById(view, R.id.nearbyProgress);
                                    if (progressBar2 != null) {
                                        i = R.id.nearbyRecycler;
                                        RecyclerView recyclerView2 = (RecyclerView) ViewBindings.findChildViewById(view, R.id.nearbyRecycler);
                                        if (recyclerView2 != null) {
                                            i = R.id.nearbyTitleText;
                                            TextView textView3 = (TextView) ViewBindings.findChildViewById(view, R.id.nearbyTitleText);
                                            if (textView3 != null) {
                                                i = R.id.newBookingTitleText;
                                                TextView textView4 = (TextView) ViewBindings.findChildViewById(view, R.id.newBookingTitleText);
                                                if (textView4 != null) {
                                                    i = R.id.toolbar;
                                                    Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(view, R.id.toolbar);
                                                    if (toolbar != null) {
                                                        i = R.id.upcomingBookingActionsLayout;
                                                        FlexboxLayout flexboxLayout = (FlexboxLayout) ViewBindings.findChildViewById(view, R.id.upcomingBookingActionsLayout);
                                                        if (flexboxLayout != null) {
                                                            i = R.id.upcomingBookingCancelButton;
                                                            MaterialButton materialButton = (MaterialButton) ViewBindings.findChildViewById(view, R.id.upcomingBookingCancelButton);
                                                            if (materialButton != null) {
                                                                i = R.id.upcomingBookingConfirmationText;
                                                                TextView textView5 = (TextView) ViewBindings.findChildViewById(view, R.id.upcomingBookingConfirmationText);
                                                                if (textView5 != null) {
                                                                    i = R.id.upcomingBookingDatesText;
                                                                    TextView textView6 = (TextView) ViewBindings.findChildViewById(view, R.id.upcomingBookingDatesText);
                                                                    if (textView6 != null) {
                                                                        i = R.id.upcomingBookingDirectionsButton;
                                                                        MaterialButton materialButton2 = (MaterialButton) ViewBindings.findChildViewById(view, R.id.upcomingBookingDirectionsButton);
                                                                        if (materialButton2 != null) {
                                                                            i = R.id.upcomingBookingGarageText;
                                                                            TextView textView7 = (TextView) ViewBindings.findChildViewById(view, R.id.upcomingBookingGarageText);
                                                                            if (textView7 != null) {
                                                                                i = R.id.upcomingBookingPassButton;
                                                                                MaterialButton materialButton3 = (MaterialButton) ViewBindings.findChildViewById(view, R.id.upcomingBookingPassButton);
                                                                                if (materialButton3 != null) {
                                                                                    i = R.id.upcomingBookingTitleText;
                                                                                    TextView textView8 = (TextView) ViewBindings.findChildViewById(view, R.id.upcomingBookingTitleText);
                                                                                    if (textView8 != null) {
                                                                                        i = R.id.venueItem;
                                                                                        FormItem formItem = (FormItem) ViewBindings.findChildViewById(view, R.id.venueItem);
                                                                                        if (formItem != null) {
                                                                                            // Reached only when all 21 child lookups succeeded,
                                                                                            // so no field of the new binding can be null.
                                                                                            return new EventParkingSearchBinding((LinearLayout) view, appBarLayout, errorView, progressBar, recyclerView, textView, errorView2, textView2, progressBar2, recyclerView2, textView3, textView4, toolbar, flexboxLayout, materialButton, textView5, textView6, materialButton2, textView7, materialButton3, textView8, formItem);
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
            }
        }
        // For example, if historyProgress is absent, i is still R.id.historyProgress here. The
        // message then carries that entry's full resource name.
        String resourceName = view.getResources().getResourceName(i);
        // This is a NullPointerException rather than an IllegalStateException, so callers catching
        // missing views must catch this type.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
