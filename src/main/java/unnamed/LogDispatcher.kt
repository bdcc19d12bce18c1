package unnamed

/**
 * The app's log: each line goes to every logger App registered, in registration order.
 */
object LogDispatcher {
    @JvmField
    val loggers = ArrayList<LogTree>()

    @JvmStatic
    fun d(tag: String, msg: String) {
        loggers.forEach { it.d(tag, msg) }
    }

    @JvmStatic
    fun i(tag: String, msg: String) {
        loggers.forEach { it.i(tag, msg) }
    }

    @JvmStatic
    @JvmOverloads
    fun w(tag: String, msg: String, t: Throwable? = null) {
        loggers.forEach { it.w(tag, msg, t) }
    }

    @JvmStatic
    @JvmOverloads
    fun e(tag: String, msg: String, t: Throwable? = null) {
        loggers.forEach { it.e(tag, msg, t) }
    }
}
