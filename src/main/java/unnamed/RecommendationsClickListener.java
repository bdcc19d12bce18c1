/*
 * One click listener class serves several buttons of a recommendations sheet, and the action
 * number given at construction picks what a click does. Action 0 opens an upsell, 1 a create-alert
 * dialog and 2 an edit-alert dialog; any other value either leaves compact mode or expands the
 * sheet.
 */
package unnamed;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.mapbox.geojson.Point;
import com.welsaza.android.tracking.TrackHelper;
import com.welsaza.android.ui.mapsheet.RecommendationsSheet;
import com.welsaza.android.util.NonNullMutableLiveData;
import com.welsaza.android.util.OpenSpotAlertUtils;
import com.welsaza.android.util.PurchasesUtils;
import com.welsaza.android.util.RecommendationsUtils;

public final class RecommendationsClickListener implements View.OnClickListener {
    public final int action;
    public final RecommendationsSheet sheet;

    public RecommendationsClickListener(RecommendationsSheet recommendationsSheet, int i) {
        this.action = i;
        this.sheet = recommendationsSheet;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                RecommendationsSheet recommendationsSheet = this.sheet;
                // The pending flag is set on the sheet before the upsell is shown from the sheet's
                // activity; requireActivity throws if the sheet is not attached.
                recommendationsSheet.setPendingOpenSpotAlertUpsell(true);
                PurchasesUtils purchasesUtils = PurchasesUtils.INSTANCE;
                FragmentActivity activity = recommendationsSheet.requireActivity();
                activity.getClass();
                purchasesUtils.showOpenSpotAlertsUpsell(activity);
                break;
            case 1:
                RecommendationsSheet recommendationsSheet2 = this.sheet;
                Point searchCenter = recommendationsSheet2.getMapFragment().getSearchCenter();
                // Without a map search center no dialog is shown, and an error is reported to
                // tracking instead.
                if (searchCenter == null) {
                    TrackHelper.INSTANCE.error(new RuntimeException("no recommendations points when trying to create open spot alert"));
                } else {
                    OpenSpotAlertUtils.INSTANCE.showCreateOpenSpotAlertDialog(recommendationsSheet2, searchCenter);
                }
                break;
            case 2:
                RecommendationsSheet recommendationsSheet3 = this.sheet;
                // "Sheet" is passed as the source label, just as "Button" is passed in the fetch
                // below.
                OpenSpotAlertUtils.INSTANCE.showEditOpenSpotAlertDialog(recommendationsSheet3, "Sheet");
                break;
            default:
                RecommendationsSheet recommendationsSheet4 = this.sheet;
                NonNullMutableLiveData<Boolean> compactMode = recommendationsSheet4.getCompactMode();

                // In compact mode a click fetches recommendations around the current search
                // center, which may be null here, and then switches compact mode off. Outside
                // compact mode the click only expands the sheet.
                if (compactMode.getValue().booleanValue()) {
                    RecommendationsUtils recommendationsUtils = RecommendationsUtils.INSTANCE;
                    FragmentActivity activity2 = recommendationsSheet4.requireActivity();
                    activity2.getClass();
                    recommendationsUtils.fetchRecommendations(activity2, recommendationsSheet4.getMapFragment().getSearchCenter(), "Button");
                    compactMode.setValue(Boolean.FALSE);
                } else {
                    recommendationsSheet4.expandSheet();
                }
                break;
        }
    }
}
