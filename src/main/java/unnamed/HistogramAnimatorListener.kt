package unnamed

import android.animation.ValueAnimator
import com.welsaza.android.ui.HistogramFragment

/**
 * Moves the histogram's selection marks as their animator runs: kind 0 the value indicator, other
 * kinds the value text, both to the animated x position in pixels.
 */
class HistogramAnimatorListener(
    private val fragment: HistogramFragment,
    private val animator: ValueAnimator,
    private val kind: Int
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        if (fragment.view == null) return
        val x = (animator.animatedValue as Int).toFloat()
        when (kind) {
            0 -> fragment.binding.valueIndicator.translationX = x
            else -> fragment.binding.valueText.translationX = x - fragment.binding.valueText.width / 2f
        }
    }
}
