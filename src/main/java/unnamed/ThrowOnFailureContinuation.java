/*
 * Continuation step that passes the resumed value to ResultUtils.throwOnFailure, then returns that
 * same value unchanged when the call returns normally.
 */
package unnamed;

public final class ThrowOnFailureContinuation extends unnamed.ContinuationImplBase {
    @Override
    public final java.lang.Object invokeSuspend(java.lang.Object o) {
        unnamed.ResultUtils.throwOnFailure(o);
        return o;
    }

    public ThrowOnFailureContinuation(unnamed.ContinuationHandle continuation, unnamed.CoroutineContextHandle context) {
        super(continuation, context);
    }
}
