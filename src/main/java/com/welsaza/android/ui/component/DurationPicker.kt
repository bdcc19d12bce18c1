/*
 * Collects a non-negative duration in minutes from three wheels: days 0 to 14, hours 0 to 23, and
 * minutes in 5-minute steps. When the minute wheel wraps past 55 or 0, the hour wheel moves one
 * step the same way. When the hour wheel wraps, the day wheel does too, so the total keeps moving
 * in the scroll direction. Changes report the recomputed total to listener.
 */
package com.welsaza.android.ui.component

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.NumberPicker
import com.welsaza.android.R
import unnamed.DurationPickerBinding
import unnamed.reportError

class DurationPicker(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs) {

    var listener: ((Int) -> Unit)? = null

    private val binding = DurationPickerBinding.inflate(
        LayoutInflater.from(context), this
    )

    /**
     * Only the wrap jumps between 23 and 0 count as carries; any other step leaves the day alone.
     */
    private val hourChangeHandler: (NumberPicker, Int, Int) -> Unit = { _, oldVal, newVal ->
        when {
            oldVal == 0 && newVal == 23 -> binding.dayPicker.value = binding.dayPicker.value - 1
            oldVal == 23 && newVal == 0 -> binding.dayPicker.value = binding.dayPicker.value + 1
        }
        listener?.invoke(duration)
    }

    var duration: Int
        get() {
            // Example: day 1, hour 2 and minute index 3 give 1440 + 120 + 15 = 1575.
            return binding.dayPicker.value * 60 * 24 +
                binding.hourPicker.value * 60 +
                binding.minutePicker.value * 5
        }
        set(value) {
            if (value < 0) {
                reportError("duration cannot be negative")
                return
            }
            // Example: 1507 splits into day 1, hour 1 and index 1 (5 minutes), dropping the
            // 2-minute remainder. The listener is still passed 1507.
            binding.dayPicker.value = value / 60 / 24
            binding.hourPicker.value = value / 60 % 24
            binding.minutePicker.value = (value % 60) / 5
            listener?.invoke(value)
        }

    private fun setHourPickerValue(newHour: Int) {
        val oldHourValue = binding.hourPicker.value
        binding.hourPicker.value = newHour
        // Setting a value in code does not fire the picker's own listener, so the carry handler is
        // called by hand. It reads the value back because the wrapping hour wheel turns -1 into 23
        // and 24 into 0, which the handler then carries into the day.
        hourChangeHandler(binding.hourPicker, oldHourValue, binding.hourPicker.value)
    }

    private fun onMinuteValueChanged(oldVal: Int, newVal: Int) {
        when {
            // Index 11 is 55 minutes, so a jump between 0 and 11 means the wheel wrapped, and the
            // hour moves one step the same way.
            oldVal == 0 && newVal == 11 -> setHourPickerValue(binding.hourPicker.value - 1)
            oldVal == 11 && newVal == 0 -> setHourPickerValue(binding.hourPicker.value + 1)
        }

        listener?.invoke(duration)
    }

    init {
        gravity = Gravity.CENTER
        orientation = HORIZONTAL

        binding.dayPicker.run {
            // With wrapping off, a value set past 14 stays at 14, and a carry below day 0 stays at
            // 0.
            setWrapSelectorWheel(false)
            minValue = 0
            maxValue = 14
            displayedValues = (0..14).map { d ->
                context.resources.getQuantityString(R.plurals.format_days, d, d)
            }.toTypedArray()
            setOnValueChangedListener { _, _, _ ->
                listener?.invoke(duration)
            }
        }

        binding.hourPicker.run {
            minValue = 0
            maxValue = 23
            displayedValues = (0..23).map { h -> String.format("%dh", h) }.toTypedArray()
            setOnValueChangedListener(hourChangeHandler)
        }

        binding.minutePicker.run {
            minValue = 0
            maxValue = 11
            displayedValues = (0..55).step(5).map { m -> String.format("%dm", m) }.toTypedArray()
            setOnValueChangedListener { _, oldVal, newVal ->
                onMinuteValueChanged(oldVal, newVal)
            }
        }
    }
}
