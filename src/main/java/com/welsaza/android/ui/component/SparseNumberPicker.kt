package com.welsaza.android.ui.component

import android.content.Context
import android.util.AttributeSet
import android.widget.NumberPicker

/**
 * A wheel over a given list of numbers (which may skip, and go below 0 or past a day): the wheel's
 * own value is the index in that list, and sparseValue is the number at it.
 */
class SparseNumberPicker @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    NumberPicker(context, attrs) {

    var values: List<Int> = listOf(0)
        set(value) {
            // Keeps the selected number when it is still in the new list.
            val previous = sparseValue
            field = value
            minValue = 0
            maxValue = value.size - 1
            sparseValue = previous
        }

    /** The selected number; setting a number not in the list selects the closest one. */
    var sparseValue: Int
        get() = values[value.coerceIn(0, values.size - 1)]
        set(number) {
            val exact = values.indexOf(number)
            value = if (exact >= 0) exact else values.indices.minByOrNull { kotlin.math.abs(values[it] - number) } ?: 0
        }
}
