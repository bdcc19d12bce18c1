/*
 * Starts a progress action, waits for the first matching item, then for a released one; the
 * timeout action gets 0 when none arrives, or 1 before the callback receives its value.
 */
package unnamed

class PollingCollector(val scope: fx1, val context: suspend (Any, Any) -> Any,
    val callback: (Any?) -> Unit, val progress: Progress) {

    suspend fun collect(flowState: FlowState) {
        CoroutineLauncher.launch(scope, null, null, DelayedActionLambda(progress, null, 0), 3)
        val first = SuspendHelper.awaitFirstMatchDefault(flowState, 3) as ItemState
        first.consume()
        // Identity check: the handler action launches only when a real handler was passed.
        if (context !== SuspendHelper.NOOP_HANDLER)
            CoroutineLauncher.launch(scope, null, null, HandlerActionLambda(context, progress, first, null, 0), 3)
        val next = SuspendHelper.awaitRelease(flowState, ScanMode.Main) as ItemState?
        if (next == null)
            CoroutineLauncher.launch(scope, null, null, TimeoutAction(progress, null, 0), 3)
        else {
            next.consume()
            CoroutineLauncher.launch(scope, null, null, TimeoutAction(progress, null, 1), 3)
            callback.invoke(ProgressValue(next.value))
        }
    }
}
