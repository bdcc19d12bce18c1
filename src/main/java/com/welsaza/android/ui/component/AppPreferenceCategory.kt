/*
 * A preference category header styled like AppPreference: constructors read the title color and
 * icon tint from the same styled attribute set, and each bind applies them. Unlike AppPreference,
 * it keeps no holder or status state. The status text from the shared widget layout is blanked on
 * every bind, and the plus label is inflated but its visibility is never changed here.
 */
package com.welsaza.android.ui.component

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.preference.PreferenceCategory
import androidx.preference.PreferenceViewHolder
import com.welsaza.android.R
import androidx.core.content.ContextCompat
import unnamed.ThemeAttrIds

class AppPreferenceCategory : PreferenceCategory {

    @ColorInt var titleColor: Int = ContextCompat.getColor(context, R.color.textPrimary)
    @ColorInt var iconTint: Int = ContextCompat.getColor(context, R.color.textPrimary)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int, defStyleRes: Int)
            : super(context, attrs, defStyleAttr, defStyleRes) { readStyledAttributes(attrs, defStyleAttr, defStyleRes) }
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) { initFromAttributes(attrs=attrs) }
    constructor(context: Context) : super(context, null) { initFromAttributes() }
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) { initFromAttributes(attrs=attrs,defStyleAttr=defStyleAttr) }

    private fun readStyledAttributes(attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) {
        widgetLayoutResource = R.layout.pref_widget_status
        attrs ?: return
        val a = context.theme.obtainStyledAttributes(attrs, ThemeAttrIds.AppPreferenceAttrs, defStyleAttr, defStyleRes)
        titleColor = a.getColor(0, titleColor)
        // An absent tint falls back to the title color just read, not to textPrimary.
        iconTint = a.getColor(1, titleColor)
        a.recycle()
    }

    private fun initFromAttributes(attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0) { readStyledAttributes(attrs, defStyleAttr, defStyleRes) }

    override fun onBindViewHolder(holder: PreferenceViewHolder) {
        super.onBindViewHolder(holder)

        val itemView = holder.itemView as LinearLayout

        // Assumes the row is a LinearLayout whose second child is a RelativeLayout frame. Other
        // layouts fail these casts.
        val widgetFrame = itemView.getChildAt(1) as RelativeLayout

        // Set up the summary and the plus label only if the frame does not hold the label yet
        if (widgetFrame.childCount == 2) {
            // The summary is made multi-line only in the same step that inflates the label. A
            // reused frame that already has the label keeps its earlier summary settings.
            with(widgetFrame.findViewById<TextView>(android.R.id.summary)!!) {
                maxLines = Integer.MAX_VALUE
                isSingleLine = false
            }
            LayoutInflater.from(itemView.context).inflate(R.layout.label_plus, widgetFrame, true)
        }

        (holder.findViewById(android.R.id.title) as TextView).setTextColor(titleColor)
        (holder.findViewById(android.R.id.icon) as ImageView).imageTintList = if (iconTint != 0) ColorStateList.valueOf(iconTint) else null
        // Rows whose widget has no statusText TextView stop here. Otherwise any text or color left
        // from a reused row is reset.
        val statusText = holder.findViewById(R.id.statusText) as? TextView ?: return
        statusText.text = null
        statusText.setTextColor(ContextCompat.getColor(statusText.context, R.color.textPrimary))
    }
}
