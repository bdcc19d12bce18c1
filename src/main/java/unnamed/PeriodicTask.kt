package unnamed

import android.os.Handler
import android.os.Looper

/**
 * Runs [action] on the main thread every [periodMillis] between [start] and [stop]; the first run
 * comes one period after start.
 */
class PeriodicTask(
    private val periodMillis: Long = 60_000L,
    private val action: () -> Unit
) {
    private val handler = Handler(Looper.getMainLooper())
    private val runnable = object : Runnable {
        override fun run() {
            action()
            handler.postDelayed(this, periodMillis)
        }
    }

    fun start() {
        handler.removeCallbacks(runnable)
        handler.postDelayed(runnable, periodMillis)
    }

    fun stop() {
        handler.removeCallbacks(runnable)
    }
}
