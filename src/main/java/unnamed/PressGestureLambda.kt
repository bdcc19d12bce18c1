/*
 * Builds the handler that finishes a press: it waits for the pointer to lift or cancel on the main
 * pass, then notifies the press scope asynchronously and calls the matching callback.
 */
package unnamed

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

fun pressGesture(
    coroutineScope: CoroutineScope,
    onRelease: (PointerOffset) -> Unit,
    onCancel: (PointerOffset) -> Unit,
    initialDown: Ref.ObjectRef<PointerChange>,
    pressScope: PressScope
): suspend FlowState.() -> Unit = {
    // Wait for the pointer to go up; null means the press was cancelled.
    val up = waitForUpOrCancellation(PointerScanMode.Main)
    if (up != null) {
        // Consumed so other handlers treat this release as already handled.
        up.consume()
        coroutineScope.launch { pressScope.release() }
        onRelease(PointerOffset(up.position))
    } else {
        coroutineScope.launch { pressScope.cancel() }
        // A cancelled press has no up event, so the first down's position is reported instead.
        onCancel(PointerOffset(initialDown.element.position))
    }
}
