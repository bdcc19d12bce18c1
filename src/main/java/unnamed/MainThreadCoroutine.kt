/*
 * Suspend function forwarding each state to SuspendHelper.awaitStableResult using ThreadMode.Main.
 */
package unnamed

internal class MainThreadCoroutine : suspend (FlowState) -> Any? {
    override suspend fun invoke(state: FlowState): Any? =
        SuspendHelper.awaitStableResult(state, ThreadMode.Main)
}
