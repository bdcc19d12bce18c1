package com.welsaza.android.ui.component

import android.content.Context
import android.util.AttributeSet
import androidx.preference.Preference
import com.welsaza.android.R

/** A row showing only a progress bar, while a list section loads. */
class ProgressBarPreference @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    Preference(context, attrs) {
    init {
        layoutResource = R.layout.preference_progress_bar
        isSelectable = false
        isPersistent = false
    }
}
