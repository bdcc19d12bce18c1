package com.welsaza.android.ui.component

import android.content.Context
import android.util.AttributeSet
import androidx.preference.Preference
import androidx.preference.PreferenceViewHolder
import com.welsaza.android.R
import unnamed.AppClickActionListener

/**
 * The account header of the settings menu: the signed-in user's summary (name, avatar, points);
 * a tap opens the profile.
 */
class HeaderPreference @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    Preference(context, attrs) {

    init {
        layoutResource = R.layout.preference_header
        isPersistent = false
    }

    override fun onBindViewHolder(holder: PreferenceViewHolder) {
        super.onBindViewHolder(holder)
        (holder.findViewById(R.id.userSummaryView) as? UserSummaryView)?.refreshUser()
        holder.itemView.setOnClickListener(AppClickActionListener(this, 14))
    }
}
