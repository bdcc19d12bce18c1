package unnamed

import com.github.mikephil.charting.formatter.ValueFormatter
import com.welsaza.android.model.business.Histogram

/**
 * Y axis labels of the occupancy histogram: the y label placed at that value, or none.
 */
class HistogramYAxisFormatter(private val histogram: Histogram) : ValueFormatter() {
    override fun getFormattedValue(value: Float): String =
        histogram.yLabels.firstOrNull { it.value == value }?.label ?: ""
}
