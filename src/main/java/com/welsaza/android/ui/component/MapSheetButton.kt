package com.welsaza.android.ui.component

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.button.MaterialButton

/** An action button of the map sheets: a material button with an icon that the sheet tints. */
class MapSheetButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    MaterialButton(context, attrs)
