/*
 * Holds an online flag that starts false and is wrapped in onlineFlow, and registers MonitorTask
 * callbacks with the network observer. Tasks in modes 2 and 3 are registered in the constructor,
 * and tasks in modes 0 and 1 on the first start call. The observer must be a NetworkObserverImpl
 * at runtime for the casts to succeed.
 */
package unnamed;

import android.content.Context;

public final class ConnectivityMonitor {

    public final Tracker tracker;
    public final SettingsStore settings;
    public final NetworkObserver connectivity;
    public final cr9 online;
    public final WorkDispatcher onlineFlow;
    public MonitorCallback callback;

    public boolean started;


    public ConnectivityMonitor(Context context, Tracker tracker, SettingsStore settings, NetworkObserver connectivity) {
        connectivity.getClass();
        this.tracker = tracker;
        this.settings = settings;
        this.connectivity = connectivity;
        this.online = LayoutUtils.stateOf(false);
        this.onlineFlow = new WorkDispatcher(online);
        MonitorTask first = new MonitorTask(this, 2);
        MonitorTask other = new MonitorTask(this, 3);
        ((NetworkObserverImpl) connectivity).register(context, first, other);
    }

    public final void start(Context context) {
        context.getClass();
        // Later calls return early, so the mode 0 and 1 tasks are registered at most once per
        // instance.
        if (started) {
            return;
        }
        started = true;

        MonitorTask first = new MonitorTask(this, 0);
        MonitorTask other = new MonitorTask(this, 1);
        ((NetworkObserverImpl) this.connectivity).register(context, first, other);
    }

}
