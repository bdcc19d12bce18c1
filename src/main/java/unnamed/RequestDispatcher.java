/*
 * Holds outgoing calls until a picker can route them or a final result is registered. dispatch
 * tries the current picker and otherwise queues a PendingCall, onSourceChanged re-picks the queue
 * whenever the picker changes, and register turns every later call into an ImmediateCall. result,
 * source, version and pendingCalls are shared under lock, while listener tasks are queued on the
 * scheduler and run by flush outside it. createRunnable must run first, since it creates the tasks
 * that queuing and draining schedule.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.concurrent.Executor;

public final class RequestDispatcher implements TaskScheduler {
    public final Scheduler scheduler;
    public final Executor executor;
    public final Object lock;
    public SubchannelPicker source;
    /**
     * Bumped on every picker change so a dispatch retry can tell whether a newer picker exists.
     */
    public long version;
    public ResultListener result;
    public Monitor monitor;
    public MonitorTask dispatchTask;
    public MonitorTask fallbackTask;
    public MonitorTask idleTask;
    public Collection pendingCalls;
    public final Logger logger = Logger.forClass(RequestDispatcher.class, null);

    public RequestDispatcher(Executor executor, Scheduler scheduler) {
        this.lock = new Object();
        this.pendingCalls = new LinkedHashSet();
        this.executor = executor;
        this.scheduler = scheduler;
    }

    @Override
    public final Logger getLogger() { return this.logger; }

    @Override
    public final Runnable createRunnable(DispatchListener listener) {
        Monitor monitor = (Monitor)listener;
        this.monitor = monitor;
        this.dispatchTask = new MonitorTask(monitor, 0);
        this.idleTask = new MonitorTask(monitor, 1);
        this.fallbackTask = new MonitorTask(monitor, 2);
        return null;
    }

    @Override
    public final void register(final ResultListener source) {
        synchronized (this.lock) {
            // Only the first result is kept; later calls return without scheduling anything.
            if (this.result != null) return;
            this.result = source;
            this.scheduler.schedule(new ActionRunnable(13, this, source));
            // With no calls waiting, the fallback task is scheduled now and cleared so it cannot
            // be scheduled twice; otherwise onSourceChanged schedules it after the queue drains.
            if (!this.hasPendingCalls()) {
                MonitorTask fallbackTask = this.fallbackTask;
                if (fallbackTask != null) {
                    this.scheduler.schedule(fallbackTask);
                    this.fallbackTask = null;
                }
            }
        }
        this.scheduler.flush();
    }

    @Override
    public final CallStream dispatch(RequestInfo requestInfo, Metadata metadata, RequestOptions requestOptions, ScaffoldHost[] array) {
        try {
            RequestContext requestContext = new RequestContext(requestInfo, metadata, requestOptions);
            SubchannelPicker subchannelPicker = null;
            long version = -1L;
            while (true) {
                SubchannelPicker source;
                synchronized (this.lock) {
                    ResultListener result = this.result;
                    if (result != null) {
                        return new ImmediateCall(result, CallStatus.PROCESSED, array);
                    }
                    source = this.source;
                    if (source == null) {
                        return this.addPendingCall(requestContext, array);
                    }
                    // A picker already tried at this same version gave no transport, so the call
                    // waits; e.g. tried at version 3 and still 3 means queue, but a bump to 4
                    // means pick again.
                    if (subchannelPicker != null && version == this.version) {
                        return this.addPendingCall(requestContext, array);
                    }
                    version = this.version;
                }
                final ResultHandler handler = ResponseUtils.transportFor(source.pick(requestContext), Boolean.TRUE.equals(requestOptions.waitForReady));
                if (handler != null) {
                    return handler.newStream(requestContext.request, requestContext.metadata, requestContext.options, array);
                }
                // Remember that this picker failed, then loop to recheck the version under the
                // lock.
                subchannelPicker = source;
            }
        }
        finally {
            // Runs tasks scheduled during dispatch after the lock is released, on every return
            // path.
            this.scheduler.flush();
        }
    }

    public final PendingCall addPendingCall(final RequestContext requestContext, final ScaffoldHost[] array) {
        PendingCall pendingCall = new PendingCall(this, requestContext, array);
        this.pendingCalls.add(pendingCall);
        int size;
        synchronized (this.lock) {
            size = this.pendingCalls.size();
        }
        // A size of 1 means the queue just became non-empty, so the dispatch task is scheduled
        // once per such transition.
        if (size == 1) {
            this.scheduler.schedule(this.dispatchTask);
        }
        for (ScaffoldHost host : array) {
            host.onPending();
        }
        return pendingCall;
    }

    public final boolean hasPendingCalls() {
        synchronized (this.lock) {
            return !this.pendingCalls.isEmpty();
        }
    }

    public final void onSourceChanged(final SubchannelPicker source) {
        ArrayList list;
        synchronized (this.lock) {
            this.source = source;
            ++this.version;
            if (source == null || !this.hasPendingCalls()) {
                return;
            }
            // Snapshot the queue so picking and stream creation run without holding the lock.
            list = new ArrayList<>(this.pendingCalls);
        }
        ArrayList handled = new ArrayList<>();
        for (final PendingCall dq : (ArrayList<PendingCall>) list) {
            final PickOutcome outcome = source.pick(dq.context);
            final RequestOptions options = dq.context.options;
            final ResultHandler f = ResponseUtils.transportFor(outcome, Boolean.TRUE.equals(options.waitForReady));
            if (f != null) {
                Executor b2 = this.executor;
                final Executor callExecutor = options.executor;
                // A per-call executor takes precedence over the dispatcher's executor.
                if (callExecutor != null) {
                    b2 = callExecutor;
                }
                final TaskContext taskContext = dq.taskContext;
                // The stream is created inside the call's own task context, which is restored
                // afterwards even if newStream throws.
                final TaskContext previous = taskContext.attach();
                CallStream response;
                try {
                    final RequestContext u = dq.context;
                    response = f.newStream(u.request, u.metadata, u.options, dq.scaffolds);
                }
                finally {
                    taskContext.detach(previous);
                }
                final Runner handle = dq.handle(response);
                if (handle != null) {
                    b2.execute(handle);
                }
                handled.add(dq);
            }
        }
        synchronized (this.lock) {
            if (!this.hasPendingCalls()) {
                return;
            }
            // Only calls that got a transport leave the queue; the rest wait for the next picker.
            this.pendingCalls.removeAll(handled);
            if (this.pendingCalls.isEmpty()) {
                this.pendingCalls = new LinkedHashSet();
            }
            // Once drained, the idle task runs, and the fallback task too if a result was
            // registered meanwhile.
            if (!this.hasPendingCalls()) {
                this.scheduler.schedule(this.idleTask);
                if (this.result != null) {
                    final MonitorTask fallbackTask = this.fallbackTask;
                    if (fallbackTask != null) {
                        this.scheduler.schedule(fallbackTask);
                        this.fallbackTask = null;
                    }
                }
            }
        }
        this.scheduler.flush();
    }
}
