/*
 * Continuation for SuspendAction.run that keeps the action input across suspension. On resume it
 * stores the result, sets label's sign bit and re-enters run, passing itself instead of a new
 * input.
 */
package unnamed;

public final class InvokeContinuation
extends iv1 {
    public ActionInput L$0;
    public Object result;
    public int label;
    public final SuspendAction owner;

    public InvokeContinuation(SuspendAction action, hv1 continuation) {
        super(continuation);
        this.owner = action;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        this.result = object;
        this.label |= Integer.MIN_VALUE;
        // Reports whatever run returns, suspension or the result.
        return this.owner.run(null, this);
    }
}
