// Stand-in for android-simple-tooltip (io.github.douglasjunior.androidSimpleTooltip, not served):
// a tooltip that holds its settings and whether it is showing; it draws no popup.
package io.github.douglasjunior.androidSimpleTooltip

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.annotation.IdRes

class SimpleTooltip private constructor(builder: Builder) {
    val anchorView: View? = builder.anchorView
    val contentView: View = builder.contentView ?: TextView(builder.context)
    val gravity: Int = builder.gravity
    val margin: Float = builder.margin
    val arrowColor: Int = builder.arrowColor
    val dismissOnInsideTouch: Boolean = builder.dismissOnInsideTouch
    val dismissOnOutsideTouch: Boolean = builder.dismissOnOutsideTouch
    val modal: Boolean = builder.modal
    private val onDismissListener: OnDismissListener? = builder.onDismissListener

    var isShowing = false
        private set
    private var dismissed = false

    fun interface OnDismissListener {
        fun onDismiss(tooltip: SimpleTooltip)
    }

    fun show() {
        check(!dismissed) { "Tooltip has been dismissed." }
        isShowing = true
    }

    fun dismiss() {
        if (dismissed) return
        dismissed = true
        isShowing = false
        onDismissListener?.onDismiss(this)
    }

    fun <T : View> findViewById(@IdRes id: Int): T = contentView.findViewById<T>(id)!!

    class Builder(internal val context: Context) {
        internal var anchorView: View? = null
        internal var contentView: View? = null
        internal var textViewId = android.R.id.text1
        internal var gravity = Gravity.BOTTOM
        internal var margin = -1f
        internal var arrowColor = 0
        internal var dismissOnInsideTouch = true
        internal var dismissOnOutsideTouch = true
        internal var modal = false
        internal var onDismissListener: OnDismissListener? = null

        fun anchorView(view: View) = apply { anchorView = view }
        fun contentView(view: View, @IdRes textViewId: Int) = apply { contentView = view; this.textViewId = textViewId }
        fun gravity(gravity: Int) = apply { this.gravity = gravity }
        fun margin(margin: Float) = apply { this.margin = margin }
        fun arrowColor(color: Int) = apply { arrowColor = color }
        fun dismissOnInsideTouch(dismiss: Boolean) = apply { dismissOnInsideTouch = dismiss }
        fun dismissOnOutsideTouch(dismiss: Boolean) = apply { dismissOnOutsideTouch = dismiss }
        fun modal(modal: Boolean) = apply { this.modal = modal }
        fun onDismissListener(listener: OnDismissListener) = apply { onDismissListener = listener }

        /**
         * In this stub, build passes a margin of -1 and an arrow color of 0 through unchanged,
         * whereas the library's build replaces a negative margin and a zero arrow color with
         * default values read from its own resources.
         */
        fun build(): SimpleTooltip {
            requireNotNull(anchorView) { "Anchor view not specified." }
            return SimpleTooltip(this)
        }
    }
}
