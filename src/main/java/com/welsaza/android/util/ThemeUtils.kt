/*
 * Keeps the app's and the map's dark-mode choices in preferences, gated by a flag that comes from
 * the subscription entitlement. The app choice is applied globally through AppCompatDelegate,
 * while the map choice is published through a ThemeViewModel scoped to each activity, which
 * fragments observe. Call init at startup to apply the stored app mode. The setters persist first
 * and then push the change.
 */
package com.welsaza.android.util

import android.content.Context
import android.content.res.Configuration
import androidx.appcompat.app.AppCompatDelegate
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.Observer

object ThemeUtils {

    /**
     * While false, the app is forced light and the map is never dark, whatever the stored
     * preferences hold.
     */
    private var darkModeAllowed by PrefUtils.boolean(
        "ThemeUtils.DARK_MODE_ALLOWED")

    /**
     * Holds AppCompatDelegate night-mode constants as they are; the default follows the system.
     */
    private var darkAppPref by PrefUtils.int("ThemeUtils.DARK_APP", AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)

    /**
     * Null means follow the system; any stored value other than these three throws.
     */
    val darkAppSetting: Boolean?
        get() = when (darkAppPref) {
            AppCompatDelegate.MODE_NIGHT_NO -> false
            AppCompatDelegate.MODE_NIGHT_YES -> true
            AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM -> null
            else -> error("unhandled darkApp state $darkAppPref (allowed $darkModeAllowed)")
        }

    // -1: follow system, 1: light, 2: dark
    private var darkMapPref by PrefUtils.int("ThemeUtils.DARK_MAP", -1)

    /**
     * Uses the encoding of darkMapPref, where 1 gives false, 2 gives true and -1 gives null.
     */
    val darkMapSetting: Boolean?
        get() = when (darkMapPref) {
            1 -> false
            2 -> true
            -1 -> null
            else -> error("unhandled darkMap state $darkMapPref (allowed $darkModeAllowed)")
        }

    class ThemeViewModel : ViewModel() {
        private val _darkMap: NonNullMutableLiveData<Boolean> by lazy {
            // Follow-system starts as false here, because no context is available, until
            // updateViewModel recomputes it.
            NonNullMutableLiveData(darkModeAllowed && darkMapSetting == true)
        }

        val darkMap: NonNullLiveData<Boolean> get() = _darkMap

        fun setDarkMap(dark: Boolean) {
            // Skipping equal values avoids notifying observers again for an unchanged state.
            if (_darkMap.value != dark) _darkMap.value = dark
        }
    }

    /**
     * Scoped to the activity, so every fragment of one activity shares a single ThemeViewModel.
     */
    private fun getViewModel(activity: FragmentActivity): ThemeViewModel {
        return ViewModelProvider(
            activity.viewModelStore,
            activity.defaultViewModelProviderFactory,
            activity.defaultViewModelCreationExtras
        )[ThemeViewModel::class.java]
    }

    fun init() {
        updateDarkModeSetting()
    }

    /**
     * Only resets the stored values; the current night mode stays until init or a setter applies
     * it.
     */
    fun logOut() {
        darkModeAllowed = false
        darkAppPref = AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
        darkMapPref = -1
    }

    private fun isInDarkMode(context: Context): Boolean {
        // Any night bits other than NO, including undefined, count as dark.
        return (context.resources.configuration.uiMode and
                Configuration.UI_MODE_NIGHT_MASK) !=
                Configuration.UI_MODE_NIGHT_NO
    }

    private fun updateDarkModeSetting() {
        val mode =
            // if we're not allowed to have Dark Mode, mode is always light
            if (darkModeAllowed) darkAppPref
            else AppCompatDelegate.MODE_NIGHT_NO

        // darkAppPref holds AppCompatDelegate night modes, so it is passed through unchanged.
        AppCompatDelegate.setDefaultNightMode(mode)
    }

    private fun updateViewModel(activity: FragmentActivity) {
        getViewModel(activity).setDarkMap(shouldUseDarkMap(activity))
    }

    fun shouldUseDarkMap(context: Context): Boolean {
        // For example, darkMapPref -1 with the system in night mode gives true; with the flag off
        // it gives false.
        if (!darkModeAllowed) return false

        return when (darkMapPref) {
            1 -> false
            2 -> true
            -1 -> isInDarkMode(context)
            else -> error(
                "unhandled darkMap state " +
                        "$darkMapPref (allowed $darkModeAllowed, " +
                        "system ${context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK}"
            )
        }
    }

    /**
     * Relies on viewLifecycleOwner, so the fragment's view must already exist.
     */
    fun observeDarkMap(fragment: Fragment, observer: Observer<Boolean>) {
        getViewModel(fragment.requireActivity())
            .darkMap.observe(fragment.viewLifecycleOwner, observer)
    }

    fun onSubscriptionChange(activity: FragmentActivity, subscription: PurchasesUtils.Subscription?) {
        // While a celebration is pending, the entitlement is not read and nothing changes.
        if (PurchasesUtils.shouldCelebrateSubscription(activity)) return

        darkModeAllowed = subscription?.entitlement?.darkMode ?: false

        // Losing the entitlement resets both choices to follow-system, so regaining it starts from
        // the defaults.
        if (!darkModeAllowed) {
            setDarkAppSetting(null)
            setDarkMap(activity, null)
        }

        updateViewModel(activity)
        updateDarkModeSetting()
    }

    fun setDarkAppSetting(value: Boolean?) {
        darkAppPref = when (value) {
            null -> AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
            true -> AppCompatDelegate.MODE_NIGHT_YES
            false -> AppCompatDelegate.MODE_NIGHT_NO
        }
        updateDarkModeSetting()
    }

    fun setDarkMap(activity: FragmentActivity, darkMap: Boolean?) {
        darkMapPref = when (darkMap) {
            null -> -1
            true -> 2
            false -> 1
        }
        updateViewModel(activity)
    }
}
