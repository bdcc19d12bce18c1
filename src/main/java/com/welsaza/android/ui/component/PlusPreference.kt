/*
 * Preference that, at bind time, injects a plus label and a count badge into the row's second
 * child, which must be a RelativeLayout. Setup happens once per row view, marked by that
 * container's child count. The badge view is kept in a field, and updateBadge shows the count when
 * it is positive and hides the badge otherwise.
 */
package com.welsaza.android.ui.component

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.preference.Preference
import androidx.preference.PreferenceViewHolder

import com.welsaza.android.R

class PlusPreference : Preference {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes)

    /**
     * Null until a bind has inflated the badge; the safe calls in updateBadge make it do nothing
     * before then.
     */
    private var badgeView: TextView? = null
    private var count = 0

    private fun updateBadge() {
        if (count > 0) {
            badgeView?.text = "$count"
            badgeView?.visibility = View.VISIBLE
        } else {
            badgeView?.visibility = View.GONE
        }
    }

    override fun onBindViewHolder(holder: PreferenceViewHolder) {
        super.onBindViewHolder(holder)

        // Assumes a LinearLayout root whose child at index 1 is a RelativeLayout; any other layout
        // throws a ClassCastException.
        val plusLinearLayout = (holder.itemView as LinearLayout).getChildAt(1)

        val relativeLayout = plusLinearLayout as RelativeLayout
        // Two children means nothing has been injected yet; afterward the count is higher, so
        // rebinding the same view adds nothing twice.
        if (relativeLayout.childCount == 2) {
            LayoutInflater.from(holder.itemView.context).inflate(R.layout.label_plus, relativeLayout, true)

            // Inflated without attaching, because inflating with attach returns the parent instead
            // of the badge; it is added explicitly below.
            val badge = LayoutInflater.from(holder.itemView.context).inflate(R.layout.badge, relativeLayout, false)
            badgeView = badge as TextView

            relativeLayout.addView(badgeView)

            updateBadge()
        }
    }
}
