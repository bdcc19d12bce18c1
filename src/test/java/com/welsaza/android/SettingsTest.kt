package com.welsaza.android

import android.view.View
import android.Manifest
import android.app.Application
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.PreferenceGroupAdapter
import androidx.preference.SwitchPreference
import androidx.test.core.app.ApplicationProvider
import com.welsaza.android.cache.UserCache
import com.welsaza.android.model.business.FavoritePlace
import com.welsaza.android.model.business.NotificationSettings
import com.welsaza.android.model.business.Place
import com.welsaza.android.ui.MainActivity
import com.welsaza.android.ui.component.FavoritePlacePreference
import com.welsaza.android.ui.preference.NotificationsPreferenceFragment
import com.welsaza.android.ui.preference.PlacePreferenceFragment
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
import org.robolectric.shadows.ShadowToast
import org.robolectric.Shadows.shadowOf

/** The settings menu of the account tab and the notification settings it opens. */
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

    /** The row view a preference is bound to in its screen's list. */
    private fun PreferenceFragmentCompat.rowOf(key: String): View {
        val adapter = listView.adapter as PreferenceGroupAdapter
        StandIn.waitFor("the row of $key") { adapter.getPreferenceAdapterPosition(key) >= 0 }
        StandIn.layOut(listView).scrollToPosition(adapter.getPreferenceAdapterPosition(key))
        return StandIn.layOut(listView).findViewHolderForAdapterPosition(adapter.getPreferenceAdapterPosition(key))!!.itemView
    }

    /** Opens the notification settings from the account tab's menu. */
    private fun notificationSettings(main: MainActivity): NotificationsPreferenceFragment {
        val menu = StandIn.settingsMenu(main)
        menu.findPreference<Preference>(menu.getString(R.string.pref_key_main_notifications))!!.performClick()
        return StandIn.shown(main, "the notification settings")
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

        // Only the paid entries carry the PLUS label, also once the list was scrolled to its end and back on a
        // short screen, which reuses rows for other entries.
        fun plusShown() = listOf(R.string.pref_key_main_car_locator, R.string.pref_key_main_open_spot_alerts, R.string.pref_key_main_theme)
            .map { menu.rowOf(menu.getString(it)).findViewById<View>(R.id.plusLabel)!!.visibility == View.VISIBLE }
        assertEquals(listOf(false, true, true), plusShown())
        for (position in listOf(menu.listView.adapter!!.itemCount - 1, 0)) {
            menu.listView.scrollToPosition(position)
            menu.listView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY))
            menu.listView.layout(0, 0, 1080, 300)
        }
        assertEquals(listOf(false, true, true), plusShown())
    }

    @Test
    fun changingMuteNoDataSendsTheNotificationSettings() {
        // The demo user starts with "mute no data" off (another test's mute action may have turned it on).
        StandIn.server.state.users[1]!!.user.notificationSettings!!.muteNoData = false
        val screen = notificationSettings(StandIn.demoUserMain(opened))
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

        // A save the server refuses is reported.
        StandIn.server.failNext("api/v4/settings", 500)
        muteNoData.performClick()
        StandIn.waitFor("the failed save's message") {
            ShadowToast.getTextOfLatestToast() == screen.getString(R.string.error_saving_settings_retry)
        }
    }

    @Test
    fun editingAFavouritePlaceStartsOnItAndAFailedSaveKeepsItsAddress() {
        // A subscriber with a parking reminder on, whose notification settings list the places (notifications allowed).
        val valencia = FavoritePlace("home", "500 Valencia St, San Francisco, CA", -122.4217, 37.7640, false, true)
        val record = StandIn.signInNewUser("places", "Pat", "Lee") {
            it.copy(activeEntitlement = "premium", onboardingCompleted = true,
                notificationSettings = NotificationSettings(before30 = true), _favoritePlaces = mapOf("home" to valencia))
        }
        shadowOf(ApplicationProvider.getApplicationContext<Application>()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val main = StandIn.startToMain(opened)
        val screen = notificationSettings(main)
        val home = screen.findPreference<FavoritePlacePreference>(screen.getString(R.string.pref_key_notif_place_home))!!
        screen.rowOf(home.key).findViewById<View>(R.id.editButton)!!.performClick()
        StandIn.choose(screen.childFragmentManager, 0)

        // The map opens on the place being edited, and the search field shows its address.
        val picker = StandIn.shown<PlacePreferenceFragment>(main, "the place picker")
        StandIn.waitFor("the map on the place") {
            picker.binding.mapView.getMapboxMap().cameraState.center.let { it.longitude() == valencia.lng && it.latitude() == valencia.lat }
        }
        assertEquals(valencia.address, picker.binding.placeSearchText.text.toString())

        // A new address the server refuses to save: the row says so and goes back to the stored one.
        StandIn.server.failNext("api/v4/favorite_places", 500)
        main.onPlaceSearchResult(Place("Search result", "1 Market St, San Francisco", -122.3949, 37.7942))
        assertTrue(picker.binding.toolbar.menu.performIdentifierAction(R.id.saveItem, 0))
        StandIn.waitFor("the failed save's message") {
            ShadowToast.getTextOfLatestToast() == screen.getString(R.string.save_favorite_place_error)
        }
        assertEquals(valencia.address, home.address)

        // Opened again and saved without picking a new place, the place stays, on the server too.
        screen.rowOf(home.key).findViewById<View>(R.id.editButton)!!.performClick()
        StandIn.choose(screen.childFragmentManager, 0)
        val again = StandIn.shown<PlacePreferenceFragment>(main, "the place picker again", latest = true)
        val before = StandIn.server.requests.size
        assertTrue(again.binding.toolbar.menu.performIdentifierAction(R.id.saveItem, 0))
        StandIn.waitFor("the save sent") { StandIn.server.requests.drop(before).any { it.path.contains("favorite_places") } }
        assertEquals(valencia, record.user.favoritePlaces["home"])
        assertEquals(valencia.address, home.address)
    }
}
