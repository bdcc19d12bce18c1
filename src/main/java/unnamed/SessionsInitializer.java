/*
 * Starts session tracking for an app: it logs, checks the app is active, then registers lifecycle
 * callbacks and launches an UpdateRequest task on the IO dispatcher's scope. If the application
 * context is not an Application, only an error is logged and nothing is launched.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.util.Log;

public final class SessionsInitializer {
    public final FirebaseApp app;
    public final FractionFallback sessionRepository;

    public SessionsInitializer(final FirebaseApp app, final FractionFallback sessionRepository, final IoDispatcher ioDispatcher, final SettingsProvider settingsProvider) {
        this.app = app;
        this.sessionRepository = sessionRepository;
        Log.d("FirebaseSessions", "Initializing Firebase Sessions SDK.");
        app.ensureActive();
        final Context applicationContext = app.context.getApplicationContext();
        // Lifecycle callbacks can only be registered on an Application.
        if (applicationContext instanceof Application) {
            ((Application)applicationContext).registerActivityLifecycleCallbacks(SessionLifecycleCallbacks.INSTANCE);
            ComposerUtils.launch(Analytics.scopeOf(ioDispatcher), null, null, new UpdateRequest(this, ioDispatcher, settingsProvider, null, 4), 3);
            return;
        }
        Log.e("FirebaseSessions", "Failed to register lifecycle callbacks, unexpected context " + String.valueOf(applicationContext.getClass()) + ".");
    }
}
