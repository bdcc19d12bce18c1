// Stand-in for MPAndroidChart (com.github.mikephil.charting, not served).
package com.github.mikephil.charting.utils

class MPPointF private constructor(@JvmField var x: Float, @JvmField var y: Float) {
    companion object {
        @JvmStatic
        fun getInstance(x: Float, y: Float) = MPPointF(x, y)
    }
}
