/*
 * Lays out a fixed row with an icon, a title, a hint and a value text inside a ConstraintLayout,
 * with horizontal padding. During construction it reads styled attributes: icon, tint, icon width,
 * colours, texts and a line limit. When an icon width is given, the title's start margin is
 * recomputed so the title still begins at the shared text position. The text, hint and value
 * properties write straight to the inner views, and the hint hides itself when empty. A background
 * with touch feedback is present only while a click listener is set.
 */
package com.welsaza.android.ui.component

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.welsaza.android.R
import com.welsaza.android.util.extension.getAttrResId
import androidx.core.view.children
import androidx.core.content.ContextCompat
import unnamed.FormItemStaticBinding

class StaticFormItem(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs, 0) {
    private val binding = FormItemStaticBinding.inflate(LayoutInflater.from(context), this)

    init {
        val padding = resources.getDimension(R.dimen.activity_horizontal_margin).toInt()
        setPadding(padding, 0, padding, 0)

        context.theme.obtainStyledAttributes(attrs, R.styleable.StaticFormItem, 0, 0).apply {
            // A zero resource id leaves the layout's own icon in place.
            getResourceId(3, 0).let { if (it != 0) binding.formItemIcon.setImageResource(it) }

            // With the tint attribute present, only a non-zero colour is applied and a zero colour
            // keeps the current tint. With the attribute absent, the tint is cleared.
            if (hasValue(5)) {
                getColor(5, 0).let {
                    if (it != 0) binding.formItemIcon.imageTintList = ColorStateList.valueOf(it)
                }
            } else
                binding.formItemIcon.imageTintList = null

            // The width is set only when the attribute exists, and it falls back to
            // form_item_icon_size if it cannot be read.
            if (hasValue(4)) {
                val defaultSize = resources.getDimensionPixelOffset(R.dimen.form_item_icon_size)
                val spinnerIconSize = getDimensionPixelOffset(4, defaultSize)
                binding.formItemIcon.also {
                    it.layoutParams = it.layoutParams.apply { width = spinnerIconSize }
                }

                val textMarginStart = resources.getDimensionPixelOffset(R.dimen.form_item_text_position)
                // The margin fills the gap between the padded icon's end and
                // form_item_text_position. Example: padding 16, icon 24, position 72 gives a
                // margin of 32. An icon of 64 gives 80 ≥ 72, so the margin is 0.
                val isAligned = paddingStart + spinnerIconSize >= textMarginStart
                binding.formItemTitleText.also {
                    it.layoutParams = (it.layoutParams as ViewGroup.MarginLayoutParams).apply {
                        marginStart = if (isAligned) 0 else textMarginStart - (paddingStart + spinnerIconSize)
                    }
                }
            }

            // This runs after the width step, so a hidden icon always leaves the title with a zero
            // start margin.
            if (getBoolean(0, false) && binding.formItemIcon.drawable == null) {
                binding.formItemIcon.visibility = View.GONE
                binding.formItemTitleText.also {
                    it.layoutParams = (it.layoutParams as ViewGroup.MarginLayoutParams).apply {
                        marginStart = 0
                    }
                }
            }

            binding.formItemTitleText.apply {
                setTextColor(getColor(7, ContextCompat.getColor(context, R.color.textPrimary)))
                text = getString(6)
            }

            binding.formItemHintText.apply {
                setTextColor(getColor(2, ContextCompat.getColor(context, R.color.textSecondary)))
                // The hint goes through the property, so a missing or empty hint also hides the
                // view.
                this@StaticFormItem.hint = getString(1)
            }

            binding.formItemValueText.apply {
                setTextColor(getColor(9, ContextCompat.getColor(context, R.color.textPrimary)))
                // The default Int.MAX_VALUE places no limit on the lines.
                maxLines = getInt(10, Int.MAX_VALUE)
                value = getString(8)
            }

            recycle()
        }
    }


    var text: CharSequence?
        get() = binding.formItemTitleText.text
        set(value) = binding.formItemTitleText.run { text = value }

    var hint: CharSequence?
        get() = binding.formItemHintText.text
        set(value) = binding.formItemHintText.run {
            text = value
            // Both null and an empty string hide the hint, and any other text shows it.
            visibility = if (value.isNullOrEmpty()) View.GONE else View.VISIBLE
        }

    var value: CharSequence?
        get() = binding.formItemValueText.text
        set(value) = binding.formItemValueText.run { text = value }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        children.forEach { it.isEnabled = enabled }
    }

    /**
     * Passing null also removes the background, so an unclickable row shows no touch feedback.
     */
    override fun setOnClickListener(l: OnClickListener?) {
        super.setOnClickListener(l)
        when (l) {
            null -> background = null
            else -> setBackgroundResource(context.getAttrResId(android.R.attr.selectableItemBackground))
        }
    }
}
