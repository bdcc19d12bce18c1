/*
 * Continuation object for a suspending PaymentSheetController sequence; it holds the resume result
 * and a label, and passes itself back to PaymentSheetController.resumeSequence each time it is
 * resumed.
 */
package unnamed;

public final class SuspendContinuation8 extends Continuation3 {
    public PaymentSheetController sequence;
    public PendingState stateMachine;
    public Object result;
    public int label;
    public final PaymentSheetController outer;


    public SuspendContinuation8(PaymentSheetController sequenceBuilder, Continuation3 completion) {
        super(completion);
        this.outer = sequenceBuilder;
    }


    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Flags the continuation as being resumed
        this.label |= Integer.MIN_VALUE;
        return PaymentSheetController.resumeSequence(this.outer, this);
    }
};
