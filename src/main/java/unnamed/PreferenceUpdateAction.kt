/*
 * A suspend action that either runs a seek block in its own scope (type 0) or snaps a
 * SeekableState straight to id (type 1). Both paths finish with conscr.onTransitionEnd(). The two
 * public constructors differ only in parameter order, and that order picks the type.
 */
package unnamed

import kotlinx.coroutines.coroutineScope

class PreferenceUpdateAction private constructor(
    @JvmField val type: Int,
    @JvmField val vm: SeekableState,
    @JvmField val id: Any,
    @JvmField val conscr: TransitionController,
) : suspend () -> Unit {

    constructor(conscr: TransitionController, vm: SeekableState, id: Any) : this(0, vm, id, conscr)

    constructor(vm: SeekableState, id: Any, conscr: TransitionController) : this(1, vm, id, conscr)

    override suspend fun invoke() {
        when (type) {
            0 -> {
                // coroutineScope returns only after SeekTargetBlock and its children finish, so
                // onTransitionEnd runs afterwards; if the block throws, it is skipped.
                coroutineScope(SeekTargetBlock(vm, id, conscr, null))
                conscr.onTransitionEnd()
            }
            else -> {
                vm.endAnimation()
                val current = vm.currentState
                vm.lastFrameNanos = Long.MIN_VALUE
                vm.setProgress(0f)
                // Negative marker: -4 for the target state, -5 for the current state, -3 otherwise.
                val task = when (id) {
                    vm.targetState.value -> -4f
                    current.value -> -5f
                    else -> -3f
                }
                conscr.setTargetState(id)
                conscr.setPlayTimeNanos(0L)
                current.value = id
                vm.setProgress(0f)
                vm.onTargetChanged(id)
                conscr.setFraction(task)
                // Only an id matching neither state animates to the end.
                if (task == -3f) {
                    vm.animateToEnd()
                }
                conscr.onTransitionEnd()
            }
        }
    }
}
