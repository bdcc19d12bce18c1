/*
 * Robolectric tests that drive MainActivity's map tab for the demo user and check the map against
 * the loaded reference's map settings. The tests cover which Mapbox style is loaded, the spot tile
 * URL, how ParkingMapFiltersUtils filter updates reach the map's layers and tiles, how the theme
 * dialog interacts with the dark-mode entitlement, and how the locate, drag, recenter and
 * exit-driving controls move the camera between follow and driving modes. Each test opens main
 * through StandIn helpers, then polls with StandIn.waitFor or steps the main looper, because map
 * work lands there asynchronously. Some tests set a filter back at their end or in a finally
 * block. The @After step clears the user cache and the theme so the next test starts signed out
 * and light.
 */
package com.welsaza.android

import com.welsaza.android.cache.UserCache
import com.welsaza.android.ui.MainActivity
import com.mapbox.maps.extension.style.layers.SourceLayer
import com.mapbox.maps.extension.style.layers.getLayer
import com.mapbox.maps.extension.style.sources.generated.VectorSource
import com.mapbox.maps.extension.style.sources.getSourceAs
import android.Manifest
import android.content.DialogInterface
import android.os.Looper
import android.widget.NumberPicker
import java.util.Calendar
import android.view.View
import android.widget.RadioButton
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import com.mapbox.common.location.Location
import com.mapbox.common.location.LocationServiceFactory
import com.mapbox.geojson.Point
import com.mapbox.maps.plugin.gestures.gestures
import androidx.appcompat.app.AppCompatDelegate
import com.welsaza.android.ui.ThemeDialogFragment
import com.welsaza.android.util.PurchasesUtils
import com.welsaza.android.util.ThemeUtils
import com.welsaza.android.util.ParkingMapFiltersUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import unnamed.MapTileUrls
import unnamed.ReferenceHolder

/** The main screen's map tab, opened the way the start opens it for a signed-in user. */
@RunWith(RobolectricTestRunner::class)
class MapTest {

