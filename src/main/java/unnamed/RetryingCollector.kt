/*
 * Turns load events into results for the delegate collector. A request triggers a repository load
 * for the activity, type and partner id, while ready and error events are wrapped as results. A
 * skip, or a load that returns null, emits nothing.
 */
package unnamed

import androidx.fragment.app.FragmentActivity
import kotlinx.coroutines.flow.FlowCollector

class RetryingCollector(
    val delegate: FlowCollector<LoadResult>,
    val repository: LoadResultRepository,
    val activity: FragmentActivity,
    val type: String,
    val partnerId: String
) : FlowCollector<LoadEvent> {
    override suspend fun emit(value: LoadEvent) {
        val data: LoadResult? = when (value) {
            LoadRequested -> {
                repository.load(
                    activity,
                    type,
                    partnerId
                )
            }
            LoadSkipped -> {
                // Do nothing
                null
            }
            is LoadReady -> {
                ReadyResult(value.payload)
            }
            is LoadError -> {
                ErrorResult(value.cause)
            }
        }

        if (data != null) {
            delegate.emit(data)
        }
    }
}
