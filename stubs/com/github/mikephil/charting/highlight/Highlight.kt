// Stand-in for MPAndroidChart (com.github.mikephil.charting, not served).
package com.github.mikephil.charting.highlight

data class Highlight(val x: Float, val y: Float, val dataSetIndex: Int)
