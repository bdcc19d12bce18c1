/*
 * Scheduler contract that builds a Runnable from a TaskSpec and registers TaskHandle objects.
 */
package unnamed;

public interface TaskScheduler extends SchedulerBase {
   Runnable createRunnable(TaskSpec spec);

   void register(TaskHandle handle);
}
