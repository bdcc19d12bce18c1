/*
 * Executor that runs each submitted Runnable on a later frame by posting it as a Choreographer
 * frame callback.
 */
package unnamed;

import android.view.Choreographer;

import java.util.concurrent.Executor;

public final class ChoreographerExecutor implements Executor {
    public final Choreographer choreographer;

    public ChoreographerExecutor(Choreographer choreographer) {
        this.choreographer = choreographer;
    }

    @Override
    public final void execute(Runnable runnable) {
        // Callbacks run on the thread that owns the stored Choreographer, not on the caller's
        // thread.
        choreographer.postFrameCallback(new FrameCallbackWrapper(runnable, 1));
    }
}
