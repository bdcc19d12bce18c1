package unnamed

import android.animation.ValueAnimator
import com.welsaza.android.R
import com.welsaza.android.ui.ShareFragment
import com.welsaza.android.util.extension.toLocaleString

/**
 * Writes the animated points count of ShareFragment (started by ObserverAdapter kind 26): index 0
 * is the earned text, any other index the pending text.
 */
class ShareCountUpdateListener(
    @JvmField val fragment: ShareFragment,
    @JvmField val animator: ValueAnimator,
    @JvmField val index: Int
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val text = fragment.getString(
            R.string.amount_spotcoins,
            (animator.animatedValue as Int).toLocaleString(fragment.requireContext())
        )
        if (index == 0) {
            fragment.binding.earnedText.text = text
        } else {
            fragment.binding.pendingText.text = text
        }
    }
}
