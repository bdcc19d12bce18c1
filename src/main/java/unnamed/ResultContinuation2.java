/*
 * Continuation that resumes PaymentService.execute. invokeSuspend stores the result and sets the
 * label's sign bit so that execute treats the call as a resume. It returns the suspension marker
 * unchanged and wraps any other value in a new Result.
 */
package unnamed;

public final class ResultContinuation2 extends Continuation3 {
    public final PaymentService owner;
    public Object result;
    public int label;

    public ResultContinuation2(PaymentService paymentService, Continuation3 continuation) {
        super(continuation);
        this.owner = paymentService;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object objE;
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        objE = this.owner.execute(null, this, null, null);
        return objE == CoroutineSingletons.COROUTINE_SUSPENDED ? objE : new Result(objE);
    }
}
