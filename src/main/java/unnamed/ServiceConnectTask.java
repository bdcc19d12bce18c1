/*
 * Task that works under the manager's lock. It registers its completion source as pending,
 * attaches a completion listener, counts the connection and then runs the wrapped delegate task.
 * The count goes up on every run. A previous count above zero only logs that a connection already
 * exists, and the delegate runs either way.
 */
package unnamed;

import com.google.android.gms.tasks.TaskCompletionSource;

public final class ServiceConnectTask extends ConnectionTask {
    public final ConnectionTask delegate;
    public final ServiceConnectionManager owner;
    public final TaskCompletionSource completionSource;

    public ServiceConnectTask(ServiceConnectionManager owner, TaskCompletionSource source,
                              TaskCompletionSource completionSource, ConnectionTask delegate) {
        super(source);
        this.completionSource = completionSource;
        this.delegate = delegate;
        this.owner = owner;
    }

    @Override
    public final void execute() {
        synchronized (owner.lock) {
            ServiceConnectionManager manager = owner;
            TaskCompletionSource source = completionSource;
            manager.pendingTasks.add(source);
            source.getTask().addOnCompleteListener(new TaskCompleteListener(11, manager, source));
            if (owner.connectionCount.getAndIncrement() > 0) {
                owner.logger.log("Already connected to the service.");
            }
            ServiceConnectionManager.runTask(owner, delegate);
        }
    }
}
