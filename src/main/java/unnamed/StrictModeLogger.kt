/*
 * Builds its exception, with tag and value in the message, when the object is created, so the
 * trace points at the creation site rather than at evaluate.
 */
package unnamed

import android.util.Log

import androidx.window.core.WindowStrictModeException

/**
 * Failed check that, on [evaluate], throws, logs or ignores its value depending on [level].
 */
class StrictModeLogger(
    @JvmField val value: Any,
    @JvmField val tag: String,
    factory: BookingDetailsFactory,
    @JvmField val level: Int,
) : Toggle() {
    @JvmField
    val trace: WindowStrictModeException

    init {
        trace = WindowStrictModeException(tag + " value: " + value).apply {
            // Leaves out the two innermost frames
            stackTrace = stackTrace.drop(2).toTypedArray()
        }
    }

    /**
     * Ignores both arguments, so added labels change nothing.
     */
    override fun withLabel(s: String, function: (Any?) -> Any?): Toggle {
        return this
    }

    override fun evaluate(): Any? {
        // Ordinal 0 throws the prepared exception, 1 logs at debug level and 2 does nothing; both
        // non-throwing paths return null.
        when (RuntimeHelpers.ordinalOf(level)) {
            0 -> throw trace
            1 -> {
                Log.d("sf9", "$tag value: $value")
                return null
            }
            2 -> return null
            else -> {
                ErrorUtils.unreachable()
                return null
            }
        }
    }
}
