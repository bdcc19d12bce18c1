/*
 * Cancelable whose action code decides what cancel does: codes 1 and 2 and any other code each
 * call a different static MapboxMap method, while code 0 only reads
 * DelegateHost.delegatedProperties and calls nothing.
 */
package unnamed;

import com.mapbox.common.Cancelable;
import com.mapbox.maps.MapboxMap;

public final class MapboxCancelAction implements Cancelable {
    public final int action;

    public MapboxCancelAction(int i) {
        this.action = i;
    }

    @Override // com.mapbox.common.Cancelable
    public final void cancel() {
        switch (this.action) {
            case 0:
                PropertyReference[] propertyReferenceArr = DelegateHost.delegatedProperties;
                return;
            case 1:
                MapboxMap.h();
                return;
            case 2:
                MapboxMap.e();
                return;
            default:
                MapboxMap.d();
                return;
        }
    }
}
