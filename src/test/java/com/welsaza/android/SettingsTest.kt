package com.welsaza.android

import androidx.preference.Preference
import androidx.preference.SwitchPreference
import androidx.test.core.app.ApplicationProvider
import com.welsaza.android.cache.UserCache
import com.welsaza.android.ui.preference.NotificationsPreferenceFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController

/** J56, J57: the settings menu of the account tab and the notification settings it opens. */
@RunWith(RobolectricTestRunner::class)
class SettingsTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            StandIn.server
        }
    }

    /** The activities a test opened, destroyed after it so none of their screens outlives it. */
    private val opened = mutableListOf<ActivityController<*>>()

    @After
    fun signOut() {
        opened.reversed().forEach { it.close() }
        // Clears the stored user too, which the start would otherwise load for the next test.
        UserCache.clear(ApplicationProvider.getApplicationContext())
    }

    @Test
    fun accountTabOpensTheSettingsMenuWithItsEntries() {
        val menu = StandIn.settingsMenu(StandIn.demoUserMain(opened))
        assertTrue(menu.isVisible)
        val keys = listOf(
            R.string.pref_key_main_profile, R.string.pref_key_main_cars, R.string.pref_key_main_car_locator,
            R.string.pref_key_main_notifications, R.string.pref_key_main_subscription,
            R.string.pref_key_main_open_spot_alerts, R.string.pref_key_main_theme, R.string.pref_key_main_payment,
            R.string.pref_key_main_invite, R.string.pref_key_main_feedback, R.string.pref_key_main_faq,
            R.string.pref_key_main_logout,
        )
        for (key in keys) {
            val pref = menu.findPreference<Preference>(menu.getString(key))
            assertNotNull(menu.getString(key), pref)
            assertTrue(menu.getString(key), pref!!.isVisible && !pref.title.isNullOrEmpty())
            assertNotNull(menu.getString(key), pref.onPreferenceClickListener)
        }
        assertNotNull(menu.findPreference<Preference>("pref_key_main_header"))
        assertNotNull(menu.findPreference<Preference>("pref_key_main_about"))
        assertTrue(menu.listView.adapter!!.itemCount >= keys.size)
    }

    @Test
    fun changingMuteNoDataSendsTheNotificationSettings() {
        // The demo user starts with "mute no data" off (another test's mute action may have turned it on).
        StandIn.server.state.users[1]!!.user.notificationSettings!!.muteNoData = false
        val main = StandIn.demoUserMain(opened)
        val menu = StandIn.settingsMenu(main)
        menu.findPreference<Preference>(menu.getString(R.string.pref_key_main_notifications))!!.performClick()
        val screen = StandIn.shown<NotificationsPreferenceFragment>(main, "the notification settings")
        val muteNoData = screen.findPreference<SwitchPreference>(screen.getString(R.string.pref_key_notif_mute_no_data))!!
        assertFalse(muteNoData.isChecked)
        fun stored() = StandIn.server.state.users[1]!!.user.notificationSettings!!
        assertFalse(stored().muteNoData)
        val others = listOf(stored().before15, stored().emailReminder, stored().availabilityCelebration)

        muteNoData.performClick()

        StandIn.waitFor("the settings stored by PUT api/v4/settings") { stored().muteNoData }
        assertTrue(StandIn.requested("PUT", "api/v4/settings"))
        assertTrue(muteNoData.isChecked)
        // Only the changed setting differs from what the server held before.
        assertEquals(others, listOf(stored().before15, stored().emailReminder, stored().availabilityCelebration))

        // Turned back to its opening value, the setting is sent again.
        muteNoData.performClick()
        StandIn.waitFor("the setting turned back off on the server") { !stored().muteNoData }
        assertFalse(muteNoData.isChecked)
    }
}
