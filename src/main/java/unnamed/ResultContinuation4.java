/*
 * Continuation for PaymentService.execute: on resume it stores the result, sets the sign bit of
 * label, calls execute again with itself and wraps a finished value in Result.
 */
package unnamed;

public final class ResultContinuation4 extends ContinuationImpl {
    public final PaymentService owner;
    public int label;
    public Object result;

    public ResultContinuation4(PaymentService owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        Object o = this.owner.execute(null, null, null, this);
        // The COROUTINE_SUSPENDED marker passes through unwrapped.
        return o == CoroutineSingletons.COROUTINE_SUSPENDED ? o : new Result(o);
    }
}
