/*
 * Loads a spot list for a request from the primary or secondary source, with the fallback source
 * as backup, and merges the three sources' boolean states into one flow.
 */
package unnamed

import kotlinx.coroutines.flow.combine

class AvailableSpotsFetcher(
    val primarySource: PrimarySource,
    val secondarySource: SecondarySource,
    val fallbackSource: FallbackSource,
    val cache: RequestCache
) {

    val combinedSpots = combine(
        primarySource.state,
        secondarySource.state,
        fallbackSource.state
    ) { primary, secondary, fallback -> primary || secondary || fallback }

    suspend fun fetchSpots(request: UnvalidatedCardNumber): List<*>? {
        val key = request.key ?: return null

        // Cached keys are served by the primary source, the rest by the secondary one.
        val data = if (!cache.store.containsKey(key)) {
            secondarySource.loadList(request)
        } else {
            primarySource.loadList(request)
        }

        // A null list and an empty list both count as no result, so the fallback source answers.
        return data?.takeIf { it.isNotEmpty() }
            ?: fallbackSource.loadList(request)
    }
}
