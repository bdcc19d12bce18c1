/*
 * A settings row that adds a colored status text and an optional plus label to the standard
 * preference layout. Constructors read the title color, icon tint and plus flag from styled
 * attributes into fields, and onBindViewHolder applies those fields to the views. The bind also
 * keeps the holder, so updateStatus and setStatusText repaint the status text in place while a row
 * is bound. Otherwise they only store values for the next bind. onDetached drops the holder, so
 * later updates stop touching a row that may have been reused.
 */
package com.welsaza.android.ui.component

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.preference.Preference
import androidx.preference.PreferenceViewHolder
import com.welsaza.android.R
import androidx.core.content.ContextCompat
import unnamed.ThemeAttrIds

class AppPreference : Preference {

    /**
     * Kept across binds. statusColor is a color resource id, not a color int; null means
     * textPrimary.
     */
    var statusText: CharSequence? = null
    var statusColor: Int? = null

    /**
     * The last bound holder. It is null before the first bind and after detach, which makes status
     * updates store-only.
     */
    var holder: PreferenceViewHolder? = null

    @ColorInt var titleColor: Int = ContextCompat.getColor(context, R.color.textPrimary)
    @ColorInt var iconTint: Int = ContextCompat.getColor(context, R.color.textPrimary)

    var showPlusLabel: Boolean = false

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int, defStyleRes: Int)
            : super(context, attrs, defStyleAttr, defStyleRes) { readStyledAttributes(attrs, defStyleAttr, defStyleRes) }
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) { initFromAttributes(attrs=attrs) }
    constructor(context: Context) : super(context, null) { initFromAttributes() }
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) { initFromAttributes(attrs=attrs,defStyleAttr=defStyleAttr) }

    private fun readStyledAttributes(attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) {
        widgetLayoutResource = R.layout.pref_widget_status
        // Without attributes the textPrimary defaults stay, but the status widget layout is still
        // set.
        attrs ?: return
        val a = context.theme.obtainStyledAttributes(attrs, ThemeAttrIds.AppPreferenceAttrs, defStyleAttr, defStyleRes)
        titleColor = a.getColor(0, titleColor)
        // An absent tint falls back to the title color just read, not to textPrimary.
        iconTint = a.getColor(1, titleColor)
        val showPlusLabel = a.getBoolean(2, showPlusLabel)
        if (this.showPlusLabel != showPlusLabel) {
            this.showPlusLabel = showPlusLabel
            holder?.findViewById(R.id.plusLabel)?.visibility = if (showPlusLabel) View.VISIBLE else View.GONE
        }
        a.recycle()
    }

    private fun initFromAttributes(attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0) { readStyledAttributes(attrs, defStyleAttr, defStyleRes) }

    fun setStatusText(@StringRes textRes: Int, @ColorRes statusColor: Int?) {
        // A resource id of 0 clears the status text instead of loading a string.
        updateStatus(statusText = if (textRes == 0) null else context.getString(textRes), statusColor = statusColor)
    }

    fun updateStatus(statusText: CharSequence?, @ColorRes statusColor: Int?) {
        this.statusText = statusText
        this.statusColor = statusColor
        val statusView = holder?.findViewById(R.id.statusText) as? TextView ?: return
        statusView.text = statusText
        statusView.setTextColor(ContextCompat.getColor(statusView.context, statusColor ?: R.color.textPrimary))
    }

    override fun onBindViewHolder(holder: PreferenceViewHolder) {
        super.onBindViewHolder(holder)

        this.holder = holder
        val itemView = holder.itemView as LinearLayout

        // Assumes the row is a LinearLayout whose second child is the widget frame, a
        // RelativeLayout. Other layouts fail these casts.
        val widgetFrame = itemView.getChildAt(1) as RelativeLayout

        // Inflate the plus label only if the frame does not hold it yet
        if (widgetFrame.childCount == 2) {
            LayoutInflater.from(itemView.context).inflate(R.layout.label_plus, widgetFrame, true)
        }
        // Set on every bind: a reused row may hold another preference's label.
        holder.findViewById(R.id.plusLabel).visibility = if (showPlusLabel) View.VISIBLE else View.GONE

        (holder.findViewById(android.R.id.title) as TextView).setTextColor(titleColor)
        (holder.findViewById(android.R.id.icon) as ImageView).imageTintList = if (iconTint != 0) ColorStateList.valueOf(iconTint) else null
        // Reapplies the stored status, so text set while unbound shows up now.
        updateStatus(statusText, statusColor)
    }

    override fun onDetached() {
        holder = null
        super.onDetached()
    }
}
