/*
 * Continuation frame for PaymentService.query. It stores the resumed value, marks the label, and
 * calls query again with itself as the frame. A suspension marker is passed through, and any other
 * outcome is wrapped in a ResultHolder.
 */
package unnamed;

public final class ValueContinuation extends ContinuationFrame {
    public Object result;
    public int label;
    public final PaymentService this$0;

    public ValueContinuation(PaymentService paymentService, ContinuationFrame continuation) {
        super(continuation);
        this.this$0 = paymentService;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // High bit marks that the call is being resumed.
        this.label |= Integer.MIN_VALUE;
        Object outcome = this.this$0.query(null, null, this);
        if (outcome == SuspendMarker.COROUTINE_SUSPENDED) {
            return outcome;
        }
        return new ResultHolder(outcome);
    }
}
