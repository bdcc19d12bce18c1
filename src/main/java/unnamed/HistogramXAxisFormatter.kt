package unnamed

import com.github.mikephil.charting.formatter.ValueFormatter
import com.welsaza.android.model.business.Histogram

/**
 * X axis labels of the occupancy histogram: the x label placed at that position, or none.
 */
class HistogramXAxisFormatter(private val histogram: Histogram) : ValueFormatter() {
    override fun getFormattedValue(value: Float): String =
        histogram.xLabels.firstOrNull { it.value == value }?.label ?: ""
}
