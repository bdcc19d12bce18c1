/*
 * Runs submitted tasks on the calling thread, one at a time. A task submitted while another is
 * running, for example from inside that task, is queued and runs after the running one finishes,
 * in submission order. Exceptions from tasks are logged at SEVERE and swallowed, so one failing
 * task does not stop the rest of the queue.
 */
package unnamed;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;
import java.util.logging.Level;
import java.util.logging.Logger;

public final class SerializingExecutor implements Executor {
    public static final Logger logger;
    /**
     * Created lazily on the first nested submission, with room for 4 tasks; it stays null while no
     * task nests.
     */
    public ArrayDeque queue;
    public boolean running;
    
    static {
        logger = Logger.getLogger(SerializingExecutor.class.getName());
    }
    
    public final void drainQueue() {
        // Tasks queued while the queue is draining are picked up by the same loop, because running
        // stays true until the drain ends.
        while (true) {
            final Runnable runnable = (Runnable)this.queue.poll();
            if (runnable == null) {
                break;
            }
            try {
                runnable.run();
            }
            catch (final Throwable t) {
                SerializingExecutor.logger.log(Level.SEVERE, "Exception while executing runnable " + runnable, t);
            }
        }
    }
    
    @Override
    public final void execute(final Runnable task) {
        BaseConfig.checkNotNull(task, "'task' must not be null.");
        // While a task is running, new tasks are queued rather than run inside it, which keeps
        // nested tasks strictly sequential.
        if (this.running) {
            if (this.queue == null) {
                this.queue = new ArrayDeque<>(4);
            }
            this.queue.add(task);
            return;
        }
        this.running = true;
        try {
            task.run();
        }
        catch (final Throwable t) {
            SerializingExecutor.logger.log(Level.SEVERE, "Exception while executing runnable " + task, t);
        }
        finally {
            // Draining happens in finally, so queued tasks still run when the first task threw;
            // running is cleared only after the queue is empty.
            if (this.queue != null) {
                this.drainQueue();
            }
            this.running = false;
        }
    }
}
