/*
 * Serves as a one-argument callback for a recommendations sheet, with kind choosing the action. A
 * kind of 0 refreshes the sheet's filters and ignores the text it receives, while any other value
 * shows the received string in a binding text view when recommendations are available for the
 * sheet's activity. Both paths return the unit value.
 */
package unnamed;

import androidx.fragment.app.FragmentActivity;

import com.welsaza.android.ui.mapsheet.RecommendationsSheet;
import com.welsaza.android.util.RecommendationsUtils;
import com.welsaza.android.util.extension.ViewKt;

import kotlin.jvm.functions.Function1;

public final class RecommendationsSheetLambda
    implements Function1 {

    public RecommendationsSheetLambda(RecommendationsSheet recommendationssheet, int i) {
        this.kind = i;
        this.sheet = recommendationssheet;
    }

    @Override
    public final Object invoke(Object argument) {
        int kind = this.kind;
        UnitValue unit = UnitValue.INSTANCE;
        RecommendationsSheet recommendationssheet = this.sheet;
        switch (kind) {
            case 0:
                CharSequence charsequence = (CharSequence) argument;
                RecommendationsSheet.refreshFilters(recommendationssheet);
                return unit;
            default:
                String s = (String) argument;
                DiffConfig diffConfig = RecommendationsSheet.diffConfig;
                RecommendationsUtils recommendationsutils = RecommendationsUtils.INSTANCE;
                // requireActivity throws IllegalStateException when the sheet is not attached to
                // an activity, so this path must only run while it is.
                FragmentActivity activity = recommendationssheet.requireActivity();
                activity.getClass();
                if (recommendationsutils.hasRecommendations(activity))  {
                    ViewKt.setTextIfNeeded(recommendationssheet.getBinding64().chancesToFindParkingText, s);
                }
                return unit;
        }
    }

    public final int kind;
    public final RecommendationsSheet sheet;
}
