/*
 * Logger that writes debug, error, info and warning messages under the tag "StripeSdk" unless its
 * level is 0.
 */
package unnamed;

import android.util.Log;

public final class StripeLogger {
    // 0 turns logging off; any other value writes to Logcat.
    public final int level;

    public StripeLogger(int level) {
        this.level = level;
    }

    private final void logVerbose(String str) {
    }

    private final void logWtf(String str, Throwable th) {
    }

    private final void logTrace(String str) {
    }

    private final void logFatal(String str) {
    }

    public final void logDebug(String str) {
        // Each public method uses the same switch: case 0 returns before any Log call.
        switch (this.level) {
            case 0:
                return;
            default:
                Log.d("StripeSdk", str);
                return;
        }
    }

    public final void logError(String str, Throwable th) {
        switch (this.level) {
            case 0:
                return;
            default:
                // The throwable is passed on, so Logcat prints its stack trace with the message.
                Log.e("StripeSdk", str, th);
                return;
        }
    }

    public final void logInfo(String str) {
        switch (this.level) {
            case 0:
                return;
            default:
                Log.i("StripeSdk", str);
                return;
        }
    }

    public final void logWarning(String str) {
        switch (this.level) {
            case 0:
                return;
            default:
                Log.w("StripeSdk", str);
                return;
        }
    }
}
