/*
 * Stands in for a native component that may not be available yet. The queries read the delegate
 * reference: while it is null they answer with DEFAULT_SETTINGS or false, and otherwise they
 * forward to the stored component. deferOpenSession never opens a session directly; it logs and
 * registers a SessionMessage with the event dispatcher, to which the constructor has already
 * registered a SettingsListener.
 */
package unnamed;

import android.util.Log;

import java.util.concurrent.atomic.AtomicReference;

public final class DeferredNativeComponent {
  public static final SessionSettings DEFAULT_SETTINGS = new SessionSettings(14);

  // Holds the real component once it is available; until then the defaults apply.
  public final AtomicReference delegate = new AtomicReference<>(null);
  public final EventDispatcher eventDispatcher;

  public DeferredNativeComponent(EventDispatcher eventDispatcher) {
    this.eventDispatcher = eventDispatcher;
    eventDispatcher.register(new SettingsListener(this, 12));
  }

  public final SessionSettings getSettings() {
    DeferredNativeComponent current = (DeferredNativeComponent) this.delegate.get();
    return current == null ? DEFAULT_SETTINGS : current.getSettings();
  }

  public final boolean isNativeSessionOpen() {
    DeferredNativeComponent current = (DeferredNativeComponent) this.delegate.get();
    return current != null && current.isNativeSessionOpen();
  }

  public final boolean isNativeComponentReady() {
    DeferredNativeComponent current = (DeferredNativeComponent) this.delegate.get();
    return current != null && current.isNativeComponentReady();
  }

  public final void deferOpenSession(final String sessionId, final long timestamp, final SessionCallback callback) {
    String message = StringAppender.concat("Deferring native open session: ", sessionId);
    // Level 2 is Log.VERBOSE, so the line is written only when verbose logging is on for that tag.
    if (Log.isLoggable("FirebaseCrashlytics", 2)) {
      Log.v("FirebaseCrashlytics", message, null);
    }
    SessionMessage sessionMessage = new SessionMessage(sessionId, timestamp, callback);
    this.eventDispatcher.register(sessionMessage);
  }
}
