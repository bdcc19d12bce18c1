package unnamed;

import com.welsaza.android.ui.MapFragment;
import com.welsaza.android.ui.mapsheet.AbstractMapSheet;
import com.welsaza.android.ui.mapsheet.SpotInfoSheet;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * MapFragment's callback once the spot info sheet is shown for a selected segment (it stood in
 * ViewActionFunction as kind 0, the rest of which is Stripe and analytics code): the sheet loads
 * the spot with id value.
 */
public final class SegmentSelectionCallback implements Function1<AbstractMapSheet, Unit> {
    public final int kind;
    public final Object target;
    public final int value;

    /**
     * Kind picks the action; i is stored as value, and its meaning depends on kind.
     */
    public SegmentSelectionCallback(Object obj, int i, int i2) {
        this.kind = i2;
        this.target = obj;
        this.value = i;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Unit invoke(AbstractMapSheet obj) {
        int i = this.kind;
        Unit unit = Unit.INSTANCE;
        int i2 = this.value;
        Object obj2 = this.target;
        switch (i) {
            case 0:
                MapFragment mapFragment = (MapFragment) obj2;
                SpotInfoSheet spotInfoSheet = (SpotInfoSheet) obj;
                spotInfoSheet.getClass();
                // The flag is set before the load starts, so it is already true during the load.
                mapFragment.setSearchPending(true);
                spotInfoSheet.loadSpot(i2, null);
                return unit;
            default:
                throw new IllegalArgumentException("Unknown kind " + i);
        }
    }
}
