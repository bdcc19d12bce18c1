/*
 * Logs the failure and waits number times 30 seconds, capped at WorkCheckDefaults.MAX_DELAY_MS,
 * then always returns true; for example, number 2 waits 60000 ms unless the cap is lower.
 */
package unnamed

import kotlin.math.min
import kotlinx.coroutines.delay

internal suspend fun unfinishedWorkChecker(throwable: Throwable, number: Long): Boolean {
    WorkLogger.get().error(WorkCheckDefaults.TAG, "Cannot check for unfinished work", throwable);
    val temp = number * 30000L
    val limit = min(temp, WorkCheckDefaults.MAX_DELAY_MS);
    delay(limit)
    return true;
}
