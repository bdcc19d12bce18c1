/*
 * Launches a Waiter job with the timeout and sink alongside holder.awaitRelease, then emits events
 * to flow depending on whether the job has already finished, and clears callback.pendingPress on
 * every path.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope

class WaitForJobContinuation(
    private val holder: ReleaseAwaiter,
    private val timeoutMillis: Long,
    private val flow: EventSink,
    private val callback: PressTracker,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        val job =
            CoroutineLauncher.launch(
                scope,
                null,
                null,
                Waiter(callback, timeoutMillis, flow, null, 0),
                3,
            )
        val jobResult = holder.awaitRelease()

        // If the job already ended, only an existing pendingPress yields an event: ReleaseEvent on
        // a true result, CancelEvent otherwise.
        if (!job.isActive) {
            val payment = callback.pendingPress
            if (payment != null) {
                flow.emit(if (jobResult) ReleaseEvent(payment) else CancelEvent(payment))
            }
            callback.pendingPress = null
            return
        }

        // The job is cancelled and joined before any emit, so a true result then yields a new
        // PressEvent followed by its ReleaseEvent.
        job.cancel(null)
        job.join()
        if (!jobResult) {
            callback.pendingPress = null
            return
        }

        val success = PressEvent(timeoutMillis)
        flow.emit(success)
        flow.emit(ReleaseEvent(success))
        callback.pendingPress = null
    }
}
