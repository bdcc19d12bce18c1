/*
 * Continuation that stores the result it is resumed with, sets the sign bit of label, and calls
 * owner.suspendInvoke again with itself; the suspended marker is returned as is, and any other
 * value is wrapped in Result.
 */
package unnamed;

public final class SuspendContinuation5 extends Continuation3 {
    public final SuspendOwner owner;
    public Object result;
    public int label;

    public SuspendContinuation5(SuspendOwner suspendOwner, Continuation3 continuation3) {
        super(continuation3);
        this.owner = suspendOwner;
    }

    @Override // unnamed.Continuation3
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        Object suspendInvoke = this.owner.suspendInvoke(null, null, null, null, null, this);
        return suspendInvoke == CoroutineSingletons.COROUTINE_SUSPENDED ? suspendInvoke : new Result(suspendInvoke);
    }
}
