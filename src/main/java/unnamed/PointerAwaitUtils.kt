/*
 * Suspend helpers for pointer gesture detection that follow one pointer id across events from a
 * FlowState receiver. Each first checks that pointer in node.currentEvent and returns null when it
 * is not pressed. Then each reads further events with awaitPointerEvent until the pointer
 * disappears, lifts or moves. The two-argument awaitLongPressOrTimeout calls the one-argument
 * overload repeatedly, passing each returned change to onLongPress and following that change's id.
 */
package unnamed

import androidx.compose.ui.input.pointer.PointerEventTimeoutCancellationException

@JvmField
val touchSlop: Float = 0.125f / 18f

/**
 * If coordinates.timeoutMillis elapses first, the catch returns upOrCancel or else the first down
 * change; when the pointer vanishes, lifts or moves before that, the block ends normally and the
 * result is null.
 */
suspend fun FlowState.awaitPointerEventWithTimeout(
    idOnPreviousPass: Long,
): PointerInputChange? {
    if (isPointerDownAt(node.currentEvent, idOnPreviousPass)) return null
    val firstDown = node.currentEvent.changes.firstOrNull { pointer ->
        PointerIds.areEqual(pointer.id, idOnPreviousPass)
    } ?: return null
    var upOrCancel: PointerInputChange? = null
    var drag: PointerInputChange = firstDown
    try {
        withTimeout(coordinates.timeoutMillis) {
            var lastKnownPointerEvent = awaitPointerEvent()
            while (true) {
                val currentDrag = lastKnownPointerEvent.changes.firstOrNull {
                    PointerIds.areEqual(it.id, drag.id)
                }
                if (currentDrag == null) break
                if (PointerChanges.changedToUpIgnoreConsumed(currentDrag)) {
                    upOrCancel = currentDrag
                    break
                } else if (!Offsets.areEqual(PointerChanges.positionChange(currentDrag, true), 0L)) {
                    drag = currentDrag
                    break
                } else {
                    lastKnownPointerEvent = awaitPointerEvent()
                }
            }
        }
    } catch (e: PointerEventTimeoutCancellationException) {
        return upOrCancel ?: firstDown
    }
    return null
}

// True when the pointer is missing from the event or no longer pressed
fun isPointerDownAt(pointerEvent: PointerEvent, pid: Long): Boolean {
    val currentPid = pointerEvent.changes.firstOrNull { PointerIds.areEqual(it.id, pid) }
    return currentPid?.pressed != true
}

suspend fun FlowState.awaitLongPressOrTimeout(
    res: Long,
    onLongPress: (PointerInputChange) -> Unit,
): Boolean {
    var pointer = res
    while (true) {
        // Resolves to the one-argument overload. Null ends with false and an up change with true;
        // a moved change is reported, and tracking continues with its id.
        val change = awaitLongPressOrTimeout(pointer) ?: return false
        if (PointerChanges.changedToUpIgnoreConsumed(change)) return true
        onLongPress(change)
        pointer = change.id
    }
}

suspend fun FlowState.awaitLongPressOrTimeout(
    pointerId: Long,
): PointerInputChange? {
    if (isPointerDownAt(node.currentEvent, pointerId)) return null
    var pointer = pointerId
    var currentDrag: PointerInputChange? = null
    while (true) {
        val upOrCancel = awaitPointerEvent()
        currentDrag = upOrCancel.changes.firstOrNull { PointerIds.areEqual(it.id, pointer) }
        if (currentDrag == null) break
        if (PointerChanges.changedToUpIgnoreConsumed(currentDrag)) {
            // Continue with another pressed pointer once the tracked one is lifted
            val otherDown = upOrCancel.changes.firstOrNull { it.pressed } ?: break
            pointer = otherDown.id
        } else if (!Offsets.areEqual(PointerChanges.positionChange(currentDrag, true), 0L)) {
            break
        }
    }
    // Returns the change that ended the loop unless it was consumed, and null when the tracked
    // pointer left the event.
    return if (currentDrag != null && !currentDrag.isConsumed) currentDrag else null
}
