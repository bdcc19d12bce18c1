/*
 * Applies one instant change to a playback animation state, chosen by the setter code: show fully,
 * reset size and offset, or stop an animation. Codes 3 and above both stop the alpha animation.
 */
package unnamed

class ProgressUpdateAction(
    val state: PlaybackAnimationState,
    val setter: Int
) {
    suspend operator fun invoke() {
        when (setter) {
            0 -> state.alphaAnimation.snapTo(1f)
            1 -> {
                // The size snaps to zero and the offset is cleared with looping switched off.
                state.sizeAnimation.snapTo(PackedOffset(0L))
                state.offset = PackedOffset(0L)
                state.isLooping = false
            }
            2 -> state.sizeAnimation.stop()
            3 -> state.alphaAnimation.stop()
            else -> state.alphaAnimation.stop()
        }
    }
}
