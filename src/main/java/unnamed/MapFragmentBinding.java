/*
 * View binding for the fragment_map layout, whose root is a CoordinatorLayout. inflate builds the
 * tree and hands its root to bind, which looks up thirty-one required children by id and stores
 * them, with the root, in final fields. Lookups run in a fixed order and stop at the first child
 * not found, which is then named in a NullPointerException; a child of the wrong class fails at
 * its cast instead. getRoot returns the same object that container holds.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.mapbox.maps.MapView;
import com.welsaza.android.R;

public final class MapFragmentBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout actionsLayout;

    @NonNull
    public final MaterialButton backToRecommendationsButton;

    @NonNull
    public final FrameLayout bottomSheetLayout;

    /**
     * A plain ImageButton, unlike the FloatingActionButton fields, so bind casts it to
     * ImageButton.
     */
    @NonNull
    public final ImageButton clearButton;

    /**
     * compassButton, layersButton, locateUserButton and parkButton share the FloatingActionButton
     * type, so swapping them compiles; only the argument order in bind keeps each in its own
     * field.
     */
    @NonNull
    public final FloatingActionButton compassButton;

    @NonNull
    public final LinearLayout controlsLayout;

    /**
     * Not looked up by id: bind stores the root view here, so this is the same object as root.
     */
    @NonNull
    public final CoordinatorLayout container;

    @NonNull
    public final ImageView editModePin;

    @NonNull
    public final MaterialButton exitDrivingButton;

    /**
     * The seven filter text fields are CheckedTextViews, so each can carry a checked state
     * alongside its text; bind casts each lookup to that class.
     */
    @NonNull
    public final CheckedTextView filterDurationText;

    @NonNull
    public final CheckedTextView filterFromText;

    @NonNull
    public final CheckedTextView filterMonthlyText;

    @NonNull
    public final CheckedTextView filterMonthlyTypeText;

    @NonNull
    public final CheckedTextView filterPriceText;

    @NonNull
    public final CheckedTextView filterTransientText;

    @NonNull
    public final CheckedTextView filterTypeText;

    /**
     * A HorizontalScrollView, so its content scrolls sideways.
     */
    @NonNull
    public final HorizontalScrollView filtersSummaryScrollView;

    @NonNull
    public final FloatingActionButton layersButton;

    @NonNull
    public final FloatingActionButton locateUserButton;

    /**
     * A Mapbox MapView; the mapView id must resolve to that class, not a generic view.
     */
    @NonNull
    public final MapView mapView;

    @NonNull
    public final LinearLayout openSpotAlertLayout;

    @NonNull
    public final TextView openSpotAlertText;

    @NonNull
    public final FloatingActionButton parkButton;

    @NonNull
    public final LinearLayout parkingFiltersSummaryLayout;

    /**
     * paymentInfoImage, paymentInfoLayout and paymentInfoText are each looked up by their own id;
     * none is reached through another.
     */
    @NonNull
    public final ImageView paymentInfoImage;

    @NonNull
    public final LinearLayout paymentInfoLayout;

    @NonNull
    public final TextView paymentInfoText;

    @NonNull
    public final ProgressBar placeSearchProgress;

    @NonNull
    public final TextView placeSearchText;

    @NonNull
    public final MaterialButton recenterButton;

    /**
     * Declared as a MaterialCardView, not a Toolbar widget, so the toolbar id must sit on a card
     * view in this layout.
     */
    @NonNull
    public final MaterialCardView toolbar;

    @NonNull
    public final LinearLayout toolbarLayout;

    /**
     * Returned by getRoot; filled from the constructor's first argument.
     */
    @NonNull
    public final CoordinatorLayout root;

    /**
     * Parameter order differs from field order, with container placed before controlsLayout. Many
     * parameters share a type, such as the seven CheckedTextViews and the four
     * FloatingActionButtons, so a swapped argument compiles and silently binds the wrong view;
     * callers must keep this exact order, as bind does.
     */
    public MapFragmentBinding(
        @NonNull CoordinatorLayout rootView,
        @NonNull ConstraintLayout actionsLayout,
        @NonNull MaterialButton backToRecommendationsButton,
        @NonNull FrameLayout bottomSheetLayout,
        @NonNull ImageButton clearButton,
        @NonNull FloatingActionButton compassButton,
        @NonNull CoordinatorLayout container,
        @NonNull LinearLayout controlsLayout,
        @NonNull ImageView editModePin,
        @NonNull MaterialButton exitDrivingButton,
        @NonNull CheckedTextView filterDurationText,
        @NonNull CheckedTextView filterFromText,
        @NonNull CheckedTextView filterMonthlyText,
        @NonNull CheckedTextView filterMonthlyTypeText,
        @NonNull CheckedTextView filterPriceText,
        @NonNull CheckedTextView filterTransientText,
        @NonNull CheckedTextView filterTypeText,
        @NonNull HorizontalScrollView filtersSummaryScrollView,
        @NonNull FloatingActionButton layersButton,
        @NonNull FloatingActionButton locateUserButton,
        @NonNull MapView mapView,
        @NonNull LinearLayout openSpotAlertLayout,
        @NonNull TextView openSpotAlertText,
        @NonNull FloatingActionButton parkButton,
        @NonNull LinearLayout parkingFiltersSummaryLayout,
        @NonNull ImageView paymentInfoImage,
        @NonNull LinearLayout paymentInfoLayout,
        @NonNull TextView paymentInfoText,
        @NonNull ProgressBar placeSearchProgress,
        @NonNull TextView placeSearchText,
        @NonNull MaterialButton recenterButton,
        @NonNull MaterialCardView toolbar,
        @NonNull LinearLayout toolbarLayout
    ) {
        // bind passes the same view as rootView and as container, so root and container end up
        // identical.
        this.root = rootView;
        this.actionsLayout = actionsLayout;
        this.backToRecommendationsButton = backToRecommendationsButton;
        this.bottomSheetLayout = bottomSheetLayout;
        this.clearButton = clearButton;
        this.compassButton = compassButton;
        this.container = container;
        this.controlsLayout = controlsLayout;
        this.editModePin = editModePin;
        this.exitDrivingButton = exitDrivingButton;
        this.filterDurationText = filterDurationText;
        this.filterFromText = filterFromText;
        this.filterMonthlyText = filterMonthlyText;
        this.filterMonthlyTypeText = filterMonthlyTypeText;
        this.filterPriceText = filterPriceText;
        this.filterTransientText = filterTransientText;
        this.filterTypeText = filterTypeText;
        this.filtersSummaryScrollView = filtersSummaryScrollView;
        this.layersButton = layersButton;
        this.locateUserButton = locateUserButton;
        this.mapView = mapView;
        this.openSpotAlertLayout = openSpotAlertLayout;
        this.openSpotAlertText = openSpotAlertText;
        this.parkButton = parkButton;
        this.parkingFiltersSummaryLayout = parkingFiltersSummaryLayout;
        this.paymentInfoImage = paymentInfoImage;
        this.paymentInfoLayout = paymentInfoLayout;
        this.paymentInfoText = paymentInfoText;
        this.placeSearchProgress = placeSearchProgress;
        this.placeSearchText = placeSearchText;
        this.recenterButton = recenterButton;
        this.toolbar = toolbar;
        this.toolbarLayout = toolbarLayout;
    }

    @NonNull
    public static MapFragmentBinding bind(@NonNull View view) {
        // id is rewritten before each lookup and left untouched by the root cast, so after a break
        // it still holds the id that failed.
        int id;
        // A null lookup breaks out of this block to the throw after it; the constructor runs only
        // when all thirty-one lookups succeed.
        missing: {
            id = R.id.actionsLayout;
            // findChildViewById looks up the id under view; the cast fixes the class that id must
            // have in the layout.
            ConstraintLayout actionsLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
            if (actionsLayout == null) break missing;
            id = R.id.backToRecommendationsButton;
            MaterialButton backToRecommendationsButton = (MaterialButton) ViewBindings.findChildViewById(view, id);
            if (backToRecommendationsButton == null) break missing;
            id = R.id.bottomSheetLayout;
            FrameLayout bottomSheetLayout = (FrameLayout) ViewBindings.findChildViewById(view, id);
            if (bottomSheetLayout == null) break missing;
            id = R.id.clearButton;
            ImageButton clearButton = (ImageButton) ViewBindings.findChildViewById(view, id);
            if (clearButton == null) break missing;
            id = R.id.compassButton;
            FloatingActionButton compassButton = (FloatingActionButton) ViewBindings.findChildViewById(view, id);
            if (compassButton == null) break missing;
            // The root itself becomes container by a direct cast, with no lookup. A root that is
            // not a CoordinatorLayout throws ClassCastException here, only after the five lookups
            // above have succeeded.
            CoordinatorLayout container = (CoordinatorLayout) view;
            id = R.id.controlsLayout;
            LinearLayout controlsLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (controlsLayout == null) break missing;
            id = R.id.editModePin;
            ImageView editModePin = (ImageView) ViewBindings.findChildViewById(view, id);
            if (editModePin == null) break missing;
            id = R.id.exitDrivingButton;
            MaterialButton exitDrivingButton = (MaterialButton) ViewBindings.findChildViewById(view, id);
            if (exitDrivingButton == null) break missing;
            // The seven filter views are checked in this order. If filterPriceText is absent, the
            // four before it have already been found, and the message names filterPriceText.
            id = R.id.filterDurationText;
            CheckedTextView filterDurationText = (CheckedTextView) ViewBindings.findChildViewById(view, id);
            if (filterDurationText == null) break missing;
            id = R.id.filterFromText;
            CheckedTextView filterFromText = (CheckedTextView) ViewBindings.findChildViewById(view, id);
            if (filterFromText == null) break missing;
            id = R.id.filterMonthlyText;
            CheckedTextView filterMonthlyText = (CheckedTextView) ViewBindings.findChildViewById(view, id);
            if (filterMonthlyText == null) break missing;
            id = R.id.filterMonthlyTypeText;
            CheckedTextView filterMonthlyTypeText = (CheckedTextView) ViewBindings.findChildViewById(view, id);
            if (filterMonthlyTypeText == null) break missing;
            id = R.id.filterPriceText;
            CheckedTextView filterPriceText = (CheckedTextView) ViewBindings.findChildViewById(view, id);
            if (filterPriceText == null) break missing;
            id = R.id.filterTransientText;
            CheckedTextView filterTransientText = (CheckedTextView) ViewBindings.findChildViewById(view, id);
            if (filterTransientText == null) break missing;
            id = R.id.filterTypeText;
            CheckedTextView filterTypeText = (CheckedTextView) ViewBindings.findChildViewById(view, id);
            if (filterTypeText == null) break missing;
            id = R.id.filtersSummaryScrollView;
            HorizontalScrollView filtersSummaryScrollView = (HorizontalScrollView) ViewBindings.findChildViewById(view, id);
            if (filtersSummaryScrollView == null) break missing;
            id = R.id.layersButton;
            FloatingActionButton layersButton = (FloatingActionButton) ViewBindings.findChildViewById(view, id);
            if (layersButton == null) break missing;

            // The remaining lookups follow the same pattern; their order decides only which
            // missing id is reported first when several are absent.
            id = R.id.locateUserButton;
            FloatingActionButton locateUserButton = (FloatingActionButton) ViewBindings.findChildViewById(view, id);
            if (locateUserButton == null) break missing;
            id = R.id.mapView;
            // Cast to the Mapbox MapView class; a different view under this id fails here, not
            // with the missing-view message.
            MapView mapView = (MapView) ViewBindings.findChildViewById(view, id);
            if (mapView == null) break missing;
            id = R.id.openSpotAlertLayout;
            LinearLayout openSpotAlertLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (openSpotAlertLayout == null) break missing;
            id = R.id.openSpotAlertText;
            TextView openSpotAlertText = (TextView) ViewBindings.findChildViewById(view, id);
            if (openSpotAlertText == null) break missing;
            id = R.id.parkButton;
            FloatingActionButton parkButton = (FloatingActionButton) ViewBindings.findChildViewById(view, id);
            if (parkButton == null) break missing;
            id = R.id.parkingFiltersSummaryLayout;
            LinearLayout parkingFiltersSummaryLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (parkingFiltersSummaryLayout == null) break missing;
            id = R.id.paymentInfoImage;
            ImageView paymentInfoImage = (ImageView) ViewBindings.findChildViewById(view, id);
            if (paymentInfoImage == null) break missing;
            id = R.id.paymentInfoLayout;
            LinearLayout paymentInfoLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (paymentInfoLayout == null) break missing;
            id = R.id.paymentInfoText;
            TextView paymentInfoText = (TextView) ViewBindings.findChildViewById(view, id);
            if (paymentInfoText == null) break missing;
            // A ProgressBar under placeSearchProgress, found separately from the placeSearchText
            // view that follows.
            id = R.id.placeSearchProgress;
            ProgressBar placeSearchProgress = (ProgressBar) ViewBindings.findChildViewById(view, id);
            if (placeSearchProgress == null) break missing;
            id = R.id.placeSearchText;
            TextView placeSearchText = (TextView) ViewBindings.findChildViewById(view, id);
            if (placeSearchText == null) break missing;
            id = R.id.recenterButton;
            MaterialButton recenterButton = (MaterialButton) ViewBindings.findChildViewById(view, id);
            if (recenterButton == null) break missing;
            // The toolbar id is cast to MaterialCardView, matching the field's declared type.
            id = R.id.toolbar;
            MaterialCardView toolbar = (MaterialCardView) ViewBindings.findChildViewById(view, id);
            if (toolbar == null) break missing;
            id = R.id.toolbarLayout;
            LinearLayout toolbarLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (toolbarLayout == null) break missing;

            // container is passed twice, as rootView and as container; the other arguments follow
            // the constructor's parameter order exactly.
            return new MapFragmentBinding(
                container,
                actionsLayout,
                backToRecommendationsButton,
                bottomSheetLayout,
                clearButton,
                compassButton,
                container,
                controlsLayout,
                editModePin,
                exitDrivingButton,
                filterDurationText,
                filterFromText,
                filterMonthlyText,
                filterMonthlyTypeText,
                filterPriceText,
                filterTransientText,
                filterTypeText,
                filtersSummaryScrollView,
                layersButton,
                locateUserButton,
                mapView,
                openSpotAlertLayout,
                openSpotAlertText,
                parkButton,
                parkingFiltersSummaryLayout,
                paymentInfoImage,
                paymentInfoLayout,
                paymentInfoText,
                placeSearchProgress,
                placeSearchText,
                recenterButton,
                toolbar,
                toolbarLayout
            );
        }

        // Names the failing id in the message.
        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }

    /**
     * Inflates with no parent and no attachment, so the root takes no layout parameters from a
     * parent.
     */
    @NonNull
    public static MapFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MapFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // With attach false, inflate returns the layout's own root rather than parent, which is
        // the view bind needs; parent still supplies layout parameters.
        View view = inflater.inflate(R.layout.fragment_map, parent, false);
        if (attachToParent) {
            // Attached by hand after inflating; parent must be non-null whenever attachToParent is
            // true.
            parent.addView(view);
        }
        // bind runs after any attaching, so if a child is missing the exception is thrown with the
        // root already added to parent.
        return bind(view);
    }

    @NonNull
    @Override
    public CoordinatorLayout getRoot() {
        // The same object as container, cast from the view bind received.
        return root;
    }
}
