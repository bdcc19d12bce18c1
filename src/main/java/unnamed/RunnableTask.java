/*
 * Runs one action chosen by taskType on target, which must be the holder type that case expects.
 * The actions unregister a launcher, invoke a web callback, dismiss and dispose a dialog, tear
 * down a compose host, clear a submenu, null a listener or callback, or drain a queue. Types
 * beyond 7 invoke target as a Function0.
 */
package unnamed;

import com.mapbox.maps.R;

import kotlin.jvm.functions.Function0;

public final class RunnableTask implements TaskRunner {
    public final int taskType;
    public final Object target;

    public RunnableTask(Object callback, int type) {
        this.taskType = type;
        this.target = callback;
    }

    @Override
    public final void run() {
        int i = this.taskType;
        Object obj = this.target;
        // A target whose class doesn't match its taskType fails with ClassCastException when run.
        switch (i) {
            case 0:
                LauncherHolder launcherHolder = (LauncherHolder) obj;
                ResultLauncher resultLauncher = launcherHolder.resultLauncher;
                if (resultLauncher != null) {
                    resultLauncher.unregister();
                    return;
                } else {
                    LogDispatcher.e("RunnableTask", "Launcher has not been initialized");
                    return;
                }
            case 1:
                ((CallbackHolder) obj).onProceedWebTask.invoke();
                return;
            case 2:
                DialogHolder dialogHolder = (DialogHolder) obj;
                dialogHolder.dismiss();
                dialogHolder.content.dispose();
                return;
            case 3:
                ComposeHost composeHost = (ComposeHost) obj;
                // The composition is disposed and the lifecycle owner tag cleared before the view
                // is removed immediately from its window manager.
                composeHost.disposeComposition();
                composeHost.setTag(R.id.view_tree_lifecycle_owner, null);
                composeHost.windowManager.removeViewImmediate(composeHost);
                return;
            case 4:
                ((ActionHolder) obj).clearSubMenu();
                return;
            case 5:
                ((ListenerHolder) obj).listener = null;
                return;
            case 6:
                ((CallbackOwner) obj).callback = null;
                return;
            case 7:
                QueueHolder queueHolder = (QueueHolder) obj;
                // The size is read once, so removeNext runs exactly as many times as there were
                // updates when the loop began.
                int size = queueHolder.loadUpdates.size();
                for (int i2 = 0; i2 < size; i2++) {
                    queueHolder.removeNext();
                }
                return;
            default:
                ((Function0) obj).invoke();
                return;
        }
    }
}
