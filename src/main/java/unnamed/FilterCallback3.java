/*
 * Function1 adapter that builds one of three filter dialogs for the stored view model and key,
 * selected by kind.
 */
package unnamed;

import com.welsaza.android.util.ParkingMapFiltersUtils;

import java.util.Calendar;

import kotlin.jvm.functions.Function1;

public final class FilterCallback3 implements Function1 {
    public final int kind;
    public final ParkingMapFiltersUtils.MapFiltersViewModel viewModel;
    public final String key;

    public FilterCallback3(ParkingMapFiltersUtils.MapFiltersViewModel mapFiltersViewModel, String str, int i) {
        this.kind = i;
        this.viewModel = mapFiltersViewModel;
        this.key = str;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                return ParkingMapFiltersUtils.buildPriceDialog(this.viewModel, this.key, (Integer) obj);
            case 1:
                return ParkingMapFiltersUtils.buildDurationDialog(this.viewModel, this.key, (Integer) obj);
            default:
                // Kind 2 and any kind other than 0 or 1 land here, so the argument must be a
                // Calendar; kinds 0 and 1 need an Integer, or the cast throws ClassCastException.
                return ParkingMapFiltersUtils.buildDateDialog(this.viewModel, this.key, (Calendar) obj);
        }
    }
}
