/*
 * Shows a horizontal row with an icon, a label and a spinner whose choices come from the items
 * array. Icon, label and an icon-hiding flag are read from styled attributes once, during
 * construction. The spinner's own state saving is switched off, and the row stores and restores
 * the selected position in a SpinnerSavedState instead. Enabling or disabling the row also updates
 * each direct child.
 */
package com.welsaza.android.ui.component

import android.content.Context
import android.os.Parcelable
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import com.welsaza.android.util.extension.getAttrDimension
import androidx.core.view.children
import unnamed.FormItemSpinnerBinding
import unnamed.SpinnerSavedState
import unnamed.ThemeAttrIds

class SpinnerFormItem(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs, 0) {
    private val binding = FormItemSpinnerBinding.inflate(LayoutInflater.from(context), this)

    var items: Array<Any> = arrayOf()
        set(value) {
            field = value
            // Each assignment replaces the spinner's adapter with a new one built over the given
            // array.
            binding.valueSpinner.setAdapter(
                    ArrayAdapter(context, android.R.layout.simple_spinner_dropdown_item, value))
        }

    init {
        gravity = Gravity.CENTER_VERTICAL
        orientation = HORIZONTAL
        minimumHeight = context.getAttrDimension(android.R.attr.listPreferredItemHeight)

        // Every instance inflates the same layout, so the spinners share an id and their own saved
        // states would clash; this view saves the selected position itself.
        binding.valueSpinner.isSaveEnabled = false
        binding.valueSpinner.isSaveFromParentEnabled = false

        // Indexes are positions in ThemeAttrIds.SpinnerFormItemAttrs: 0 is the hide-icon flag, 1
        // the icon resource, 2 the label text.
        context.theme.obtainStyledAttributes(attrs, ThemeAttrIds.SpinnerFormItemAttrs, 0, 0).apply {
            binding.formItemIcon.setImageResource(getResourceId(1, 0))
            binding.labelText.text = getText(2)
            // The icon is hidden only when the flag is set and no drawable resulted, for example
            // when the icon resource id defaulted to 0.
            if (getBoolean(0, false) && binding.formItemIcon.drawable == null)
                binding.formItemIcon.visibility = View.GONE

            // The TypedArray must not be read after recycle, so every attribute is read above this
            // line.
            recycle()
        }
    }


    val selectedItemPosition: Int get() = binding.valueSpinner.selectedItemPosition

    override fun onRestoreInstanceState(state: Parcelable?) {
        when (state) {
            is SpinnerSavedState -> {
                super.onRestoreInstanceState(state.superState)
                // This restores the position written by onSaveInstanceState without animation; any
                // other state type goes straight to the parent.
                binding.valueSpinner.setSelection(state.selectedPosition, false)
            }
            else -> super.onRestoreInstanceState(state)
        }
    }

    /**
     * The parent's state is wrapped together with the current position, because the spinner no
     * longer saves its own.
     */
    override fun onSaveInstanceState(): Parcelable =
            SpinnerSavedState(super.onSaveInstanceState(), binding.valueSpinner.selectedItemPosition)

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        // Only direct children change, so views nested deeper keep their own enabled state.
        children.forEach { it.isEnabled = enabled }
    }
}
