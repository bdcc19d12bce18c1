/*
 * Preference that colors its title text and tints its icon with colors read from the
 * ColorPreference styleable attributes, both defaulting to the textPrimary color. Each constructor
 * reads the attributes into two fields once, and onBindViewHolder applies those stored colors
 * every time a row view is bound.
 */
package com.welsaza.android.ui.component

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import androidx.preference.Preference
import androidx.preference.PreferenceViewHolder

import com.welsaza.android.R

class ColorPreference : Preference {
    constructor(context: Context) : super(context) {
        loadAttributes()
    }
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        loadAttributes(attrs)
    }
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        loadAttributes(attrs, defStyleAttr = defStyleAttr)
    }
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {
        loadAttributes(attrs, defStyleAttr, defStyleRes)
    }

    /**
     * Property initializers run before each secondary constructor body, so these defaults are
     * already set when loadAttributes uses them as fallbacks.
     */
    private var titleColor: Int = ContextCompat.getColor(context, R.color.textPrimary)
    private var iconColor: Int = ContextCompat.getColor(context, R.color.textPrimary)

    private fun loadAttributes(attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0) {
        // With no attribute set, as with the single-argument constructor, both colors keep the
        // textPrimary default.
        attrs ?: return

        val typedArray = context.theme.obtainStyledAttributes(attrs, R.styleable.ColorPreference, defStyleAttr, defStyleRes)

        // The icon color falls back to the (possibly overridden) title color
        titleColor = typedArray.getColor(R.styleable.ColorPreference_prefTitleColor, titleColor)
        iconColor = typedArray.getColor(R.styleable.ColorPreference_prefIconColor, titleColor)

        // Recycling releases the TypedArray, so it must not be read after this line.
        typedArray.recycle()
    }

    override fun onBindViewHolder(holder: PreferenceViewHolder) {
        super.onBindViewHolder(holder)

        // The root must be a ViewGroup, and the layout must contain both android.R.id.title and
        // android.R.id.icon, or the non-null assertions below throw.
        val layout = holder.itemView as ViewGroup

        val titleView: TextView = layout.findViewById(android.R.id.title)!!
        titleView.setTextColor(titleColor)

        val iconView: ImageView = layout.findViewById(android.R.id.icon)!!
        // A color of 0 removes the tint rather than tinting fully transparent; for example,
        // prefIconColor set to 0 leaves the drawable in its own colors.
        ImageViewCompat.setImageTintList(iconView, if (iconColor != 0)  ColorStateList.valueOf(iconColor) else null)
    }
}
