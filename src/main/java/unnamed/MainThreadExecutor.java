/*
 * A single-instance Executor that posts each task to a Handler on the main looper, so tasks run
 * later on the main thread in the order they were posted.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public enum MainThreadExecutor implements Executor {
   INSTANCE;

   public static final Handler HANDLER = new Handler(Looper.getMainLooper());

   @Override
   public final void execute(Runnable runnable) {
      HANDLER.post(runnable);
   }
}
