/*
 * Completable observer that turns the first upstream error into a normal completion for the
 * downstream. It stores the upstream subscription in its own AtomicReference, which execute
 * disposes. On the first error it runs the error step; if that succeeds, it hands itself a no-op
 * subscription and completes the downstream. If the step throws, the downstream gets both errors
 * together, and any later error goes straight downstream.
 */
package unnamed;

import io.reactivex.exceptions.CompositeException;

import java.util.concurrent.atomic.AtomicReference;

public final class SafeCompletableObserver extends AtomicReference<Callback5> implements CompletableObserver, Callback5 {
    private static final long serialVersionUID = 5018523762564524046L;
    public boolean done;
    public final CompletableObserver downstream;
    public final TaskDispatcher3 actionOnError;

    public SafeCompletableObserver(CompletableObserver actual, TaskDispatcher3 onError) {
        this.downstream = actual;
        this.actionOnError = onError;
    }

    @Override
    public final void execute() {
        DisposableHelpers.dispose(this);
    }

    @Override
    public final void onSubscribe(Callback5 d) {
        // After the first error the upstream has terminated; the no-op subscription needs no slot.
        if (!this.done) {
            DisposableHelpers.setOnce(this, d);
        }
    }

    @Override
    public final void onComplete() {
        this.downstream.onComplete();
    }

    @Override
    public final void onError(Throwable e) {
        // done is set on the first error, so repeated errors bypass the recovery below.
        if (this.done) {
            this.downstream.onError(e);
            return;
        }
        this.done = true;
        try {
            this.actionOnError.getClass();
        } catch (Throwable ex) {
            Toggle.throwIfFatal(ex);
            this.downstream.onError(new CompositeException(e, ex));
            return;
        }
        // Failures while completing cannot leave through onError. Fatal errors are rethrown;
        // others are reported, then rethrown inside a NullPointerException with the real cause
        // attached.
        try {
            onSubscribe(NoOpDisposable.INSTANCE);
            onComplete();
        } catch (NullPointerException npe) {
            throw npe;
        } catch (Throwable ex2) {
            Toggle.throwIfFatal(ex2);
            ChangedFlags.reportError(ex2);
            NullPointerException npe2 = new NullPointerException("Actually not, but can't pass out an exception otherwise...");
            npe2.initCause(ex2);
            throw npe2;
        }
    }
}
