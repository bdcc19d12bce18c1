/*
 * Routes a click on a settings preference to one destination, chosen by the type code given at
 * construction, so one listener class serves many preferences. Each branch opens a screen, dialog
 * or upsell from the hosting fragment's activity or context. Most branches then report a setting
 * name to TrackHelper. Every branch returns true, so the click always counts as handled.
 */
package unnamed

import androidx.appcompat.app.AlertDialog
import androidx.preference.Preference
import com.welsaza.android.R
import com.welsaza.android.tracking.TrackHelper
import com.welsaza.android.ui.ThemeDialogFragment
import com.welsaza.android.ui.preference.MainPreferenceFragment
import com.welsaza.android.util.NavigationUtils
import com.welsaza.android.util.PurchasesUtils

/**
 * Codes 0 through 12 each have their own branch; any other value, negative ones included, falls to
 * the payment branch.
 */
class MainPreferenceClickListener(
    @JvmField val fragment: MainPreferenceFragment,
    @JvmField val type: Int
) : Preference.OnPreferenceClickListener {
    /**
     * requireActivity and requireContext throw IllegalStateException when the fragment is not
     * attached, so this must only run while the fragment is attached.
     */
    override fun onPreferenceClick(preference: Preference): Boolean {
        when (type) {
            0 -> {
                NavigationUtils.openCarPreferences(fragment.requireActivity())
                TrackHelper.settingClicked("Cars & Permits")
                return true
            }
            1 -> {
                NavigationUtils.openCarLocatorPreferences(fragment.requireActivity())
                TrackHelper.settingClicked("Parking ticket protection")
                return true
            }
            2 -> {
                NavigationUtils.openNotificationsPreferences(fragment.requireActivity())
                TrackHelper.settingClicked("Notifications")
                return true
            }
            3 -> {
                // A subscriber sees his active plan; anyone else the plans on offer.
                val subscription = PurchasesUtils.getSubscription(fragment.requireActivity())
                // The subscription is read once and handed to the page; requireActivity is called
                // again for each use.
                if (subscription != null) {
                    NavigationUtils.openActiveSubscriptionPage(fragment.requireActivity(), subscription)
                } else {
                    NavigationUtils.openUpsellPage(fragment.requireActivity(), "Account")
                }
                TrackHelper.settingClicked("Subscription")
                return true
            }
            4 -> {
                NavigationUtils.openOpenSpotAlertsPreferences(fragment.requireActivity())
                TrackHelper.settingClicked("Open spot alerts")
                return true
            }
            5 -> {
                // Types 5 and 7 only show an upsell and send no settingClicked event.
                PurchasesUtils.showOpenSpotAlertsUpsell(fragment.requireActivity())
                return true
            }
            6 -> {
                // Each click creates and shows a fresh dialog instance with a null tag.
                ThemeDialogFragment.newInstance().show(fragment.requireActivity().getSupportFragmentManager(), null)
                TrackHelper.settingClicked("Theme")
                return true
            }
            7 -> {
                PurchasesUtils.showDarkModeUpsell(fragment.requireActivity())
                return true
            }
            8 -> {
                NavigationUtils.openFeedbackPreference(fragment.requireActivity())
                TrackHelper.settingClicked("Help us get better")
                return true
            }
            9 -> {
                NavigationUtils.openFAQ(fragment.requireContext())
                TrackHelper.settingClicked("FAQ")
                return true
            }
            10 -> {
                // Logging out happens only from the positive button, through AppDialogClickHandler
                // type 10. Cancel just closes the dialog.
                AlertDialog.Builder(fragment.requireContext()).apply {
                    setMessage(R.string.confirm_logout)
                    setNegativeButton(R.string.action_cancel, null)
                    // The handler gets the same fragment and code 10, so the positive button
                    // reaches that handler's logout branch.
                    setPositiveButton(R.string.action_logout, AppDialogClickHandler(fragment, 10))
                    show()
                }
                // Opening the confirmation sends no tracking event.
                return true
            }
            11 -> {
                NavigationUtils.openProfile(fragment.requireActivity())
                TrackHelper.settingClicked("Profile")
                return true
            }
            12 -> {
                NavigationUtils.openSharePage(fragment.requireActivity(), "Menu")
                TrackHelper.settingClicked("Invite your friends")
                return true
            }
            else -> {
                // Reached for every code without a branch of its own.
                NavigationUtils.openPaymentPreferences(fragment.requireActivity())
                TrackHelper.settingClicked("Payment")
                return true
            }
        }
    }
}
