package unnamed

import androidx.preference.Preference
import androidx.preference.SwitchPreference
import com.welsaza.android.cache.UserCache
import com.welsaza.android.ui.preference.NotificationsPreferenceFragment
import com.welsaza.android.util.PurchasesUtils

/**
 * Click on a reminder switch that needs a subscription benefit (kind 0: night before, 1: e-mail,
 * 2: SMS). Without the benefit the switch goes back off and the matching upsell opens; with it the
 * new value goes into the notification settings, which are then sent.
 */
class SubscriptionToggleListener(
    private val fragment: NotificationsPreferenceFragment,
    private val entitled: Boolean,
    private val subscription: PurchasesUtils.Subscription?,
    private val kind: Int
) : Preference.OnPreferenceClickListener {
    override fun onPreferenceClick(preference: Preference): Boolean {
        val switch = preference as SwitchPreference
        val activity = fragment.requireActivity()
        if (!entitled) {
            switch.isChecked = false
            when (kind) {
                0 -> PurchasesUtils.showNotificationsUpsell(activity, "Settings")
                1 -> PurchasesUtils.showEmailReminderUpsell(activity, "Settings")
                else -> PurchasesUtils.showSmsReminderUpsell(activity, "Settings")
            }
            return true
        }
        val settings = UserCache.getNotificationSettings()
        when (kind) {
            0 -> settings.nightBefore = switch.isChecked
            1 -> settings.emailReminder = switch.isChecked
            else -> settings.smsReminder = switch.isChecked
        }
        fragment.fetchNotificationSettings()
        return true
    }
}
