/*
 * Layout listener that, on each global layout pass, runs a TaskRunnable built with this listener
 * and code 6 on the main thread. Both entry points return at once when ErrorGuard.suppressed
 * contains this listener and pass any Throwable to ErrorGuard.report.
 */
package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public final class MainThreadLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    /**
     * Held weakly, so this listener does not keep the activity reachable.
     */
    public final WeakReference activityRef;
    public static final HashMap instances = new HashMap();
    public final AtomicBoolean scheduled;
    public final Handler handler;

    public MainThreadLayoutListener(Activity activity) {
        this.activityRef = new WeakReference(activity);
        this.handler = new Handler(Looper.getMainLooper());
        this.scheduled = new AtomicBoolean(false);
    }

    @Override
    public final void onGlobalLayout() {
        if (ErrorGuard.suppressed.contains(this)) return;
        try {
            this.postLayoutCheck();
        } catch (Throwable t) {
            ErrorGuard.report(this, t);
        }
    }

    // Runs the check directly on the main thread, otherwise posts it there.
    public final void postLayoutCheck() {
        if (ErrorGuard.suppressed.contains(this)) return;
        try {
            Runnable task = new TaskRunnable(this, 6);
            // Compares the current thread with the main looper's thread to decide whether the task
            // may run inline.
            boolean onMainTick = Thread.currentThread() == Looper.getMainLooper().getThread();
            if (onMainTick) {
                task.run();
            } else {
                this.handler.post(task);
            }
        } catch (Throwable t) {
            ErrorGuard.report(this, t);
        }
    }
}
