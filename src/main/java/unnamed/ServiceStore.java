/*
 * Holds a dispatcher and an initially empty raw HashMap cache. The Context argument is not stored.
 */
package unnamed;

import android.content.Context;

import java.util.HashMap;

public final class ServiceStore {
    public final HashMap cache = new HashMap();
    public final Dispatcher dispatcher;

    public ServiceStore(Context context, Dispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }
}
