/*
 * Maps each incoming SourceMode to a flow and re-emits that flow's values into the given
 * collector. Null emits nothing, SHARED reuses the holder's shared flow, and MAPPED wraps the
 * mapper flow.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.emptyFlow

class ResultMapper(
        val holder: SourceHolder,
        val mapper: Flow<Any?>
) : suspend (FlowCollector<Any?>, Any?) -> Unit {

    override suspend fun invoke(upstream: FlowCollector<Any?>, value: Any?) {
        val data = value as SourceMode?

        val transformer: Flow<Any?> = when (data) {
            null -> emptyFlow()
            SourceMode.SHARED -> holder.shared as Flow<Any?>
            SourceMode.MAPPED -> MappedFlow(mapper, 0)
        }
        upstream.emitAll(transformer)
    }
}
