/*
 * Continuation frame for PaymentService.execute. On resume it stores the result, sets the sign bit
 * of label, and calls execute again with null arguments. The suspended marker is passed back
 * unchanged, and any other value comes back wrapped in ResultWrapper.
 */
package unnamed;

public final class ResultWrappingContinuation extends Continuation3 {
    public Object result;
    public int label;
    public final PaymentService service;

    public ResultWrappingContinuation(PaymentService paymentService, Continuation3 continuation) {
        super(continuation);
        this.service = paymentService;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        Object value = this.service.execute(null, null, null, null, null, this);
        if (value == CoroutineState.COROUTINE_SUSPENDED) {
            return value;
        }
        return new ResultWrapper(value);
    }
}
