// Stand-in for MPAndroidChart (com.github.mikephil.charting, not served): chart components holding
// their settings.
package com.github.mikephil.charting.components

import android.graphics.Typeface
import com.github.mikephil.charting.formatter.ValueFormatter

abstract class ComponentBase {
    var isEnabled = true
    var typeface: Typeface? = null
    var textSize = 10f
    var textColor = android.graphics.Color.BLACK
}

abstract class AxisBase : ComponentBase() {
    var valueFormatter: ValueFormatter? = null
    /**
     * A plain value, 0 until set; in the library, setting it fixes a custom minimum and otherwise
     * the axis computes it from the data.
     */
    var axisMinimum = 0f
    var axisMaximum = 0f
    var granularity = 1f
    var labelCount = 6
        private set
    var isForceLabelsEnabled = false
        private set
    var isDrawGridLinesEnabled = true
        private set
    var isDrawAxisLineEnabled = true
        private set
    var isDrawLabelsEnabled = true
        private set

    fun setLabelCount(count: Int, force: Boolean) {
        labelCount = count.coerceIn(2, 25)
        isForceLabelsEnabled = force
    }

    fun setDrawGridLines(enabled: Boolean) {
        isDrawGridLinesEnabled = enabled
    }

    fun setDrawAxisLine(enabled: Boolean) {
        isDrawAxisLineEnabled = enabled
    }

    fun setDrawLabels(enabled: Boolean) {
        isDrawLabelsEnabled = enabled
    }
}

class XAxis : AxisBase() {
    enum class XAxisPosition { TOP, BOTTOM, BOTH_SIDED, TOP_INSIDE, BOTTOM_INSIDE }

    var position = XAxisPosition.TOP
}

class YAxis(val axisDependency: AxisDependency) : AxisBase() {
    enum class AxisDependency { LEFT, RIGHT }
}

class Legend : ComponentBase()

class Description : ComponentBase() {
    var text = "Description Label"
}
