/*
 * Shows a settings row made of an icon, a title, an optional hint and a switch, and acts as a
 * Checkable by forwarding to that switch. Construction applies padding, a minimum height and a
 * touch-feedback background, then reads styled attributes. It finally installs a click listener so
 * that tapping anywhere on the row toggles the switch. Check-change callbacks are attached to the
 * switch itself, so they also fire for changes made through setChecked or toggle.
 */
package com.welsaza.android.ui.component

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Checkable
import androidx.constraintlayout.widget.ConstraintLayout
import com.welsaza.android.R
import com.welsaza.android.util.extension.getAttrDimension
import com.welsaza.android.util.extension.getAttrResId
import android.widget.CompoundButton
import androidx.core.view.children
import androidx.core.content.ContextCompat
import unnamed.FormItemSwitchBinding
import unnamed.ThemeAttrIds

class SwitchFormItem(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs, 0), Checkable {
    companion object {
        val DEFAULT_VALUE = 0
    }

    private val binding = FormItemSwitchBinding.inflate(LayoutInflater.from(context), this)

    init {
        val padding = resources.getDimension(R.dimen.activity_horizontal_margin).toInt()
        setPadding(padding, 0, padding, 0)

        minHeight = context.getAttrDimension(android.R.attr.listPreferredItemHeight)
        setBackgroundResource(context.getAttrResId(android.R.attr.selectableItemBackground))

        // Indexes: 0 is the hide-icon flag, 1 the hint, 2 the icon resource, 3 the title, 4 the
        // title colour.
        context.theme.obtainStyledAttributes(attrs, ThemeAttrIds.SwitchFormItemAttrs, 0, 0).apply {
            getResourceId(2, 0).let { if (it != 0) binding.formItemIcon.setImageResource(it) }
            // The title loses its start margin only when the icon is hidden, so the text moves to
            // the padded edge.
            if (getBoolean(0, false) && binding.formItemIcon.drawable == null) {
                binding.formItemIcon.visibility = View.GONE
                binding.formItemTitleText.also {
                    it.layoutParams = (it.layoutParams as ViewGroup.MarginLayoutParams).apply {
                        marginStart = 0
                    }
                }
            }

            binding.formItemTitleText.setTextColor(
                    getColor(4, ContextCompat.getColor(context, R.color.textPrimary)))
            binding.formItemTitleText.text = getString(3)

            // The hint goes through the property so that a missing hint hides its view.
            hint = getString(1)

            recycle()
        }

        // This runs after the attributes are read and calls the override below, which puts the
        // toggle listener in place from construction.
        setOnClickListener(null)
    }


    var text: CharSequence?
        get() = binding.formItemTitleText.text
        set(value) = binding.formItemTitleText.run { text = value }

    var hint: CharSequence?
        get() = binding.formItemHintText.text
        set(value) = binding.formItemHintText.run {
            text = value
            // Only null hides the hint here; unlike StaticFormItem, an empty string keeps the view
            // visible.
            visibility = if (value == null) View.GONE else View.VISIBLE
        }

    override fun isChecked(): Boolean {
        return binding.formItemSwitchWidget.isChecked
    }

    override fun setChecked(checked: Boolean) {
        binding.formItemSwitchWidget.isChecked = checked
    }


    /**
     * The Kotlin function is wrapped in a platform listener; null removes any listener already on
     * the switch.
     */
    fun setOnCheckedChangeListener(onCheckedChange: ((CompoundButton, Boolean) -> Unit)?) {
        binding.formItemSwitchWidget.setOnCheckedChangeListener(
                when (onCheckedChange) {
                    null -> null
                    else -> CompoundButton.OnCheckedChangeListener { button, isChecked -> onCheckedChange(button, isChecked) }
                }
        )
    }

    override fun setOnClickListener(l: OnClickListener?) {
        // A null argument never leaves the row without a listener; a tap then toggles the switch.
        super.setOnClickListener(l ?: OnClickListener { toggle() })
    }

    /**
     * Invoked by the default row click and by Checkable callers, so the switch's check-change
     * listener fires for both.
     */
    override fun toggle() {
        binding.formItemSwitchWidget.toggle()
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        // Only direct children change, which covers the switch, so a disabled row cannot be
        // switched through its widget.
        children.forEach { it.isEnabled = enabled }
    }
}
