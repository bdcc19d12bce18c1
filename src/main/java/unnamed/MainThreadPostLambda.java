/*
 * Suspend lambda that runs a callback in one of two ways, chosen by kind. Kind 0 posts the
 * callback to the main looper wrapped in an ActionRunnable and returns at once. Any other kind
 * calls it directly on the coroutine's current thread. create copies the callback and kind into a
 * fresh instance for each completion, and invoke builds one and runs invokeSuspend with Unit.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

public final class MainThreadPostLambda extends SuspendLambda implements BinaryFunction {
    public final int kind;
    public final VoidAction callback;

    public MainThreadPostLambda(VoidAction callback, Continuation2 completion, int kind) {
        super(2, completion);
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public final Continuation2 create(Object value, Continuation2 completion) {
        switch (kind) {
            case 0:
                return new MainThreadPostLambda(callback, completion, 0);
            default:
                return new MainThreadPostLambda(callback, completion, 1);
        }
    }

    @Override
    public final Object invoke(Object value, Object value2) {
        switch (kind) {
            case 0:
                return ((MainThreadPostLambda) create((CoroutineScope) value, (Continuation2) value2)).invokeSuspend(Unit.INSTANCE);
            default:
                return ((MainThreadPostLambda) create((CoroutineScope) value, (Continuation2) value2)).invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override
    public final Object invokeSuspend(Object obj2) {
        switch (kind) {
            case 0: {
                // Rethrows if the resumed value carries a failure, before any work is done.
                ErrorMapper.throwOnFailure(obj2);
                new Handler(Looper.getMainLooper()).post(new ActionRunnable(callback, 11));
                return Unit.INSTANCE;
            }
            default: {
                ErrorMapper.throwOnFailure(obj2);
                callback.perform();
                return Unit.INSTANCE;
            }
        }
    }
}
