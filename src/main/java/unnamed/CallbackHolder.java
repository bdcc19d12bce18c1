/*
 * Extends the broadcast wrapper so that onPause runs the Function0 in callback, which must be set
 * before any pause.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class CallbackHolder extends AbstractBroadcastWrapper {
    public Function0 callback;

    public CallbackHolder(BroadcastContext broadcastContext) {
        super(broadcastContext);
    }

    @Override // unnamed.AbstractBroadcastWrapper
    public final void onPause() {
        this.callback.invoke();
    }
}
