/*
 * Continuation for owner.process that stores the result, sets the sign bit of label and re-enters
 * process with itself.
 */
package unnamed;

public final class SuspendResultContinuation3 extends Continuation3 {
    public int label;
    public final PaymentService owner;
    public Object result;

    public SuspendResultContinuation3(PaymentService paymentService, Continuation3 continuation3) {
        super(continuation3);
        this.owner = paymentService;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        Object processed = this.owner.process(null, null, null, this);
        // The suspension marker passes through unchanged; any other value is wrapped in a
        // ResultHolder.
        if (processed == CoroutineState.COROUTINE_SUSPENDED) {
            return processed;
        }
        return new ResultHolder(processed);
    }
}
