/*
 * A one-argument function whose kind picks the work: kind 1 stores a ParkResponse's park as the
 * active park and reports how long the step took; any other kind throws IllegalArgumentException.
 */
package unnamed;

import com.welsaza.android.cache.UserCache;
import com.welsaza.android.model.ws.ParkResponse;
import com.welsaza.android.tracking.TrackHelper;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Kind 1 handles the park response loaded by StartActivity, time being the load's start.
 */
public final class AppTaskDispatcher implements Function1 {
    public final int kind;
    public final long time;

    public AppTaskDispatcher(int kind, long time) {
        this.kind = kind;
        this.time = time;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 1:
                ParkResponse it = (ParkResponse) obj;
                // Calling getClass throws NullPointerException on a null response before the cache
                // is changed.
                it.getClass();
                UserCache.INSTANCE.setActivePark(it.getPark());
                // For example, a time of 1000 and a clock of 1250 report 250 ms.
                TrackHelper.INSTANCE.loadStep("Active Park", System.currentTimeMillis() - this.time);
                return Unit.INSTANCE;
            default:
                throw new IllegalArgumentException("Unknown kind " + this.kind);
        }
    }
}
