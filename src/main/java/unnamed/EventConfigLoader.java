/*
 * Loads two sets of event names from the remote app settings and uses them to turn activity
 * tracking on or off. fetchEventConfig fetches the settings, parses the event config JSON into
 * productionEvents and eligibleEvents, loads AnalyticsSettings from the data file, and re-runs
 * onActivityResumed for the foreground activity. onActivityResumed starts tracking only when
 * started is set, AnalyticsSettings.enabled is true and a set is non-empty, and stops it
 * otherwise. Each entry point returns early once ErrorGuard lists it as disabled;
 * fetchEventConfig, parseEventConfig and onActivityResumed drop ordinary Exceptions and pass other
 * throwables to ErrorGuard.
 */
package unnamed;

import android.app.Activity;

import java.io.File;
import java.lang.ref.Reference;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONObject;

public final class EventConfigLoader {
    public static final EventConfigLoader INSTANCE = new EventConfigLoader();
    /**
     * Tracking can start in onActivityResumed only while this is true.
     */
    public static final AtomicBoolean started = new AtomicBoolean(false);

    /**
     * Insertion-ordered sets ignore duplicate names; parseEventConfig only adds, so names from an
     * earlier load remain after a later one.
     */
    public static final LinkedHashSet<String> productionEvents = new LinkedHashSet<>();
    public static final LinkedHashSet<String> eligibleEvents = new LinkedHashSet<>();

    public static final synchronized void startInitialization() {
        // Nothing runs once this class is in the disabled set.
        if (ErrorGuard.disabledObjects.contains(EventConfigLoader.class)) {
            return;
        }
        try {
            // The work is queued on the app executor rather than run on the calling thread; a
            // failure to submit is handed to ErrorGuard.
            AppRuntime.getExecutor().execute(new IndexedTask(17));
        } catch (Throwable e) {
            ErrorGuard.handleThrowable(EventConfigLoader.class, e);
        }
    }

    public static final void onActivityResumed(Activity activity) {
        if (ErrorGuard.disabledObjects.contains(EventConfigLoader.class)) {
            return;
        }

        try {
            if (started.get()) {
                boolean containsValue = false;
                // A disabled AnalyticsSettings or a throwing read leaves containsValue false,
                // which sends control to stopTracking below.
                if (!ErrorGuard.disabledObjects.contains(AnalyticsSettings.class)) {
                    try {
                        containsValue = AnalyticsSettings.enabled;
                    } catch (Throwable e) {
                        ErrorGuard.handleThrowable(AnalyticsSettings.class, e);
                    }
                }
                if (containsValue && (!productionEvents.isEmpty() || !eligibleEvents.isEmpty())) {
                    HashMap instances = MainThreadLayoutListener.instances;
                    AndroidUtils.startTracking(activity);
                    return;
                }
            }

            // Reached when started is false, analytics is off, or both sets are empty.
            HashMap instances = MainThreadLayoutListener.instances;
            AndroidUtils.stopTracking(activity);
        } catch (Exception e) {
            return;
        } catch (Throwable t) {
            ErrorGuard.handleThrowable(EventConfigLoader.class, t);
        }
    }

    public final void fetchEventConfig() {
        if (ErrorGuard.disabledObjects.contains(this)) {
            return;
        }
        try {
            ConfigResponse config = RemoteConfigFetcher.fetchSettings(AppRuntime.getAppId(), false);
            if (config != null) {
                String eventConfigJson = config.eventConfig;
                if (eventConfigJson != null) {
                    this.parseEventConfig(eventConfigJson);
                    // With both sets empty after parsing there is nothing to track, so the data
                    // file and the foreground activity are left untouched.
                    if (productionEvents.isEmpty() && eligibleEvents.isEmpty()) {
                        return;
                    }
                    File prefs = StorageUtils.getDataFile();
                    if (prefs != null) {
                        AnalyticsSettings.loadFromFile(prefs);
                        Reference ref = ActivityLifecycleTracker.currentActivity;
                        Activity foregroundActivity = ref != null ? (Activity) ref.get() : null;
                        if (foregroundActivity != null) {
                            // Applies the new sets to the activity already in the foreground, so
                            // tracking starts or stops without waiting for its next resume.
                            this.onActivityResumed(foregroundActivity);
                        }
                    }
                }
            }
        } catch (Exception e) {
            return;
        } catch (Throwable t) {
            ErrorGuard.handleThrowable(this, t);
        }
    }

    public final void parseEventConfig(String json) {
        if (ErrorGuard.disabledObjects.contains(this)) {
            return;
        }
        try {
            JSONObject root = new JSONObject(json);
            int i = 0;
            int count;
            // Either key may be absent, and a missing key adds nothing. Malformed JSON throws, the
            // catch drops it, and any names added before the failure stay in the sets.
            if (root.has("production_events")) {
                JSONArray events = root.getJSONArray("production_events");
                for (count = events.length(); i < count; ++i) {
                    String event = events.getString(i);
                    productionEvents.add(event);
                }
            }
            if (root.has("eligible_for_prediction_events")) {
                JSONArray eligible = root.getJSONArray("eligible_for_prediction_events");
                for (i = 0; i < eligible.length(); ++i) {
                    String event = eligible.getString(i);
                    eligibleEvents.add(event);
                }
            }
        } catch (Exception e) {
            return;
        } catch (Throwable t) {
            ErrorGuard.handleThrowable(this, t);
        }
    }

}
