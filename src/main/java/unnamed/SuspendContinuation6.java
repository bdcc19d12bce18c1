/*
 * Continuation that, when resumed, stores the result and calls SuspendHost.execute again with
 * outer, three null arguments and itself, so execute continues from the flagged label.
 */
package unnamed;

public final class SuspendContinuation6 extends Continuation3 {
    public final SuspendHost outer;
    public int label;
    public Object result;
    public SuspendHost first;

    public SuspendContinuation6(SuspendHost outer, Continuation3 completion) {
        super(completion);
        this.outer = outer;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sign bit marks the call as resumed from a suspension.
        this.label |= Integer.MIN_VALUE;
        return SuspendHost.execute(this.outer, null, null, null, this);
    }
}
