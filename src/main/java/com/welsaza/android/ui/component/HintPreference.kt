package com.welsaza.android.ui.component

import android.content.Context
import android.util.AttributeSet
import androidx.preference.Preference

/** A line of text in a preference list that cannot be tapped. */
class HintPreference @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    Preference(context, attrs) {
    init {
        isSelectable = false
        isPersistent = false
    }
}
