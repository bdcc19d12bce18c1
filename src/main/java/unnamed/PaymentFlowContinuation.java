/*
 * Resumption frame for PaymentFlowHelper.execute. invokeSuspend stores the result, sets the top
 * bit of label while keeping its other bits, and calls execute again with this frame.
 */
package unnamed;

public final class PaymentFlowContinuation extends SuspendFrame {
    public Object result;
    public int label;
    public final PaymentFlowHelper owner;

    public PaymentFlowContinuation(PaymentFlowHelper owner, SuspendFrame continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object interception) {
        this.result = interception;
        this.label |= Integer.MIN_VALUE;
        return owner.execute(null, this);
    }
}
