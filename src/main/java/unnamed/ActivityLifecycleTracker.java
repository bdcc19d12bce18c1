/*
 * Holds process-wide state for tracking activity lifecycles. This includes a pending scheduled
 * task guarded by lock, the current session, the screen and activity names, and two
 * single-threaded schedulers. enableTracking switches tracking on at most once, records the screen
 * name and registers lifecycle callbacks on the application. getCurrentSessionId and
 * cancelPendingTask read and reset that shared static state.
 */
package unnamed;

import android.app.Application;

import java.lang.ref.WeakReference;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class ActivityLifecycleTracker {
    public static final ScheduledExecutorService backgroundScheduler;
    public static int activityCount = 0;
    public static volatile SessionInfo currentSession = null;
    public static final String incrementActivityCount;
    public static final Object lock = new Object();
    public static long lastActivityTime = 0;
    public static String currentScreenName;
    public static String currentActivityName = null;
    public static final ScheduledExecutorService scheduler;
    public static volatile ScheduledFuture pendingFuture = null;
    public static final AtomicBoolean trackingEnabled = new AtomicBoolean(false);
    public static WeakReference currentActivityRef;
    public static final AtomicInteger foregroundCount = new AtomicInteger(0);

    static {
        String canonicalName = ActivityLifecycleTracker.class.getCanonicalName();
        // Falls back to a fixed class-name string when getCanonicalName returns null, as it does
        // for anonymous or local classes.
        incrementActivityCount = canonicalName == null ? "com.facebook.appevents.internal.ActivityLifecycleTracker" : canonicalName;
        scheduler = Executors.newSingleThreadScheduledExecutor();
        backgroundScheduler = Executors.newSingleThreadScheduledExecutor();
    }

    public static void cancelPendingTask() {
        // The cancel and the reset both run under lock, so no other thread holding the lock can
        // store a new future between them.
        synchronized (lock) {
            if (pendingFuture != null) {
                Future scheduledFuture = pendingFuture;
                if (scheduledFuture != null) {
                    // Passing false lets a task that is already running finish; only a task that
                    // has not started is stopped.
                    scheduledFuture.cancel(false);
                }
            }
            pendingFuture = null;
        }
    }

    public static final UUID getCurrentSessionId() {
        if (currentSession != null) {
            // The volatile field is read once into a local, so the null check and the returned id
            // come from the same session even if another thread replaces it.
            SessionInfo sessionInfo = currentSession;
            if (sessionInfo != null) {
                return (UUID) sessionInfo.sessionId;
            }
            return null;
        }
        return null;
    }

    public static final void enableTracking(Application application, String str) {
        // Throws NullPointerException for a null application before any state changes.
        application.getClass();
        // compareAndSet turns every later call into a no-op, so callbacks are registered at most
        // once per process even when several threads call this.
        if (!trackingEnabled.compareAndSet(false, true)) {
            return;
        }
        FeatureGate.whenEnabled(new Logger2(1), FeatureFlag.CodelessEvents);
        currentScreenName = str;
        application.registerActivityLifecycleCallbacks(new ActivityCallbacks(1));
    }
}
