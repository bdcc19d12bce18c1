/*
 * A continuation for a suspending PaymentService.execute call. On resumption it records the
 * result, sets the sign bit of label, and calls execute again with itself. Any non-suspended
 * return is wrapped in ResultWrapper.
 */
package unnamed;

public final class SuspendResultContinuation2 extends Continuation3 {
    public Object result;
    public int label;
    public final PaymentService owner;

    public SuspendResultContinuation2(PaymentService paymentService, Continuation3 continuation) {
        super(continuation);
        this.owner = paymentService;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        Object r = this.owner.execute(null, null, null, null, this);
        return r == SuspendMarkers.COROUTINE_SUSPENDED ? r : new ResultWrapper(r);
    }
}
