/*
 * Once an animation ends, resets the view's height to wrap_content so the view sizes to its
 * content again.
 */
package unnamed

import android.animation.Animator
import android.view.View
import android.view.ViewGroup

import com.welsaza.android.util.AnimUtils

class WrapContentOnAnimationEnd(val view: View) : AnimUtils.AnimatorListenerImpl() {
    /** Sets fixed height to 'wrap_content' on animation end */
    override fun onAnimationEnd(animation: Animator) {
        val p = view.layoutParams as ViewGroup.LayoutParams
        p.height = ViewGroup.LayoutParams.WRAP_CONTENT
        // Assigning layoutParams again makes the view request a new layout, which changing the
        // field alone would not do.
        view.layoutParams = p
        super.onAnimationEnd(animation)
    }
}
