/*
 * Holds a fixed array of ScaffoldHost listeners and passes a long value to each listener in array
 * order.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

public final class ListenerGroup {
    static {
        new ListenerGroup(new ScaffoldHost[0]);
    }

    public final ScaffoldHost[] listeners;
    public final AtomicBoolean active = new AtomicBoolean(false);

    public ListenerGroup(ScaffoldHost[] listeners) {
        this.listeners = listeners;
    }

    public final void dispatch(long j) {
        ScaffoldHost[] listeners = this.listeners;
        // Nothing is caught, so an exception from one listener stops delivery to the listeners
        // after it.
        for (ScaffoldHost listener : listeners) {
            listener.handle(j);
        }
    }
}
