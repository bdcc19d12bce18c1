package unnamed

import android.os.Handler
import android.os.Looper

/**
 * Runs onTick on the main thread at once and then every second until stopped. onTick gets the
 * timer itself, so it can stop it. Starting a running timer does nothing.
 */
class RefreshTimer(private val onTick: (RefreshTimer) -> Any?) {
    private val intervalMillis = 1000L
    val handler = Handler(Looper.getMainLooper())

    var isRunning = false
        private set

    private val tick = object : Runnable {
        override fun run() {
            if (!isRunning) return
            onTick(this@RefreshTimer)
            if (isRunning) handler.postDelayed(this, intervalMillis)
        }
    }

    fun start() {
        if (isRunning) return
        isRunning = true
        handler.post(tick)
    }

    fun stop() {
        isRunning = false
        handler.removeCallbacks(tick)
    }
}
