/*
 * Continuation for PaymentService.fetchResult. On resume it stores the result, marks the label and
 * calls fetchResult again with itself as the continuation.
 */
package unnamed;

public final class InvokeSuspendContinuation extends Continuation3 {

    public Object result;
    /**
     * Coroutine state machine label; the sign bit marks a resumed call.
     */
    public int label;
    public final PaymentService owner;

    public InvokeSuspendContinuation(PaymentService paymentService, Continuation3 completion) {
        super(completion);
        this.owner = paymentService;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        Object outcome = this.owner.fetchResult(null, null, this);
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // The suspension marker is passed up unchanged; any other outcome is wrapped in a Result.
        if (outcome == suspended) {
            return outcome;
        }
        return new Result(outcome);
    }
}
