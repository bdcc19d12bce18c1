// Stand-in for MPAndroidChart (com.github.mikephil.charting, not served): a bar chart view that
// holds its data, axes, highlight and settings so they can be read back; it draws nothing.
package com.github.mikephil.charting.charts

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.github.mikephil.charting.components.Description
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueSelectedListener

/**
 * A plain View that draws nothing, unlike the library's BarChart, which renders bars, axes and
 * legend; it only keeps what is set on it.
 */
open class BarChart @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    View(context, attrs, defStyle) {

    val axisLeft = YAxis(YAxis.AxisDependency.LEFT)
    val axisRight = YAxis(YAxis.AxisDependency.RIGHT)
    val xAxis = XAxis()
    val legend = Legend()
    val description = Description()

    var data: BarData? = null
        set(value) {
            field = value
            highlighted = emptyArray()
            invalidate()
        }

    /**
     * Empty when nothing is highlighted, where the library's getHighlighted returns null.
     */
    var highlighted: Array<Highlight> = emptyArray()
        private set

    var onChartValueSelectedListener: OnChartValueSelectedListener? = null
        private set
    var isScaleXEnabled = true
    var isScaleYEnabled = true
    var fitBars = false
        private set

    fun setOnChartValueSelectedListener(listener: OnChartValueSelectedListener?) {
        onChartValueSelectedListener = listener
    }

    fun setScaleEnabled(enabled: Boolean) {
        isScaleXEnabled = enabled
        isScaleYEnabled = enabled
    }

    fun setFitBars(enabled: Boolean) {
        fitBars = enabled
    }

    fun clear() {
        data = null
    }

    /** Highlights the entry at x in the data set; a data set index out of range clears the highlight. */
    @JvmOverloads
    fun highlightValue(x: Float, dataSetIndex: Int, callListener: Boolean = true) {
        val set = data?.dataSets?.getOrNull(dataSetIndex)
        val entry = set?.entries?.firstOrNull { it.x == x }
        if (set == null || entry == null) {
            highlightValue(null, callListener)
        } else {
            highlightValue(Highlight(x, entry.y, dataSetIndex), callListener)
        }
    }

    @JvmOverloads
    fun highlightValue(highlight: Highlight?, callListener: Boolean = false) {
        highlighted = if (highlight == null) emptyArray() else arrayOf(highlight)
        if (callListener) {
            val entry = highlight?.let { h -> data?.dataSets?.getOrNull(h.dataSetIndex)?.entries?.firstOrNull { it.x == h.x } }
            if (highlight == null || entry == null) onChartValueSelectedListener?.onNothingSelected()
            else onChartValueSelectedListener?.onValueSelected(entry, highlight)
        }
        invalidate()
    }
}
