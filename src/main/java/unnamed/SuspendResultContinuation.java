/*
 * Suspension state for PaymentService.execute; resuming records the result, sets label's sign bit
 * and re-enters execute with this object.
 */
package unnamed;

public final class SuspendResultContinuation extends ContinuationBase {
    public Object result;
    public int label;
    public final PaymentService owner;

    public SuspendResultContinuation(PaymentService service, ContinuationBase continuation) {
        super(continuation);
        this.owner = service;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        Object obj2 = this.owner.execute(null, null, null, this);
        // A suspension marker passes through unchanged; any other outcome is wrapped in Result.
        if (obj2 == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return obj2;
        }
        return new Result(obj2);
    }
}
