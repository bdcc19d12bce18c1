/*
 * Keeps the Future of a wrapped runnable in an atomic reference so it can be cancelled from any
 * thread, with two sentinel futures for the finished and interrupted states. execute() swaps in
 * INTERRUPTED and cancels whatever future was stored; setFuture installs a future unless a
 * sentinel is already there, and cancels the new future at once if execute() ran first.
 */
package unnamed;

import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.atomic.AtomicReference;

public abstract class CancellableTask extends AtomicReference<Future> implements Callback5 {

    // Sentinel futures marking a task that has finished or has been disposed
    public static final FutureTask FINISHED;
    public static final FutureTask INTERRUPTED;

    static {
        final EmptyRunnable noop = AndroidUtils.EMPTY_RUNNABLE;
        FINISHED = new FutureTask<>(noop, null);
        INTERRUPTED = new FutureTask<>(noop, null);
    }

    public final Runnable runnable;

    public Thread runner;

    public CancellableTask(Runnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public final void execute() {
        Future f = get();
        if (f != FINISHED && f != INTERRUPTED) {
            if (compareAndSet(f, INTERRUPTED)) {
                if (f != null) {
                    // The running thread is interrupted only when some other thread cancels, never
                    // when the runner cancels itself.
                    f.cancel(runner != Thread.currentThread());
                }
            }
        }
    }

    public final void setFuture(Future f) {
        Future p;
        do {
            p = get();
            if (p == FINISHED) {
                return;
            }
            if (p == INTERRUPTED) {
                f.cancel(runner != Thread.currentThread());
                return;
            }
        } while (!compareAndSet(p, f));
    }
    private static final long serialVersionUID = 1811839108042568751L;

}
