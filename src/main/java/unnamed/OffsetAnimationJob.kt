/*
 * Animates one axis of a two-axis value: orientation picks x or y of the size, the state's
 * animator runs toward that target, and the result overwrites the same axis of the value.
 */
package unnamed

/**
 * Animates along the state's orientation from [size] and writes the consumed amount back into [value].
 */
class OffsetAnimationJob internal constructor(
    private val state: OffsetState,
    private val value: LongValue,
    private val size: PackedVelocity
) : suspend (AnimationBlock) -> Unit {
    override suspend fun invoke(v: AnimationBlock) {
        val block = StateAnimationBlock(state, v)
        val animator = state.animator
        // The other axis is kept from this snapshot, taken before the animation suspends.
        val start = value.value
        val target = state.applyDirection(
            when (state.orientation) {
                Orientation.Horizontal -> size.x
                else -> size.y
            }
        )
        val offset = state.applyDirection(animator.animate(block, target))

        val delta = when (state.orientation) {
            Orientation.Horizontal -> start.copy(x = offset)
            else -> start.copy(y = offset)
        }

        value.value = delta
    }
}
