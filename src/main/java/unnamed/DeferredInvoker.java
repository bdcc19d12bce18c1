/*
 * Holds a deferred call that runs once invoke receives a Composer. One constructor stores a String
 * text (mode 0) and the other a Function0 action (mode 1). invoke dispatches on mode to
 * SpotUtils.show or SpotViews.start, passing the stored flags, enabled and timeout values.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class DeferredInvoker implements BinaryFunction {
    public final Object payload;
    public final int mode;
    public final int flags;
    public final boolean enabled;
    public final long timeoutMillis;

    public DeferredInvoker(String text, int flags, long timeoutMillis, boolean enabled) {
        this.mode = 0;
        this.payload = text;
        this.timeoutMillis = timeoutMillis;
        this.enabled = enabled;
        this.flags = flags;
    }

    public DeferredInvoker(int flags, boolean enabled, long timeoutMillis, Function0 action, int mask) {
        this.mode = 1;
        this.flags = flags;
        this.enabled = enabled;
        this.timeoutMillis = timeoutMillis;
        this.payload = action;
    }

    @Override // unnamed.BinaryFunction
    public final Object invoke(Object obj, Object changed) {
        String text;
        Composer composer;
        Function0 action;
        int mode = this.mode;
        Unit unit = Unit.INSTANCE;
        Object payload = this.payload;
        // Every mode other than 0 takes the default branch, so the payload must be a Function0
        // whenever mode is not 0, or the cast fails.
        switch (mode) {
            case 0:
                text = (String) payload;
                composer = (Composer) obj;
                ((Integer) changed).getClass();
                long timeout = this.timeoutMillis;
                boolean isEnabled = this.enabled;
                // Mode 0 ORs the stored flags with 1 before updateChangedFlags, while mode 1
                // passes the constant 1 and hands flags on as a separate argument.
                SpotUtils.show(text, timeout, isEnabled, composer, ChangedFlags.updateChangedFlags(this.flags | 1));
                return unit;
            default:
                action = (Function0) payload;
                composer = (Composer) obj;
                ((Integer) changed).getClass();
                SpotViews.start(this.flags, this.enabled, this.timeoutMillis, action, composer, ChangedFlags.updateChangedFlags(1));
                return unit;
        }
    }
}
