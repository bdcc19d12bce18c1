/*
 * Shows a fixed about row in settings: each bind wires the terms and privacy texts to open their
 * configured URLs, and fills the version line from the package manager. Every constructor only
 * swaps in the about layout. That layout must hold termsText, privacyText and versionText views,
 * or the non-null assertions throw on bind.
 */
package com.welsaza.android.ui.component

import android.content.Context
import android.content.pm.PackageManager

import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.preference.Preference
import androidx.preference.PreferenceViewHolder
import com.welsaza.android.R
import com.welsaza.android.util.NavigationUtils

class AboutPreference : Preference {

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int, defStyleRes: Int)
            : super(context, attrs, defStyleAttr, defStyleRes) { layoutResource = R.layout.preference_about}
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) { layoutResource = R.layout.preference_about}
    constructor(context: Context) : super(context, null) { layoutResource = R.layout.preference_about}
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) { layoutResource = R.layout.preference_about}

    /**
     * Works directly on the row's own views. The click handlers read the context from the clicked
     * view, so they follow whatever context the row is inflated in.
     */
    override fun onBindViewHolder(holder: PreferenceViewHolder) {
        val itemView = holder.itemView
        itemView.findViewById<View>(R.id.termsText)!!.setOnClickListener {
            NavigationUtils.openURL(it.context, it.context.getString(R.string.url_terms))
        }
        itemView.findViewById<View>(R.id.privacyText)!!.setOnClickListener {
            NavigationUtils.openURL(it.context, it.context.getString(R.string.url_privacy))
        }
        val context = itemView.context
        val versionTextView = itemView.findViewById<TextView>(R.id.versionText)!!
        try {
            // Looks up this app's own package with no flags. The version name is shown after a
            // fixed app-name prefix.
            val version = context.packageManager.getPackageInfo(context.packageName, 0).versionName
            versionTextView.text = "Parkwise $version"
            versionTextView.visibility = View.VISIBLE
        } catch (e: PackageManager.NameNotFoundException) {
            versionTextView.visibility = View.GONE
        }
    }
}
