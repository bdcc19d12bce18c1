/*
 * Resumes the suspended PaymentService.request call and wraps its finished value in a Result.
 */
package unnamed;

/**
 * Continuation for {@link PaymentService#request}; wraps a completed value in a {@link Result}.
 */
public final class SourceSuspendContinuation extends Continuation3 {
    public final PaymentService source;
    public int labelBits;
    public Object result;

    public SourceSuspendContinuation(PaymentService source, Continuation3 continuation) {
        super(continuation);
        this.source = source;
    }

    @Override
    public Object invokeSuspend(Object obj) {
        this.result = obj;
        this.labelBits |= Integer.MIN_VALUE;
        // Re-enters request with null for both leading arguments and this object as the
        // continuation; a suspension marker passes back unwrapped, and any other value is wrapped.
        Object resultObj = source.request(null, null, this);
        if (resultObj == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return resultObj;
        }
        return new Result(resultObj);
    }
}
