/*
 * Runs one flash step chosen by index: 0–2 raise the first, second or third animatable to 1, and
 * any other index returns the first to 0.
 */
package unnamed

class SuspendFlashLoop(private val host: FlashAnimationState, private val index: Int) {
    suspend operator fun invoke() {
        when (index) {
            0 -> host.firstAnimatable.animateTo(1f, tween(75, easing = standardEasing))
            1 -> host.secondAnimatable.animateTo(1f, tween(225, easing = alternateEasing))
            2 -> host.thirdAnimatable.animateTo(1f, tween(225, easing = standardEasing))
            else -> host.firstAnimatable.animateTo(0f, tween(150, easing = standardEasing))
        }
    }
}
