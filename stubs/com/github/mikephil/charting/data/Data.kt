// Stand-in for MPAndroidChart (com.github.mikephil.charting, not served): bar entries, data sets
// and data, holding their values.
package com.github.mikephil.charting.data

import android.graphics.drawable.Drawable
import com.github.mikephil.charting.utils.MPPointF

open class Entry @JvmOverloads constructor(var x: Float, var y: Float, var icon: Drawable? = null, var data: Any? = null)

class BarEntry @JvmOverloads constructor(x: Float, y: Float, icon: Drawable? = null, data: Any? = null) : Entry(x, y, icon, data)

/**
 * Only holds entries; the library's data set also computes the entries' x and y minimum and
 * maximum.
 */
class BarDataSet(val entries: List<BarEntry>, val label: String?) {
    var colors: List<Int> = listOf(android.graphics.Color.rgb(140, 234, 255))
    var iconsOffset: MPPointF = MPPointF.getInstance(0f, 0f)
    var isDrawValuesEnabled = true
    var isDrawIconsEnabled = true

    fun getEntryForIndex(index: Int) = entries[index]

    val entryCount: Int get() = entries.size
}

class BarData(vararg dataSets: BarDataSet) {
    val dataSets: List<BarDataSet> = dataSets.toList()
    var barWidth = 0.85f

    fun setDrawValues(enabled: Boolean) {
        dataSets.forEach { it.isDrawValuesEnabled = enabled }
    }

    fun getDataSetByIndex(index: Int) = dataSets[index]

    val dataSetCount: Int get() = dataSets.size
}
