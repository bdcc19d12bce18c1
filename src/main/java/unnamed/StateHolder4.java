/*
 * Holds a state flow of DeferredIntentState that starts at null and is exposed as both state and
 * stateView. It also launches a LaunchedBlock on the given scope when constructed.
 */
package unnamed;

public final class StateHolder4 {
    public final cr9 state;
    public final cr9 stateView;
    public final String tag;
    public final EntryOptions options;
    public final WorkDispatcher dispatcher;
    public final boolean enabled;

    public StateHolder4(CoroutineHost scope, WorkDispatcher dispatcher, String str, boolean enabled, EntryOptions options) {
        str.getClass();
        this.dispatcher = dispatcher;
        this.tag = str;
        this.enabled = enabled;
        this.options = options;
        cr9 flow = LayoutUtils.stateFlowOf(null);
        this.state = flow;
        this.stateView = flow;
        ComposerUtils.launch(scope, null, null, new LaunchedBlock(this, null, 3), 3);
    }

    public final void publish(DeferredIntentCallback deferredIntentCallback, boolean z) {
        // A null callback publishes null. Otherwise the flag is forced true when enabled is set,
        // so enabled true with z false still publishes true.
        DeferredIntentState intentState = deferredIntentCallback != null ? new DeferredIntentState(deferredIntentCallback, z || this.enabled) : null;
        this.state.l(intentState);
    }
}
