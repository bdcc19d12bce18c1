/*
 * Exposes a Compose state value through getValue, and in collect walks throttleFlow asserting that
 * each entry is non-null. Whether the walk finishes or throws, the finally block clears
 * isFirstEmission and passes the current state value to onError, together with
 * EmptyTypeSerializers.isActive for the current coroutine context.
 */
package unnamed

import androidx.compose.runtime.mutableStateOf
import kotlin.coroutines.coroutineContext

internal class ListStateCollector(
    val throttleFlow: List<ListEntry?>,
    initialValue: Any?,
    val throttleOptions: ThrottleOptions,
    requestContext: RequestContext,
    val onError: (FontSuccess) -> Unit,
    scope: AppServiceFactory,
) : ValueSource {

    val state = mutableStateOf(initialValue)
    var isFirstEmission = true

    override fun getValue(): Any? = state.value

    suspend fun collect() {
        try {
            for (index in throttleFlow.indices) {
                // each entry is only checked for null
                throttleFlow[index]!!
            }
        } finally {
            val active = EmptyTypeSerializers.isActive(coroutineContext)
            isFirstEmission = false
            onError(FontSuccess(state.value, active))
        }
    }
}
