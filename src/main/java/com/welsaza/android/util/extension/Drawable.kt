@file:JvmName("DrawableKt")

package com.welsaza.android.util.extension

import android.graphics.drawable.Drawable
import androidx.annotation.ColorInt
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat

/**
 * Tints the drawable with [color] (SRC_ATOP), through the API that fits the running version.
 */
fun Drawable.setColorFilterCompat(@ColorInt color: Int) {
    colorFilter = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(color, BlendModeCompat.SRC_ATOP)
}
