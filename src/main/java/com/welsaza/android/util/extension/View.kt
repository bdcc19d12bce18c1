package com.welsaza.android.util.extension

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Point
import android.graphics.Rect
import android.util.TypedValue
import android.view.View
import android.view.View.MeasureSpec
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.DecelerateInterpolator
import android.widget.TextSwitcher
import android.widget.TextView
import androidx.annotation.AnyRes
import androidx.annotation.AttrRes
import unnamed.LogDispatcher

/**
 * Simple shorthand for setting [View.OnTouchListener] which returns fixed value of [block].
 * @param block true if down touch events should be consumed
 */
fun View.blockTouchBelow(block: Boolean) {
    // This replaces any existing touch listener. Returning true consumes every event, so views
    // underneath get none.
    setOnTouchListener { _, _ -> block }
}

/**
 * Performs quick fade in animation of view when it becomes visible.
 * Does nothing if the view is already fading in or visible without fading out.
 */
fun View.fadeIn() {
    // A running fade-out is not skipped here; it is interrupted below and faded back in.
    if (animation is FadeInAnimation || (visibility == View.VISIBLE && animation !is FadeOutAnimation)) return

    (animation as? FadeOutAnimation)?.setAnimationListener(null)
    // The fade-out listener was detached just before, so its end callback cannot hide the view
    // once it is shown again.
    clearAnimation()
    visibility = View.VISIBLE
    startAnimation(
        AlphaAnimation(0f, 1f).apply {
            duration = context.resources.getInteger(android.R.integer.config_shortAnimTime).toLong()
        }
    )
}

/**
 * Animates the view towards invisible state, if [setInvisible] is false then sets view to [View.GONE].
 * @param setInvisible true if [View.INVISIBLE] should be set, [View.GONE] otherwise
 * @param onDone on invisible callback once animation is done, directly after view setup to [view] reference otherwise
 *
 */
fun View.fadeOut(setInvisible: Boolean = true, onDone: ((View) -> Unit)? = null) {
    // A fade-out already running is left alone, and this call's onDone is never invoked.
    if (animation is FadeOutAnimation) return
    if (visibility == View.VISIBLE) {
        (animation as? FadeInAnimation)?.setAnimationListener(null)
        clearAnimation()
        visibility = View.VISIBLE
        startAnimation(
            FadeOutAnimation(context).apply {
                setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationRepeat(animation: Animation) {}
                    override fun onAnimationStart(animation: Animation) {}
                    override fun onAnimationEnd(animation: Animation) {
                        // Final visibility and onDone wait for the end of the animation.
                        this@fadeOut.visibility = if (setInvisible) View.INVISIBLE else View.GONE
                        onDone?.invoke(this@fadeOut)
                    }
                })
            }
        )
    } else {
        // Without animation, a GONE view stays GONE even when setInvisible is true, and onDone
        // runs at once.
        if (!setInvisible) visibility = View.GONE
        onDone?.invoke(this)
    }
}

/**
 * Resolves dimension as [Int] from given [attrId] used within current theme.
 * @param attrId attr within *any* style (styled view, style defined within theme, etc.)
 * @return resolved dimen.
 */
fun Context.getAttrDimension(@AttrRes attrId: Int) = TypedValue().apply {
    // References are followed to the final value. The dimension is converted with display metrics
    // and truncated, so 10.7px gives 10.
    theme.resolveAttribute(attrId, this, true)
}.getDimension(resources.displayMetrics).toInt()

/**
 * Resolves [attrId] within style context to value defined within theme.
 * For more cases use [android.content.res.Resources.Theme.resolveAttribute] directly
 */
@AnyRes
fun Context.getAttrResId(@AttrRes attrId: Int) = TypedValue().apply {
    // resourceId is 0 when the attribute resolves to a plain value rather than a resource.
    theme.resolveAttribute(attrId, this, true)
}.resourceId

/**
 * Returns center point (coordinates) of current view on screen
 */
fun View.getCenterOnScreen() = intArrayOf(0, 0).let {
    // At (100, 200) on screen with size 50x40, the center is (125, 220).
    getLocationOnScreen(it)
    Point(
        // left coordinate is the view's left edge, so we need to add half of current view width
        it[0] + width / 2,
        it[1] + height / 2
    )
}

/**
 * Returns center vertically for current [View]
 */
fun View.getMiddle() = top + measuredHeight / 2

/**
 * Checks if view is fully visible
 */
fun View.isFullyVisible(): Boolean {
    val rect = Rect()
    getGlobalVisibleRect(rect)
    // A smaller visible rect means the view is clipped by a parent or the screen edge.
    return height == rect.height() && width == rect.width()
}

/**
 * Resizes view slightly for pulse effect of view.
 */
fun View.pulse() {
    // The scale ends at 1f, overwriting any earlier scale.
    ValueAnimator.ofFloat(1f, 1.2f, 1f).run {
        duration = resources.getInteger(android.R.integer.config_longAnimTime).toLong()
        interpolator = DecelerateInterpolator()
        addUpdateListener {
            this@pulse.scaleX = it.animatedValue as Float
            this@pulse.scaleY = it.animatedValue as Float
        }
        start()
    }
}

/**
 * Calculates relative top offset of view related to given [targetParent] ancestor in hierarchy.
 */
fun View.relativeTop(targetParent: ViewGroup): Int {
    val parent = parent // not a smartcast LOL
    return when {
        // If targetParent is never found, the sum up to the root is returned.
        parent == null -> 0.also { LogDispatcher.w("View", "target parent not found in hierarchy") }
        // top is relative to the direct parent. A top of 10 inside a parent at top 30 in
        // targetParent gives 40.
        parent == targetParent -> top
        else -> top + (parent as View).relativeTop(targetParent)
    }
}

/**
 * Sets text to [TextSwitcher] only if text differs to avoid animating same text on [TextSwitcher] view.
 * @param text text to set
 */
fun TextSwitcher.setTextIfNeeded(text: CharSequence) {
    if (text != (currentView as? TextView)?.text) {
        setText(text)
    }
}

/**
 * Draws the view, measured without constraints, into a new bitmap.
 */
fun View.toBitmap(): Bitmap {
    // UNSPECIFIED lets the view take its wanted size. A zero width or height makes createBitmap
    // throw.
    measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED))
    layout(0, 0, measuredWidth, measuredHeight)
    val bitmap = Bitmap.createBitmap(measuredWidth, measuredHeight, Bitmap.Config.ARGB_8888)
    draw(Canvas(bitmap))
    return bitmap
}

/**
 * Triggers ripple on the view through setting view to pressed for small period of time.
 */
fun View.triggerRipple() {
    // The current drawable state is kept so the pressed state can be undone.
    val oldState = background.state
    background.state = intArrayOf(android.R.attr.state_pressed, android.R.attr.state_enabled)
    // apply ripple for short period of time by setting state back to oldState on next message loop
    post {
        background.state = oldState
    }
}
