/*
 * invokeSuspend stores the result, sets label's top bit and reruns owner.execute with this
 * wrapper. COROUTINE_SUSPENDED passes through unchanged, and any other value comes back wrapped in
 * a ResultBox.
 */
package unnamed;

public final class ContinuationWrapper extends SuspendContinuation {

    public Object firstArg;
    public final SuspendingOwner owner;
    public Object result;
    public int label;

    public ContinuationWrapper(SuspendingOwner newViewModel, SuspendContinuation continuation) {
        super(continuation);
        this.owner = newViewModel;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        label = (label | 0x80000000);
        Object obj = owner.execute(this);
        return obj == SuspendMarker.COROUTINE_SUSPENDED ? obj : new ResultBox(obj);
    }
}
