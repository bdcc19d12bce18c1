/*
 * Base for fragments that open with a circular reveal and close with a circular unreveal. Both
 * animations are centred on x and y stored in the arguments by setRevealCenter. onViewCreated
 * starts the reveal and ends in onRevealed. unreveal ends in onUnrevealed, and the revealing flag
 * keeps a second unreveal from starting while one runs.
 */
package com.welsaza.android.ui

import android.os.Bundle
import android.view.View

import androidx.annotation.LayoutRes

import com.welsaza.android.ui.component.AppFragment
import com.welsaza.android.util.AnimUtils

abstract class AbstractRevealFragment : AppFragment {

    companion object {

        fun unrevealAtCenter(fragment: AbstractRevealFragment) {
            fragment.unreveal(fragment.centerX, fragment.centerY)
        }
    }

    /**
     * Read once, on first access, and then cached: setRevealCenter calls made later do not move
     * the centre. A missing key yields 0, and null arguments make requireArguments throw.
     */
    val centerX by lazy { arguments?.getInt("extra_reveal_x") ?: requireArguments().getInt("extra_reveal_x") }
    val centerY by lazy { arguments?.getInt("extra_reveal_y") ?: requireArguments().getInt("extra_reveal_y") }

    var revealing: Boolean = false

    constructor(@LayoutRes layoutId: Int) : super(layoutId)

    /**
     * Performs an unreveal animation only if not currently revealing.
     *
     * May be an immediate callback to [onUnrevealed].
     */
    fun unreveal(x: Int, y: Int) {
        // While revealing is true, further calls are dropped rather than queued.
        if (revealing) return

        revealing = true
        // Without a view, there is nothing to animate, so onUnrevealed runs at once and the flag
        // is cleared straight away.
        when (val view = view) {
            null -> {
                onUnrevealed()
                revealing = false
            }

            else -> AnimUtils.circularUnreveal(view, x, y) {
                onUnrevealed()
                revealing = false
            }
        }
    }

    /**
     * Unless both coordinates are given, the arguments stay untouched, and centerX and centerY
     * keep whatever was stored before.
     */
    fun setRevealCenter(x: Int?, y: Int?) {
        if (x != null && y != null) {
            val args = arguments ?: Bundle(2)
            args.putInt("extra_reveal_x", x)
            args.putInt("extra_reveal_y", y)
            arguments = args
        }
    }

    protected abstract fun onRevealed()

    protected abstract fun onUnrevealed()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        when (val child = this.view) {
            null -> onRevealed()
            else -> AnimUtils.circularReveal(child, centerX, centerY, ::onRevealed)
        }
    }
}