    /**
     * Runs once for the class, before any test. The bare read of StandIn.server is kept only for
     * what evaluating it does, and its value is discarded. The map style is registered once for
     * every test.
     */
    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            StandIn.server
            StandIn.registerMapStyle()
        }
    }

    @After
    fun signOut() {
        // Without this, the next test's start would find this test's user in the cache.
        UserCache.clear(ApplicationProvider.getApplicationContext())
        // The theme as a log out leaves it: light, with no dark mode allowed.
        ThemeUtils.logOut()
        // init runs after logOut, so the next test begins from the theme that logOut leaves.
        ThemeUtils.init()
    }

    /** Runs the start for the stand-in's demo user, then opens the screen it routes to. */
    private fun openMain(): MainActivity {
        val main = StandIn.demoUserMain()
        // The later tests read ReferenceHolder.getReference() without a check of their own, so a
        // start that never loaded the reference fails here first.
        assertTrue(ReferenceHolder.isReferenceLoaded())
        return main
    }

    @Test
    fun mainShowsTheMapTab() {
        val main = openMain()
        assertEquals(R.id.mapItem, main.binding.bottomNav.selectedItemId)
        assertTrue(StandIn.readyMap(main).isVisible)
    }

    @Test
    fun mapLoadsTheReferencesStyleAndFilteredTiles() {
        val main = openMain()
        val map = StandIn.readyMap(main)
        val settings = ReferenceHolder.getReference().mapSettings
        val mapboxMap = map.mapboxHelper.mapView.mapboxMap
        // The check is startsWith and not equality because a loaded style URL can carry a query.
        // For example, the availability test below records "$darkStyle?fresh=true".
        assertTrue(mapboxMap.loadedStyles.first().startsWith(settings.styleUrl))
        // The source is looked up again on every call, so a tile change made by a filter is seen.
        // single() also asserts that the source has exactly one tile template.
        fun spotTiles() = mapboxMap.style!!.getSourceAs<VectorSource>(settings.spotInfoSource.url)!!.tiles!!.single()

        val hourly = spotTiles()
        // The tile URL must be exactly what MapTileUrls.buildTilesUrl makes from the spot source
        // and the filters currently stored for main.
        assertEquals(MapTileUrls.buildTilesUrl(settings.spotInfoSource, ParkingMapFiltersUtils.get(main)), hourly)
        assertTrue(hourly, hourly.contains("/tiles/spots/") && hourly.contains("login_token=demo-login-token") && hourly.contains("&time="))

        // Unchecking Free keeps, on each spot layer, the spots of the meters' or the garages' filter.
        fun freeLayerFilter() = (mapboxMap.style!!.getLayer("spots-free") as SourceLayer).filter!!.toJson()
        // This is captured before the update, so that waitFor can tell when the new filter reaches
        // the layer.
        val unfiltered = freeLayerFilter()
        ParkingMapFiltersUtils.update(main, free = false)
        StandIn.waitFor("the type filter") { freeLayerFilter() != unfiltered }
        // The expected expression is an "all" of three parts: the layer's own name test for Free,
        // an "any" over MeterHour and Garage, and an empty "all".
        assertEquals("""["all",["==",["get","name"],"Free"],["any",["==",["get","name"],"MeterHour"],["==",["get","name"],"Garage"]],["all"]]""", freeLayerFilter())

        // Free is turned back on together with monthly, and the tile path is expected to move from
        // /tiles/spots/ to /tiles/monthly/.
        ParkingMapFiltersUtils.update(main, free = true, monthly = true)
        StandIn.waitFor("the monthly tiles") { spotTiles() != hourly }
        assertTrue(spotTiles(), spotTiles().contains("/tiles/monthly/"))
        // Monthly is turned off again so the stored filters return to hourly.
        ParkingMapFiltersUtils.update(main, monthly = false)
    }

    @Test
    fun theAvailabilityLayerLoadsItsStyleOnce() {
        val main = openMain()
        val map = StandIn.readyMap(main)
        val loaded = map.mapboxHelper.mapView.mapboxMap.loadedStyles
        // loadedStyles keeps every style load in order, so drop(before) leaves only the loads
        // caused by the availability toggle.
        val before = loaded.size
        ParkingMapFiltersUtils.update(main, availability = true)
        try {
            // The loaded style's callback runs, in a bounded number of main-thread tasks (a reload loop never ends).
            val looper = shadowOf(android.os.Looper.getMainLooper())
            // looper.idle() would never return if each load queued another one. The cap of 100
            // single tasks ends either way, and the list assertion below then shows any extra
            // load.
            repeat(100) { if (!looper.isIdle) looper.runOneTask() }
            val darkStyle = ReferenceHolder.getReference().mapSettings.darkStyleUrl
            // Exactly one new load is expected: the dark style with ?fresh=true. mapStyle().url is
            // still expected to hold the plain dark URL.
            assertEquals(listOf("$darkStyle?fresh=true"), loaded.drop(before))
            assertEquals(darkStyle, map.mapboxHelper.mapStyle().url)
        } finally {
            // This is in finally so that availability is off again even when an assertion above
            // fails.
            ParkingMapFiltersUtils.update(main, availability = false)
        }
    }

    @Test
    fun themeDialogStoresTheChoiceAndAppliesLightWithoutTheDarkModeEntitlement() {
        val main = openMain()
        val map = StandIn.readyMap(main)
        val dialog = ThemeDialogFragment.newInstance()
        dialog.show(main.supportFragmentManager, null)
        StandIn.waitFor("the theme dialog") { dialog.view != null }
        // With no stored choice, the dialog opens on the follow-the-OS option.
        assertTrue(dialog.requireView().findViewById<RadioButton>(R.id.appOsRadio)!!.isChecked)

        dialog.requireView().findViewById<RadioButton>(R.id.appDarkRadio)!!.performClick()
        dialog.requireView().findViewById<RadioButton>(R.id.mapDarkRadio)!!.performClick()

        // The choices are stored as made, even though the lines below show they are not applied.
        assertEquals(true, ThemeUtils.darkAppSetting)
        assertEquals(true, ThemeUtils.darkMapSetting)
        // Dark mode is a paid entitlement: the demo user has none, so the app and the map stay light.
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode())
        assertFalse(ThemeUtils.shouldUseDarkMap(main))
        // The map fragment's style URL remains the light styleUrl from the reference.
        assertEquals(ReferenceHolder.getReference().mapSettings.styleUrl, map.mapStyleUrl)
    }

    @Test
    fun aThemeChangeRecreatesTheScreenWithItsMapInTheChosenTheme() {
        // StandIn.startToMain adds each controller it opens to this list, so the last one can be
        // recreated below.
        val opened = mutableListOf<ActivityController<*>>()
        // The new user is given the premium entitlement and a completed onboarding, so the start
        // lands on main itself.
        StandIn.signInNewUser("theme", "Alex", "Kim") { it.copy(activeEntitlement = "premium", onboardingCompleted = true) }
        val main = StandIn.startToMain(opened)
        // The user's plan, as the store answers it.
        val premium = ReferenceHolder.getReference().entitlements.getValue("premium")
        // The subscription is set on the activity-scoped PurchasesViewModel for main, so the theme
        // dialog sees the premium plan.
        ViewModelProvider(main)[PurchasesUtils.PurchasesViewModel::class.java].setSubscription(PurchasesUtils.Subscription(premium, true, null, null))
        StandIn.readyMap(main)
        val dialog = ThemeDialogFragment.newInstance()
        dialog.show(main.supportFragmentManager, null)
        StandIn.waitFor("the theme dialog") { dialog.view != null }

        // Android recreates the screen (as for the app's theme) while the old map still loads the dark map style.
        dialog.requireView().findViewById<RadioButton>(R.id.mapDarkRadio)!!.performClick()
        // recreate() replaces the activity, and get() returns the new MainActivity, whose map is
        // expected to open on the dark style.
        val recreated = StandIn.readyMap(opened.last().recreate().get() as MainActivity)
        assertEquals(ReferenceHolder.getReference().mapSettings.darkStyleUrl, recreated.mapboxHelper.mapStyle().url)
    }

    @Test
    fun locateStartsFollowModeADragEndsItAndRecenterTracksAgain() {
        // Fine location is granted before main opens, so the locate button can use the device
        // provider.
        shadowOf(ApplicationProvider.getApplicationContext<App>()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        // The pushed fix is the position the camera is expected to center on after locate.
        LocationServiceFactory.deviceLocationProvider.push(Location.Builder().latitude(40.7128).longitude(-74.006).build())
        val main = openMain()
        val map = StandIn.readyMap(main)
        val helper = map.mapboxHelper
        val locate = map.requireView().findViewById<View>(R.id.locateUserButton)!!

        locate.performClick()
        StandIn.waitFor("follow mode") { helper.isFollowing }
        // The camera center must match the pushed latitude to within 1e-6 degrees.
        assertEquals(40.7128, helper.mapView.mapboxMap.cameraState.center.latitude(), 1e-6)

        // A simulated drag gesture, which is expected to end follow mode.
        helper.mapView.gestures.performMove(Point.fromLngLat(-74.01, 40.72))
        StandIn.waitFor("follow mode to end") { !helper.isFollowing }

        map.requireView().findViewById<View>(R.id.recenterButton)!!.performClick()
        // This is checked right after the click with no wait, so recenter must set isDriving
        // synchronously.
        assertTrue(helper.isDriving)
    }

    @Test
    fun drivingIsExitedAfterADragAndRecenter() {
        StandIn.standAt(40.7128, -74.006)
        val main = openMain()
        ParkingMapFiltersUtils.update(main, monthly = false)
        val map = StandIn.readyMap(main)
        val helper = map.mapboxHelper
        val locate = map.requireView().findViewById<View>(R.id.locateUserButton)!!
        locate.performClick()
        StandIn.waitFor("follow mode") { helper.isFollowing }
        // A second locate press while following switches to driving. The wait also needs
        // navigationStyleLoading to be false, so the navigation style has finished loading.
        locate.performClick()
        StandIn.waitFor("driving") { helper.isDriving && !map.navigationStyleLoading }

        helper.mapView.gestures.performMove(Point.fromLngLat(-74.01, 40.72))
        StandIn.waitFor("follow mode to end") { !helper.isFollowing }
        map.requireView().findViewById<View>(R.id.recenterButton)!!.performClick()
        map.requireView().findViewById<View>(R.id.exitDrivingButton)!!.performClick()
        // drivingMode is cleared at once by the exit button, while the helper's isDriving and the
        // style load finish later, hence the wait below.
        assertFalse(map.drivingMode)
        StandIn.waitFor("driving to end") { !helper.isDriving && !map.navigationStyleLoading }
    }

    @Test
    fun turningTheDateFilterToPmSetsAnEveningStart() {
        val main = openMain()
        // Tomorrow at 09:00:00.000. Turning the wheel to PM should give 9 + 12 = 21 on the same
        // day of year.
        val tomorrowAtNine = Calendar.getInstance().apply {
            add(Calendar.DAY_OF_YEAR, 1)
            set(Calendar.HOUR_OF_DAY, 9)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }
        ParkingMapFiltersUtils.update(main, from = tomorrowAtNine)
        val map = StandIn.readyMap(main)
        map.requireView().findViewById<View>(R.id.filterFromText)!!.performClick()
        // Runs the click's queued work so that the date dialog is showing before latestAlert reads
        // it.
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = StandIn.latestAlert()
        // The user turns the AM/PM wheel to PM (the wheel's own change path, which tells its listener).
        val amPm = dialog.findViewById<NumberPicker>(R.id.amPmPicker)!!
        // The public setValue does not notify the listener, so the private setValueInternal is
        // called with notify set to true. The value 1 is the wheel's second entry.
        NumberPicker::class.java.getDeclaredMethod("setValueInternal", Int::class.java, Boolean::class.java)
            .apply { isAccessible = true }
            .invoke(amPm, 1, true)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The stored filter, read back after the positive button was clicked and the looper was
        // idled.
        val from = ParkingMapFiltersUtils.get(main).from!!
        assertEquals(tomorrowAtNine[Calendar.DAY_OF_YEAR], from[Calendar.DAY_OF_YEAR])
        assertEquals(21, from[Calendar.HOUR_OF_DAY])
    }
}
