package unnamed;

import com.welsaza.android.ui.MapFragment;
import com.welsaza.android.ui.mapsheet.AbstractMapSheet;
import com.welsaza.android.ui.mapsheet.SpotInfoSheet;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * MapFragment's callback once the spot info sheet is shown for a selected segment: the sheet
 * loads the spot with id segmentId.
 */
public final class SegmentSelectionCallback implements Function1<AbstractMapSheet, Unit> {
    public final int kind;
    public final Object target;
    public final int segmentId;

    /**
     * Kind picks the action; segmentId is the id of the spot the sheet loads.
     */
    public SegmentSelectionCallback(Object target, int segmentId, int kind) {
        this.kind = kind;
        this.target = target;
        this.segmentId = segmentId;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Unit invoke(AbstractMapSheet sheet) {
        switch (this.kind) {
            case 0:
                MapFragment mapFragment = (MapFragment) this.target;
                SpotInfoSheet spotInfoSheet = (SpotInfoSheet) sheet;
                spotInfoSheet.getClass();
                // The flag is set before the load starts, so it is already true during the load.
                mapFragment.setSearchPending(true);
                spotInfoSheet.loadSpot(this.segmentId, null);
                return Unit.INSTANCE;
            default:
                throw new IllegalArgumentException("Unknown kind " + this.kind);
        }
    }
}
