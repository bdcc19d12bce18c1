/*
 * HandlerThread whose Handler is created on the first postTask and bound to this thread's Looper,
 * so posted tasks run on this thread.
 */
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;

public final class LazyHandlerThread extends HandlerThread {
    public Handler handler = null;

    public LazyHandlerThread(String name) {
        super(name, 10);
    }

    public final void postTask(Runnable task) {
        ensureHandler();
        handler.post(task);
    }

    public final synchronized void ensureHandler() {
        // getLooper returns null unless the thread has been started, so start() must be called
        // before the first postTask.
        if(handler == null) handler = new Handler(getLooper());
    }
}
