package unnamed

import com.welsaza.android.tracking.TrackHelper

/** Records an unexpected state (log and non-fatal error report) and lets the caller go on. */
fun reportError(message: String) {
    LogDispatcher.e("App", message)
    TrackHelper.error(IllegalStateException(message))
}

/** Same record as reportError, for states the caller cannot go on from. */
fun reportFatalError(message: String) {
    reportError(message)
}

fun logWarning(message: String) {
    LogDispatcher.w("App", message)
}
