/*
 * Mutable holder for one retry sequence: the count and last timestamp start at zero, and each
 * instance gets its own queue.
 */
package unnamed;

public final class RetryState {
  public RetryListener listener;
  public RetryJob job;
  public int retryCount;
  public long lastTimestamp;
  public final RetryQueue queue;

  public RetryState() {
    this.lastTimestamp = 0L;
    this.retryCount = 0;
    this.queue = new RetryQueue();
  }
}
