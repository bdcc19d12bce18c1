/*
 * Completion handler for one of several awaited tasks that share the counter in parent and a
 * single continuation. A failure tries to resume the continuation with the error and, if that
 * succeeds, calls disposeAll on the stored disposer. A success decrements the shared counter, and
 * only the call that reaches zero gathers every task's completed value.
 */
package unnamed;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class AwaitAllHandler extends ErrorHandler {
    /**
     * Gives atomic access to the volatile disposer field, which is read here without a lock.
     */
    public static final AtomicReferenceFieldUpdater disposerUpdater = AtomicReferenceFieldUpdater.newUpdater(AwaitAllHandler.class, Object.class, "_disposer$volatile");
    private volatile Object _disposer$volatile;
    public cy2 handle;
    public final mw0 continuation;
    public final ka0 parent;

    public AwaitAllHandler(ka0 state, mw0 cancellableContinuationImpl) {
        parent = state;
        continuation = cancellableContinuationImpl;
    }

    @Override
    public final boolean isTerminal() {
        return false;
    }

    @Override
    public final void onCompletion(Throwable th) {
        mw0 cancellableContinuation = continuation;
        if (th != null) {
            // Only a non-null token from D leads to completion through n and the disposer call; a
            // null token makes this failure a no-op.
            ResumeToken tryResumeWithException = cancellableContinuation.D(new jh1(false, th), null);
            if (tryResumeWithException != null) {
                cancellableContinuation.n(tryResumeWithException);
                ChildDisposer disposer = (ChildDisposer) AwaitAllHandler.disposerUpdater.get(this);
                if (disposer != null) {
                    disposer.disposeAll();
                    return;
                }
                return;
            }
            return;
        }
        // With three tasks, the third success brings the counter to zero, and results are
        // collected in the order of parent.a.
        if (ka0.b.decrementAndGet(parent) == 0) {
            ep2[] deferredArr = parent.a;
            ArrayList arrayList = new ArrayList<>(deferredArr.length);
            for (ep2 deferredStandalone : deferredArr) {
                arrayList.add(deferredStandalone.getCompleted());
            }

            cancellableContinuation.resumeWith(arrayList);
        }
    }
}
