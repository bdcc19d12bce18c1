/*
 * Schedules a timeout task on a dispatcher after a delay, returning a handle, and reports a value
 * with a delay.
 */
package unnamed;

public interface Scheduler {
    ScheduledTask schedule(
            long delayMillis,
            TimeoutCoroutine task,
            IoDispatcher dispatcher
    );

    void report(
            long delayMillis,
            Report report
    );
}
