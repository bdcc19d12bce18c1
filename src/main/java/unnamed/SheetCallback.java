/*
 * Zero-argument callback on a recommendations sheet, with mode choosing one of three results. Mode
 * 0 may offer an open-spot alert dialog and returns Unit. Mode 1 builds a recommendation adapter.
 * Any other mode returns a newly configured ValueAnimator.
 */
package unnamed;

import kotlin.Unit;
import android.animation.ValueAnimator;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.fragment.app.FragmentActivity;

import com.mapbox.geojson.Point;
import com.welsaza.android.tracking.TrackHelper;
import com.welsaza.android.ui.MapFragment;
import com.welsaza.android.ui.mapsheet.RecommendationsSheet;
import com.welsaza.android.util.OpenSpotAlertUtils;
import com.welsaza.android.util.ParkingMapFiltersUtils;

import kotlin.jvm.functions.Function0;

public final class SheetCallback implements Function0 {
    public final int mode;
    public final RecommendationsSheet sheet;

    public SheetCallback(RecommendationsSheet recommendationsSheet, int id) {
        this.mode = id;
        this.sheet = recommendationsSheet;
    }

    @Override
    public final Object invoke() {
        int mode = this.mode;
        RecommendationsSheet recommendationsSheet = this.sheet;
        switch (mode) {
            case 0:
                // Nothing happens unless an upsell is pending; when there is no search center, the
                // failure is reported as an error instead of the dialog being shown.
                if (recommendationsSheet.getPendingOpenSpotAlertUpsell()) {
                    MapFragment mapFragment = recommendationsSheet.getMapFragment();
                    // Throws NullPointerException if the sheet has no map fragment.
                    mapFragment.getClass();
                    Point point = mapFragment.getSearchCenter();
                    if (point != null) {
                        OpenSpotAlertUtils.INSTANCE.showCreateOpenSpotAlertDialog(recommendationsSheet, point);
                        break;
                    } else {
                        TrackHelper.INSTANCE.error(new RuntimeException("no recommendations points when trying to create open spot alert"));
                        break;
                    }
                }
                break;
            case 1:
                ParkingMapFiltersUtils utils = ParkingMapFiltersUtils.INSTANCE;
                FragmentActivity activity = recommendationsSheet.requireActivity();
                activity.getClass();
                // The adapter is built with the monthly value from the filters stored for the
                // sheet's activity.
                return new ParkingRecommendationAdapter(recommendationsSheet, utils.get(activity).getMonthly());
            default:
                // The animator is returned unstarted and with no values; only its interpolator,
                // its duration (the platform's short animation time) and its listeners are set
                // here.
                ValueAnimator valueAnimator = new ValueAnimator();
                valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
                valueAnimator.setDuration((long) recommendationsSheet.getResources().getInteger(android.R.integer.config_shortAnimTime));
                valueAnimator.addUpdateListener(new SheetAnimatorUpdateListener(3, recommendationsSheet, valueAnimator));
                valueAnimator.addListener(new SheetAnimatorListener(recommendationsSheet, 3));
                return valueAnimator;
        }
        return Unit.INSTANCE;
    }
}
