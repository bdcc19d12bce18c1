/*
 * Stores an absolute System.nanoTime deadline and reports the nanoseconds left, never below zero.
 */
package unnamed;

public final class Deadline {
   public final long nanoTime;

   public Deadline(long nanoTime) {
      this.nanoTime = nanoTime;
   }

   public final long remainingNanos() {
      return Math.max(0L, this.nanoTime - System.nanoTime());
   }
}
