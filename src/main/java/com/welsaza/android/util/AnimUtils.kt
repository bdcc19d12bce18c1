package com.welsaza.android.util

import android.animation.Animator
import android.content.Context
import android.view.View
import android.view.ViewAnimationUtils

/**
 * Util methods for triggering circular [Animator]s.
 */
object AnimUtils {

  /**
   * Use hypotenuse trick to guarantee that radius will cover entire view
   * No matter what corner is used as origin
   */
  private fun getCoveringRadius(context: Context, startX: Int, startY: Int): Float {
    val screenUsableSize = DeviceUtils.getAppUsableScreenSize(context)
    val x = startX.toDouble()
    val y = startY.toDouble()
    // This takes the farthest of the four screen corners from the start point, so the circle
    // covers the whole area from any origin. For a 1080x1920 usable size and a start of (100,
    // 200), the corner distances are about 224, 1000, 1723 and 1980, giving 1980. It is measured
    // against the app's usable screen size, not the view's own bounds.
    return Math.max(
      Math.max(
          Math.max(
              Math.max(0.0, Math.hypot(x, y)),
              Math.hypot(x - screenUsableSize.x, y)
          ),
          Math.hypot(x, y - screenUsableSize.y)
      ),
      Math.hypot(x - screenUsableSize.x, y - screenUsableSize.y)
    ).toFloat()
  }

  /**
   * Triggers a circular reveal animation for the given [view] starting from
   * [startX] & [startY].
   *
   * @param startX center x of the circle to be animated, -1 to skip the animation.
   * @param startY center y of the circle to be animated.
   * @param onDone to be invoked when animation finishes.
   */
  fun circularReveal(view: View, startX: Int, startY: Int, onDone: () -> Unit) {
    // -1 skips the animation, and onDone runs synchronously before returning.
    if (startX == -1) {
      onDone()
      return
    }
    // If the reveal cannot be created or started, for example on a view that is not attached, the
    // exception is swallowed and onDone still runs. Callers then continue without the animation.
    try {
      val animator = ViewAnimationUtils.createCircularReveal(view, startX, startY, 0f,
          getCoveringRadius(view.context, startX, startY))
      animator.duration = view.context.resources.getInteger(android.R.integer.config_mediumAnimTime).toLong()
      animator.addListener(object : AnimatorListenerImpl() {
        private var finished = false

        override fun onAnimationEnd(animation: Animator) {
          if (finished) return
          finished = true
          onDone()
        }

        override fun onAnimationCancel(animation: Animator) {
          if (finished) return
          finished = true
          onDone()
        }

      })
      animator.start()
    } catch (e: Exception) {
      onDone()
    }
  }

  /**
   * Triggers a circular unreveal animation for the given [view] shrinking towards
   * [endX] & [endY], then hides the [view].
   *
   * @param endX center x of the circle to be animated, -1 to skip the animation.
   * @param endY center y of the circle to be animated.
   * @param onDone to be invoked when animation finishes.
   */
  fun circularUnreveal(
    view: View,
    endX: Int,
    endY: Int,
    onDone: () -> Unit
  ) {
    if (endX == -1) {
      onDone()
      return
    }
    try {
      val animator = ViewAnimationUtils.createCircularReveal(
          view, endX, endY, getCoveringRadius(view.context, endX, endY), 0f)
      animator.duration = view.context.resources.getInteger(android.R.integer.config_mediumAnimTime).toLong()
      animator.addListener(object : AnimatorListenerImpl() {
        private var finished = false

        override fun onAnimationEnd(animation: Animator) {
          if (finished) return
          finished = true
          // The view is hidden before onDone, so the callback already sees it as GONE.
          view.visibility = View.GONE
          onDone()
        }

        override fun onAnimationCancel(animation: Animator) {
          if (finished) return
          finished = true
          view.visibility = View.GONE
          onDone()
        }

      })
      animator.start()
    } catch (e: Exception) {
      onDone()
    }
  }

  /**
   * Default implementation of [Animator.AnimatorListener] -> overrides functions with empty method bodies.
   * Makes it unnecessary to implement all the methods from [Animator.AnimatorListener]!
   */
  open class AnimatorListenerImpl : Animator.AnimatorListener {
    /**
     * The empty bodies let subclasses override only the events they need.
     */
    override fun onAnimationRepeat(animation: Animator) {}

    override fun onAnimationEnd(animation: Animator) {}

    override fun onAnimationCancel(animation: Animator) {}

    override fun onAnimationStart(animation: Animator) {}
  }

}
