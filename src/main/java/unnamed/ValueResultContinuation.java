/*
 * Continuation frame for PaymentService.process. It stores the resumed value, marks the label, and
 * calls process with null arguments and itself as the frame. A suspension marker is returned as
 * is, and any other outcome is wrapped in a ResultHolder.
 */
package unnamed;

public final class ValueResultContinuation extends ContinuationFrame {
    public Object result;
    public int label;
    public final PaymentService this$0;

    public ValueResultContinuation(PaymentService paymentService, ContinuationFrame continuation) {
        super(continuation);
        this.this$0 = paymentService;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // The resumed value is stored before the call, so it is already in the frame when process
        // receives it.
        this.result = obj;
        // High bit marks that the call is being resumed.
        this.label |= Integer.MIN_VALUE;
        Object outcome = this.this$0.process(null, null, null, null, null, this);
        if (outcome == SuspendMarker.COROUTINE_SUSPENDED) {
            return outcome;
        }
        return new ResultHolder(outcome);
    }
}
