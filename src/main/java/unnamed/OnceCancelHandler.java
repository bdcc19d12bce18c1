package unnamed;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

import kotlin.jvm.functions.Function1;

/**
 * One-shot wrapper around a Function1: invokeOnce passes the cause to the handler at most once,
 * guarded by an atomic updater on _invoked$volatile.
 */
public final class OnceCancelHandler extends ErrorHandler {
    public static final AtomicIntegerFieldUpdater INVOKED_UPDATER = AtomicIntegerFieldUpdater.newUpdater(OnceCancelHandler.class, "_invoked$volatile");
    private volatile int _invoked$volatile;
    public final Function1 handler;

    @Override
    public final boolean isOneShot() {
        return true;
    }

    public OnceCancelHandler(Function1 handler) {
        this.handler = handler;
    }

    @Override
    public final void invokeOnce(Throwable cause) {
        // compareAndSet from 0 to 1 lets only the first caller through, even under concurrent
        // calls; later calls do nothing.
        if (INVOKED_UPDATER.compareAndSet(this, 0, 1)) {
            handler.invoke(cause);
        }
    }
}
