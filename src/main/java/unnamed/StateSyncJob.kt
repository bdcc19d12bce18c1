/*
 * Runs one collection on the coordinator chosen by variant: 0 skips the first state update and
 * collects the rest, while any other value collects events.
 */
package unnamed

import kotlinx.coroutines.flow.drop

class StateSyncJob(
    private val owner: SyncCoordinator,
    private val variant: Int
) {
    suspend fun run() {
        when (variant) {
            0 -> owner.stateUpdates.drop(1).collect(SyncCollector(owner, 1))
            // Collecting the event stream never completes.
            else -> owner.events.collect(SyncCollector(owner, 2))
        }
    }
}
