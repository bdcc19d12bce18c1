/*
 * Holds the suspended state of PaymentSheetController.awaitResult: its result, label, owner and a
 * saved controller and stream. It re-enters that method whenever it resumes.
 */
package unnamed;

public final class ContinuationWrapper2 extends Continuation3 {
    public Object result;
    public int label;
    public final PaymentSheetController owner;
    public PaymentSheetController state;
    public ResultStream stream;

    public ContinuationWrapper2(PaymentSheetController paymentSheetController, Continuation3 continuation3) {
        super(continuation3);
        this.owner = paymentSheetController;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit of label is set on each resume, before control goes back to awaitResult.
        this.label |= Integer.MIN_VALUE;
        return PaymentSheetController.awaitResult(this.owner, this);
    }
}
