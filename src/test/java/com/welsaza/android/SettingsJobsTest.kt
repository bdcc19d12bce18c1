package com.welsaza.android

import android.content.Intent
import android.net.Uri
import android.os.Looper
import java.time.Duration
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.preference.Preference
import androidx.fragment.app.Fragment
import androidx.preference.PreferenceFragmentCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.welsaza.android.cache.UserCache
import com.welsaza.android.model.business.FavoritePlace
import com.welsaza.android.ui.MainActivity
import com.welsaza.android.ui.StartActivity
import com.welsaza.android.ui.CitySearchFragment
import com.welsaza.android.ui.PermitSearchFragment
import com.welsaza.android.ui.preference.CarPreferenceFragment
import com.welsaza.android.ui.preference.MainPreferenceFragment
import com.welsaza.android.ui.component.FavoritePlacePreference
import com.welsaza.android.ui.preference.OpenSpotAlertsPreferenceFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** J58, J60, J62, J64: settings screens reached from the account tab or their deep links. */
@RunWith(RobolectricTestRunner::class)
class SettingsJobsTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            StandIn.server
        }
    }

    private val opened = mutableListOf<ActivityController<*>>()

    private val demo get() = StandIn.server.state.users[1]!!

    @After
    fun signOut() {
        opened.reversed().forEach { it.close() }
        UserCache.clear(ApplicationProvider.getApplicationContext())
    }

    /** Runs the start for the demo user with a VIEW intent for [link], as a tapped link starts the app. */
    private fun startWithLink(link: String): MainActivity {
        StandIn.signInDemoUser()
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(link), ApplicationProvider.getApplicationContext(), StartActivity::class.java)
        val start = Robolectric.buildActivity(StartActivity::class.java, intent).also { opened.add(it) }.setup().get()
        var next: Intent? = null
        StandIn.waitFor("the main screen") {
            next = shadowOf(start).peekNextStartedActivity()
            next != null
        }
        return Robolectric.buildActivity(MainActivity::class.java, next).also { opened.add(it) }.setup().get()
    }

    private inline fun <reified T : Fragment> shown(main: MainActivity, what: String): T {
        var screen: T? = null
        StandIn.waitFor(what) {
            screen = main.supportFragmentManager.fragments.filterIsInstance<T>().firstOrNull()
            screen?.view != null
        }
        return screen!!
    }

    /** The row view a preference is bound to in its screen's list. */
    private fun PreferenceFragmentCompat.rowOf(key: String): View {
        val list: RecyclerView = listView
        val adapter = list.adapter as androidx.preference.PreferenceGroupAdapter
        list.scrollToPosition(adapter.getPreferenceAdapterPosition(key))
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        for (i in 0 until list.childCount) {
            val child = list.getChildAt(i)
            val position = list.getChildAdapterPosition(child)
            if (adapter.getItem(position)?.key == key) return child
        }
        error("no row for $key")
    }

    @Test
    fun openSpotAlertLinkShowsThePlacesAndTurningOneOffReachesTheServer() {
        demo.user = demo.user.copy(
            _favoritePlaces = demo.user.favoritePlaces +
                ("home" to FavoritePlace("home", "500 Valencia St, San Francisco, CA", -122.4217, 37.7640, false, true))
        )
        val main = startWithLink("welsaza://settings/open-spot-alerts")
        val screen = shown<OpenSpotAlertsPreferenceFragment>(main, "the open-spot alert settings")
        val home = screen.findPreference<FavoritePlacePreference>(screen.getString(R.string.pref_key_notif_place_home))!!
        StandIn.waitFor("the home place") { home.address != null }
        assertTrue(home.openSpotAlertChecked)

        val box = screen.rowOf(home.key).findViewById<CheckBox>(R.id.openSpotAlertCheckBox)!!
        assertTrue(box.isChecked)
        box.performClick()

        StandIn.waitFor("PUT api/v4/favorite_places/home") { !demo.user.favoritePlaces["home"]!!.openSpotAlerts }
        assertFalse(UserCache.requireUser.favoritePlaces["home"]!!.openSpotAlerts)
    }

    /** Opens the account tab's settings menu and clicks the entry under [keyRes]. */
    private fun clickSetting(main: MainActivity, keyRes: Int) {
        main.binding.bottomNav.selectedItemId = R.id.accountItem
        val menu = shown<MainPreferenceFragment>(main, "the settings menu")
        menu.findPreference<Preference>(menu.getString(keyRes))!!.performClick()
    }

    /** Lays out [list] and returns its row at [position]. */
    private fun rowAt(list: RecyclerView, position: Int): View {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    @Test
    fun carPermitIsPickedByCityThenPermitAndSaved() {
        val main = StandIn.startToMain(opened.also { StandIn.signInDemoUser() })
        clickSetting(main, R.string.pref_key_main_cars)
        val cars = shown<CarPreferenceFragment>(main, "Cars & Permits")
        val cityPref = cars.findPreference<Preference>(cars.getString(R.string.pref_key_car_permit_city))!!
        // The demo car's permit (Zone S) loads its city.
        StandIn.waitFor("the permit's city") { cityPref.summary?.contains("San Francisco") == true }

        cityPref.performClick()
        val search = shown<CitySearchFragment>(main, "the city search")
        search.binding.searchEditText.setText("oak")
        // The search runs once typing has paused for 150 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        StandIn.waitFor("the cities found") { search.citiesAdapter.itemCount > 0 }
        assertEquals(1, search.citiesAdapter.itemCount)
        val oakland = rowAt(search.binding.recycler, 0) as TextView
        assertTrue(oakland.text.contains("Oakland"))
        oakland.performClick()

        val permits = shown<PermitSearchFragment>(main, "the permit search")
        assertEquals(listOf("Area B"), permits.adapter.permits.map { it.name })
        rowAt(permits.binding.recycler, 0).performClick()

        StandIn.waitFor("the car saved by PUT api/v4/cars") { demo.user.cars.single().permitId == 21 }
        assertEquals(21, UserCache.requireUser.cars.single().permitId)
        StandIn.waitFor("the permit shown") {
            cars.findPreference<Preference>(cars.getString(R.string.pref_key_car_permit))!!.summary == "Area B"
        }
    }
}
