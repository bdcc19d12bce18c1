package com.welsaza.android.ui.component

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView

/**
 * A form row with a summary text above a seek bar. max and progress are the seek bar's; the
 * listener hears every progress change with whether the user made it.
 */
class SeekBarFormItem(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    private val textView = TextView(context)
    private val seekBar = SeekBar(context)

    init {
        orientation = VERTICAL
        addView(textView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        addView(seekBar, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    var text: CharSequence?
        get() = textView.text
        set(value) {
            textView.text = value
        }

    var max: Int
        get() = seekBar.max
        set(value) {
            seekBar.max = value
        }

    var progress: Int
        get() = seekBar.progress
        set(value) {
            seekBar.progress = value
        }

    fun setOnProgressChangedListener(listener: (seekBar: SeekBar, progress: Int, fromUser: Boolean) -> Unit) {
        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) = listener(seekBar, progress, fromUser)
            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })
    }
}
