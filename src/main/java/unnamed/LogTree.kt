package unnamed

/**
 * One log output registered in [LogDispatcher.loggers] (Crashlytics, the debug logcat logger).
 */
interface LogTree {
    fun d(tag: String, msg: String)

    fun i(tag: String, msg: String)

    fun w(tag: String, msg: String, t: Throwable?)

    fun e(tag: String, msg: String, t: Throwable?)
}
