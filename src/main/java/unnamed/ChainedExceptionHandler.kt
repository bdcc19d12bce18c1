package unnamed

/**
 * Uncaught exception handler that logs the crash through [LogDispatcher] and then hands it to the
 * handler that was installed before it (the platform's, or a crash reporter's), which ends the
 * process as before.
 */
class ChainedExceptionHandler(private val previous: Thread.UncaughtExceptionHandler?) : Thread.UncaughtExceptionHandler {

    override fun uncaughtException(thread: Thread, throwable: Throwable) {
        try {
            LogDispatcher.e("App", "Uncaught exception in thread " + thread.name, throwable)
        } finally {
            previous?.uncaughtException(thread, throwable)
        }
    }
}
