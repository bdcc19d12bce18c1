package unnamed

import androidx.annotation.StringRes
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat

/**
 * The preference whose key is the given string resource. The screen's XML must hold it: a missing
 * key throws.
 */
fun <T : Preference> PreferenceFragmentCompat.findPreference(@StringRes keyRes: Int): T =
    findPreference<T>(getString(keyRes))!!
