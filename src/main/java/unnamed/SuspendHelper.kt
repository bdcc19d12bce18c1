package unnamed

import kotlinx.coroutines.coroutineScope

@JvmField
val defaultPressHandler = PressGestureLambda(3, null, 2)

/**
 * Runs the tap block in a child scope, so this returns only after every coroutine launched inside
 * it has finished.
 */
suspend fun PointerInputScope.runWithScope(onTap: (Any?) -> Unit) {
    coroutineScope(TapGestureBlock(this, defaultPressHandler, null, null, onTap, null, 8))
}

// Waits until no change of an event matches the rejection check, then returns the first change.
suspend fun AwaitPointerEventScope.awaitFirstMatch(
    canConsume: Boolean = true,
    pass: PointerEventPass = PointerEventPass.Main
): PointerInputChange {
    while (true) {
        val event = awaitPointerEvent(pass)
        // With canConsume, a change that is consumed, out of bounds or lifted rejects the event.
        // Otherwise, a change still within touch slop rejects it.
        if (!event.changes.fastAny {
                if (canConsume) it.isConsumed || it.isOutOfBounds || !it.pressed else !it.isTouchSlopExceeded
            }) {
            // Assumes the event carries at least one change.
            return event.changes[0]
        }
    }
}

// Returns the first change once every change is released, or null when a change is consumed or leaves the bounds.
suspend fun AwaitPointerEventScope.awaitStableResult(pass: PointerEventPass): PointerInputChange? {
    var event = awaitPointerEvent(pass)
    while (true) {
        if (event.changes.fastAll { it.isReleased }) {
            return event.changes[0]
        }
        if (event.changes.fastAny { it.isConsumed || it.exceedsBounds(pointerHandler.boundsSize, touchPadding()) }) {
            return null
        }
        // Checks the Final pass too, so a consumption made in a later pass also cancels the
        // result.
        val finalEvent = awaitPointerEvent(PointerEventPass.Final)
        if (finalEvent.changes.fastAny { it.isConsumed }) {
            return null
        }
        event = awaitPointerEvent(pass)
    }
}

suspend fun AwaitPointerEventScope.awaitIdle() {
    var currentEvent = awaitPointerEvent()
    while (true) {
        // Consumes every change until no pointer is pressed, then returns on the first event with
        // nothing down.
        currentEvent.changes.fastForEach { it.consume() }
        if (currentEvent.changes.fastAny { it.pressed }) {
            currentEvent = awaitPointerEvent()
        } else {
            break
        }
    }
}
