/*
 * Runs a task and, once it returns or throws, fires the paired CancelAction through execute. run
 * records its thread meanwhile, so execute can tell a call from inside the run from any other.
 */
package unnamed;

public final class CancellableRunnable implements Callback5, Runnable {
    public final CancelAction cancelAction;
    public final Runnable task;
    public Thread runningThread;

    public CancellableRunnable(Runnable runnable, CancelAction cancelAction) {
        this.task = runnable;
        this.cancelAction = cancelAction;
    }

    @Override
    public final void execute() {
        if (this.runningThread != Thread.currentThread() || !(this.cancelAction instanceof ExecutorCancelAction)) {
            this.cancelAction.cancel();
            return;
        }
        // Called from the running task itself: shut the executor down once instead of cancelling
        ExecutorCancelAction executorAction = (ExecutorCancelAction) this.cancelAction;
        if (!executorAction.shutDown) {
            executorAction.shutDown = true;
            executorAction.executor.shutdown();
        }
    }

    @Override
    public final void run() {
        this.runningThread = Thread.currentThread();
        try {
            this.task.run();
        } finally {
            // This runs even when the task throws, and runningThread is cleared only afterwards,
            // so this call counts as coming from the running thread.
            execute();
            this.runningThread = null;
        }
    }
}
