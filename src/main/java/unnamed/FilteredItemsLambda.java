/*
 * Three zero-argument actions on a MapViewModel captured at construction, selected by id. Id 0
 * builds the list of filter categories that pass the current filter modes. Id 1 sets an idle
 * selection and reloads the spot. Any other id sets a SpotSelection built with no values and
 * reloads.
 */
package unnamed;

import java.util.ArrayList;

import kotlin.jvm.functions.Function0;

public final class FilteredItemsLambda implements Function0 {
    public final int id;
    public final MapViewModel viewModel;

    public FilteredItemsLambda(MapViewModel mapViewModel, int n) {
        this.id = n;
        this.viewModel = mapViewModel;
    }

    @Override
    public final Object invoke() {
        int caseId = this.id;
        Unit unit = Unit.INSTANCE;
        Object obj = null;
        MapViewModel mapViewModel = this.viewModel;
        switch (caseId) {
             case 0: {
                FilterSettings settings = mapViewModel.store.liveFilter.settings;
                ArrayList arrayList = new ArrayList();
                // Walks FilterCategory.ALL in order and collects the categories that pass the mode
                // checks below.
                for (Object object : FilterCategory.ALL) {
                    int mode;
                    FilterCategory category = (FilterCategory) object;
                    FilterMode jp = (FilterMode) settings.modes.get(FilterKeys.keyOf(category));
                    // A category with no stored mode maps to -1 and is handled the same way as
                    // mode 1.
                    if (jp == null) {
                        mode = -1;
                    } else {
                        mode = FilterModeSwitch.MAPPING[jp.ordinal()];
                    }
                    // Mode 3 skips the category and mode 2 always keeps it. Modes -1 and 1 keep it
                    // unless filters are enabled and the category's frequency is not Never. Any
                    // other mapped value calls noWhenBranchMatched and returns null, because obj
                    // is still null at that point.
                    if (mode != -1 && mode != 1) {
                        if (mode != 2) {
                            if (mode == 3) {
                                continue;
                            }
                            Errors.noWhenBranchMatched();
                            return obj;
                        }
                    } else if (mapViewModel.preferences.filtersEnabled
                            && settings.frequencies.get(FilterKeys.keyOf(category)) != Frequency.Never) {
                        continue;
                    }
                    arrayList.add(object);
                }
                obj = arrayList;
                return obj;
            }
             case 1: {
                // The selection is replaced before reloadSpot runs; the default case uses the same
                // order.
                mapViewModel.setSelection(IdleSelection.INSTANCE);
                mapViewModel.reloadSpot();
                return unit;
            }
             default: {
                mapViewModel.setSelection(new SpotSelection(null, null, null, 7));
                mapViewModel.reloadSpot();
                return unit;
            }
        }
    }
}
