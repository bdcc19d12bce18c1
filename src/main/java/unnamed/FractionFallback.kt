/*
 * Reads a fraction from a primary source and falls back to a second one, skipping any value
 * outside [0, 1], and can refresh both sources one after the other.
 */
package unnamed

class FractionFallback(
    val primary: FractionSource,
    val fallback: FractionSource
) {

    // The first value within [0, 1] wins; 1.0 when neither source has one.
    fun fraction(): Double {
        val primaryValue = primary.currentValue()
        if (primaryValue != null) {
            val doubleValue = primaryValue.toDouble()
            if (0.0 <= doubleValue && doubleValue <= 1.0) {
                return doubleValue
            }
        }
        // Example: a primary value of 1.5 is skipped, so a fallback value of 0.4 is returned.
        val fallbackValue = fallback.currentValue()
        if (fallbackValue != null) {
            val doubleValue = fallbackValue.toDouble()
            if (0.0 <= doubleValue && doubleValue <= 1.0) {
                return doubleValue
            }
        }
        return 1.0
    }

    suspend fun runSequentially() {
        // The fallback refresh starts only after the primary one finishes.
        primary.refresh()
        fallback.refresh()
    }
}
