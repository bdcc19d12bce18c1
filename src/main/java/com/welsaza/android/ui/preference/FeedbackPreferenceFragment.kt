/*
 * Sets up two click handlers in onViewCreated: one opens the feedback page and the other the app's
 * store page. Each handler returns true to mark the click handled, so the preference takes no
 * further action.
 */
package com.welsaza.android.ui.preference

import android.os.Bundle
import android.view.View
import androidx.preference.Preference
import com.welsaza.android.R
import com.welsaza.android.util.NavigationUtils
import unnamed.findPreference

/** "Help us get better": send feedback to the team, or rate the app in the store. */
class FeedbackPreferenceFragment : AbstractPreferenceFragment() {

    override fun getPreferencesResId(): Int = R.xml.pref_feedback

    override fun getTitleResId(): Int = R.string.pref_feedback

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        findPreference<Preference>(R.string.pref_key_feedback_send).setOnPreferenceClickListener {
            // The feedback page needs the activity; the store page needs only a context.
            NavigationUtils.openFeedbackPage(requireActivity())
            true
        }
        findPreference<Preference>(R.string.pref_key_feedback_rate).setOnPreferenceClickListener {
            NavigationUtils.openPlayStorePage(requireContext())
            true
        }
    }
}
