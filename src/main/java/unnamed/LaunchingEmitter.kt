package unnamed

import kotlinx.coroutines.CoroutineScope

class LaunchingEmitter(
    val scope: CoroutineScope,
    val state: MutableBoolState,
    val handler: InputHandler
) {
    // Starts the first step, waits for the result, then starts the step that uses it.
    suspend fun invoke(deferred: PendingResult, data: PackedValue) {
        val device = data.value
        CoroutineLauncher.start(scope, null, null, LaunchStep(state, device, handler, null, 3), 3)
        // The first step is already launched, so it runs while this call waits for the result.
        val result = deferred.await()
        CoroutineLauncher.start(scope, null, null, ResultStep(state, result, handler, null), 3)
    }
}
