/*
 * Coroutine that runs in its completion's context. When run as a Runnable, it calls
 * AndroidUtils.markCancelled on its continuation, then cancels itself with a
 * TimeoutCancellationException; a timeMillis of 500 gives "Timed out waiting for 500 ms".
 */
package unnamed;

import kotlinx.coroutines.TimeoutCancellationException;

public final class TimeoutCoroutine extends BaseCoroutine implements Runnable {
   public final long timeMillis;

   public TimeoutCoroutine(long timeMillis, Continuation3 completion) {
      super(completion, completion.getContext());
      this.timeMillis = timeMillis;
   }

   @Override
   public final String nameString() {
      // The debug name gains the timeout, ending in "(timeMillis=500)" for 500.
      return super.nameString() + "(timeMillis=" + timeMillis + ')';
   }

   @Override
   public final void run() {
      AndroidUtils.markCancelled(continuation);
      this.cancelWith(new TimeoutCancellationException("Timed out waiting for " + timeMillis + " ms", this));
   }
}
