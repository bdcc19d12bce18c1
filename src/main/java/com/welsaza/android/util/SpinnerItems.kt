/*
 * Turns the none_yes_no string array into spinner items, mapping the entries in order to null,
 * true and false. Item.toString returns the label, so adapters that display toString() show the
 * text.
 */
package com.welsaza.android.util

import android.content.Context
import com.welsaza.android.R
import unnamed.LogDispatcher

object SpinnerItems {

    class Item<T>(
        val value: T,
        val label: String
    ) {
        override fun toString(): String {
            return label
        }
    }

    fun noneYesNo(context: Context): Array<Item<Boolean?>>? {
        val stringArray = context.resources.getStringArray(R.array.none_yes_no)
        val labels = ArrayList<Item<Boolean?>>(stringArray.size)
        var index = 0
        for (item in stringArray) {
            // Incremented before the when, so the index is 1-based; a fourth entry logs its
            // zero-based position and makes the whole result null.
            index++
            val value = when (index) {
                1 -> null
                2 -> true
                3 -> false
                else -> {
                    LogDispatcher.e("SpinnerItems", "unhandled index " + (index - 1))
                    return null
                }
            }
            labels.add(Item(value, item))
        }
        return labels.toTypedArray()
    }
}
