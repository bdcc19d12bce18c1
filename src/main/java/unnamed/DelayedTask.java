/*
 * Task due at a deadline in nanoseconds, ordered by that deadline so a DelayedTaskQueue can keep
 * it in a heap. _heap holds either the queue that owns the task or the DISPOSED marker.
 * tryScheduleAt and dispose both lock the task, so scheduling and disposal cannot interleave. Once
 * disposed the task cannot be scheduled again, and setHeap refuses to replace the marker.
 */
package unnamed;

public abstract class DelayedTask implements Runnable, Comparable, Disposable {

    public long deadlineNanos;
    /**
     * Holds the owning queue, the DISPOSED marker, or null before any queue claims the task; it is
     * volatile so getHeap can read it without the lock.
     */
    private volatile Object _heap;
    public int heapIndex;

    public DelayedTask(long deadlineNanos) {
        this.deadlineNanos = deadlineNanos;
        // -1 is not a valid array position, so it marks a task that has no heap slot yet.
        this.heapIndex = -1;
    }

    @Override
    public final void dispose() {
        Object heap;
        synchronized(this) {
            heap = this._heap;
            Marker disposed = EventLoopMarkers.DISPOSED;
            // A repeated dispose returns here, so removal and marking happen at most once.
            if (heap == disposed) {
                return;
            }
            TaskHeap queue = heap instanceof DelayedTaskQueue ? (DelayedTaskQueue) heap : null;
            if (queue != null) {
                queue.remove(this);
            }

            this._heap = disposed;
            return;
        }
    }

    public final TaskHeap getHeap() {
        Object heap = this._heap;
        return heap instanceof TaskHeap ? (TaskHeap)heap : null;
    }

    @Override
    public final int compareTo(Object other) {
        DelayedTask otherTask = (DelayedTask) other;
        // Comparing the sign of the difference keeps the order right when nanosecond values wrap:
        // this at Long.MAX_VALUE against Long.MIN_VALUE gives diff -1, so the wrapped value counts
        // as later.
        long diff = this.deadlineNanos - otherTask.deadlineNanos;
        if (diff > 0L) {
            return 1;
        } else {
            return diff < 0L ? -1 : 0;
        }
    }

    // Returns 0 when scheduled, 1 when the event loop refuses new tasks, 2 when this task is disposed.
    public final int tryScheduleAt(long time, DelayedTaskQueue delayed, EventLoop eventLoop) {
        synchronized(this) {
            if (this._heap == EventLoopMarkers.DISPOSED) {
                return 2;
            } else {
                synchronized(delayed) {
                    DelayedTask[] tasks = delayed.tasks;
                    DelayedTask firstTask = tasks != null ? tasks[0] : null;
                    // Checked under the queue lock, so no task is added once the event loop is
                    // marked completed.
                    if (EventLoop.COMPLETED.get(eventLoop) == 1) {
                        return 1;
                    }

                    if (firstTask == null) {
                        delayed.timeNow = time;
                    } else {
                        long firstDeadline = firstTask.deadlineNanos;
                        // An earliest deadline already before time pulls time back to it, and
                        // timeNow only moves forward: timeNow 100, first deadline 150 and time 200
                        // give time 150 and timeNow 150.
                        if (firstDeadline - time < 0L) {
                            time = firstDeadline;
                        }

                        if (time - delayed.timeNow > 0L) {
                            delayed.timeNow = time;
                        }
                    }

                    // A deadline already behind timeNow is raised to timeNow before insertion, so
                    // the new task never carries a deadline earlier than the queue's time.
                    if (this.deadlineNanos - delayed.timeNow < 0L) {
                        this.deadlineNanos = delayed.timeNow;
                    }

                    delayed.add(this);
                    return 0;
                }
            }
        }
    }

    public final void setHeap(DelayedTaskQueue heap) {
        // A disposed task must not be attached to a queue again, and the attempt is reported
        // through Logger2.fail.
        if (this._heap != EventLoopMarkers.DISPOSED) {
            this._heap = heap;

        } else {
            Logger2.fail("Failed requirement.");
        }
    }

    public String toString() {
      return "Delayed[nanos=" + deadlineNanos + "]";
    }
}
