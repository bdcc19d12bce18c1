/*
 * A zero-argument callback over a collecting session, where the index chooses the action: case 0
 * sends default settings to the session's sink if one is set, and any other index returns whether
 * the session is not ready.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class DispatchingThunk extends LambdaBase implements Function0 {
    public final CollectingSession target;
    public final int switchIndex;

    public DispatchingThunk(CollectingSession collectingSession, int i) {
        super(0);
        this.switchIndex = i;
        this.target = collectingSession;
    }

    @Override
    public final Object invoke() {
        switch (this.switchIndex) {
            case 0:
                Sink sink = this.target.scope;
                if (sink != null) {
                    sink.accept(DefaultSettings.INSTANCE);
                }
                return Unit.INSTANCE;
            default:
                return Boolean.valueOf(!this.target.isReady());
        }
    }
}
