/*
 * Suspension state for SuspendHandler.handle. On resume it stores the value, sets the top bit of
 * label and calls handle again with itself, then returns COROUTINE_SUSPENDED whatever handle
 * returns.
 */
package unnamed;

public final class SuspendHandlerContinuation extends Continuation3 {
    public final SuspendHandler owner;
    public Object result;
    public int label;

    public SuspendHandlerContinuation(SuspendHandler owner, Continuation3 op) {
        super(op);
        this.owner = owner;

    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        this.owner.handle(null, this);
        return CoroutineMarkers.COROUTINE_SUSPENDED;

    }

}
