/*
 * Shows an error title, an optional hint and one action button in a centered column. It is set up
 * from styled attributes in init and updated later through the title, hint and action setters or
 * their string resource overloads. A blank title or hint collapses the matching text view. One
 * click listener is shared by both action buttons, and only one of them is visible at a time.
 */
package com.welsaza.android.ui.component

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.annotation.StringRes
import com.welsaza.android.R
import androidx.core.content.ContextCompat
import unnamed.ErrorViewBinding
import unnamed.ThemeAttrIds

/**
 * Column with a title, a hint and one of two action buttons, configured from
 * ThemeAttrIds.ErrorViewAttrs by index.
 */
class ErrorView @JvmOverloads constructor(context: Context, attrs: AttributeSet) :
    LinearLayout(context, attrs) {
    /**
     * Updates the text of actionButton only; actionButtonDark keeps the text read from attributes.
     */
    var action: CharSequence? = null
        set(value) {
            field = value
            binding.actionButton.text = value
        }
    var hint: CharSequence? = null
        set(value) {
            field = value
            binding.hintText.text = value
            // A null or blank hint is hidden so it takes no space; for example, "  " gives GONE.
            binding.hintText.visibility =
                when {
                    value.isNullOrBlank() -> View.GONE
                    else -> View.VISIBLE
                }
        }
    var title: CharSequence? = null
        set(value) {
            field = value
            binding.errorText.text = value
            binding.errorText.visibility =
                when {
                    value.isNullOrBlank() -> View.GONE
                    else -> View.VISIBLE
                }
        }
    private var actionClickListener: View.OnClickListener? = null
    private val binding: ErrorViewBinding =
        ErrorViewBinding.inflate(LayoutInflater.from(getContext()), this)

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL

        // Only the top padding is replaced, with activity_vertical_margin.
        val verticalMargin = resources.getDimensionPixelOffset(R.dimen.activity_vertical_margin)
        setPadding(paddingLeft, verticalMargin, paddingRight, paddingBottom)

        binding.actionButton.setOnClickListener(actionClickListener)
        binding.actionButtonDark.setOnClickListener(actionClickListener)

        val a = getContext().theme.obtainStyledAttributes(attrs, ThemeAttrIds.ErrorViewAttrs, 0, 0)

        binding.errorText.text = a.getString(4)
        // A missing title attribute leaves empty text, which is blank and therefore hidden.
        binding.errorText.visibility = when {
            binding.errorText.text.isBlank() -> View.GONE
            else -> View.VISIBLE
        }

        // Index 0 overrides the title size in pixels only when it is present; otherwise the
        // layout's size stays.
        if (a.hasValue(0)) {
            binding.errorText.setTextSize(TypedValue.COMPLEX_UNIT_PX, a.getDimensionPixelSize(0, 0).toFloat())
        }

        binding.hintText.text = a.getString(5)
        binding.hintText.visibility = when {
            binding.hintText.text.isBlank() -> View.GONE
            else -> View.VISIBLE
        }

        // Index 3 picks the dark variant: the hint is recolored to cloud_2 and actionButtonDark is
        // shown instead of actionButton. In both branches, index 1 gives the button text and index
        // 2, defaulting to true, controls its visibility.
        if (a.getBoolean(3, false)) {
            with(binding.hintText) {
                setTextColor(ContextCompat.getColor(this@ErrorView.context, R.color.cloud_2))
            }

            binding.actionButtonDark.text = a.getString(1)
            binding.actionButtonDark.visibility =
                if (a.getBoolean(2, true)) View.VISIBLE else View.GONE
            binding.actionButton.visibility = View.GONE
        } else {
            binding.actionButton.text = a.getString(1)
            binding.actionButton.visibility =
                if (a.getBoolean(2, true)) View.VISIBLE else View.GONE
            binding.actionButtonDark.visibility = View.GONE
        }

        a.recycle()
    }

    fun setAction(@StringRes actionRes: Int) {
        action = context.getString(actionRes)
    }

    fun setHint(@StringRes hintRes: Int) {
        hint = context.getString(hintRes)
    }

    /**
     * The listener is attached to both action buttons and not to this view itself, so taps
     * elsewhere in the view do not reach it.
     */
    override fun setOnClickListener(listener: View.OnClickListener?) {
        actionClickListener = listener
        binding.actionButton.setOnClickListener(actionClickListener)
        binding.actionButtonDark.setOnClickListener(actionClickListener)
    }

    fun setTitle(@StringRes titleRes: Int) {
        title = context.getString(titleRes)
    }
}
