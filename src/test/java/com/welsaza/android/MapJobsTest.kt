/*
 * Exercises the main screen's map for the demo user (id 1) under Robolectric, with data from
 * StandIn.server and a registered map style. Each test goes through openMap, which clears that
 * user's parks, opens MainActivity and waits for the MapFragment. Tests then act through map
 * gestures, sheet buttons, filter chips and the search page, waiting on the view models and server
 * state the app fills asynchronously. Filters live in preferences shared by all tests in the JVM,
 * so tests that change them reset the values they touched. Each opened activity is tracked in
 * opened and torn down after the test.
 */
package com.welsaza.android

import androidx.test.core.app.ApplicationProvider
import com.mapbox.geojson.Point
import com.mapbox.maps.plugin.gestures.gestures
import com.welsaza.android.cache.UserCache
import com.welsaza.android.model.ws.QueryState
import com.welsaza.android.ui.MainActivity
import com.welsaza.android.ui.MapFragment
import com.welsaza.android.ui.mapsheet.SpotInfoSheet
import com.welsaza.android.util.SpotInfoUtils
import com.welsaza.android.model.ws.maybeResult
import com.welsaza.android.model.ws.requireResult
import com.welsaza.android.ui.ListChoiceDialogFragment
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.welsaza.android.ui.PlaceSearchFragment
import com.welsaza.android.ui.mapsheet.RecommendationsSheet
import com.welsaza.android.util.RecommendationsUtils
import com.welsaza.android.util.ParkingRecommendationsUtils
import com.welsaza.android.model.business.Place
import android.widget.SeekBar
import android.view.View
import com.welsaza.android.util.ParkingMapFiltersUtils
import com.welsaza.android.util.FormatUtils
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import androidx.appcompat.app.AlertDialog

/** What the user does on the main screen's map for the stand-in's demo user. */
@RunWith(RobolectricTestRunner::class)
class MapJobsTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            // Runs once for the class: the server and the map style must be ready before the first
            // MainActivity is created.
            StandIn.server
            StandIn.registerMapStyle()
        }
    }

    /**
     * Every activity opened by a test; signOut takes each one down so no map or activity carries
     * over to the next test.
     */
    private val opened = ArrayList<ActivityController<*>>()

    @After
    fun signOut() {
        // Pause, stop, destroy is the lifecycle order the controller requires, and the user is
        // cleared only after the activities are gone.
        opened.forEach { it.pause().stop().destroy() }
        UserCache.clear(ApplicationProvider.getApplicationContext())
    }

    /** Runs the start for the demo user, with no parks of his on the stand-in, and waits for the map. */
    private fun openMap(): Pair<MainActivity, MapFragment> {
        // Clears the demo user's parks, so that parkAt's wait for an active park can't be met by a
        // park left from an earlier test.
        StandIn.server.state.parks.removeIf { it.userId == 1 }
        val main = StandIn.demoUserMain(opened)
        return main to StandIn.readyMap(main)
    }

    /** Opens the map on the hourly filter and picks Oracle Park, whose recommendations are then loaded. */
    private fun openRecommendationsNearOraclePark(): Pair<MainActivity, MapFragment> {
        val (main, map) = openMap()
        // Hourly filter first: the recommendations are asked for with the filters in force when
        // the place is picked.
        ParkingMapFiltersUtils.update(main, monthly = false)
        map.selectPlace(Place("Oracle Park", "24 Willie Mays Plaza, San Francisco, CA", -122.3893, 37.7786))
        StandIn.waitFor("the recommendations") { RecommendationsUtils.hasRecommendations(main) }
        return main to map
    }

    /**
     * Waits until the map's child fragment manager shows a SpotInfoSheet and returns it.
     */
    private fun spotSheet(map: MapFragment): SpotInfoSheet = StandIn.shown(map.childFragmentManager, "the spot sheet")

    private fun spotShown(main: MainActivity, id: Int) {
        StandIn.waitFor("spot $id") {
            // maybeResult() is null while the query runs or has failed, so the wait ends only on a
            // loaded spot with the wanted id.
            SpotInfoUtils.getSpotInfoViewModel(main).queryState.value.maybeResult()?.status?.id == id
        }
    }

    @Test
    fun longPressOpensTheSpotSheetForThePressedPoint() {
        val (main, map) = openMap()
        val marketSt = Point.fromLngLat(-122.3959, 37.7937)
        // A long press at Market St must move the search point there and ask the server for the
        // spot at that longitude.
        map.mapboxHelper.mapView.gestures.performLongClick(marketSt)

        val sheet = spotSheet(map)
        spotShown(main, 101)
        assertEquals(marketSt, map.searchPoint)
        assertTrue(StandIn.server.requests.any { it.path.endsWith("spot_info") && it.query.orEmpty().contains("lng=-122.3959") })
        assertTrue(SpotInfoUtils.getSpotInfoState(sheet) is QueryState.Success)
        // The search bar shows the loaded spot's address, so the long press also reaches the place
        // search text.
        assertEquals("100 Market St, San Francisco, CA", map.binding.placeSearchText.text.toString())
    }

    /** Opens the spot's sheet (as a link to the spot does) and parks there with the sheet's park button. */
    private fun parkAt(main: MainActivity, map: MapFragment, spotId: Int) {
        // Selecting by segment id opens the sheet with no map gesture; the null second argument is
        // passed as it stands.
        map.selectSegment(spotId, null)
        spotShown(main, spotId)
        spotSheet(map).binding.parkButton.performClick()
        // The park is sent asynchronously, so this waits for an active park of user 1 on the
        // server.
        StandIn.waitFor("the park") { StandIn.server.state.parks.any { it.userId == 1 && it.active } }
    }

    /** The alert showing [message]. */
    private fun shownDialog(message: String): AlertDialog {
        // lastOrNull picks the latest dialog that is still showing with this exact message,
        // because earlier alerts stay in ShadowDialog's list.
        fun find() = ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>().lastOrNull {
            it.isShowing && it.findViewById<TextView>(android.R.id.message)?.text?.toString() == message
        }
        // The dialog appears only after the park completes, so it is waited for and then looked up
        // again.
        StandIn.waitFor("the dialog: $message") { find() != null }
        return find()!!
    }

    @Test
    fun parkingAtAMeterPayableInTheAppOffersToPayIt() {
        val (main, map) = openMap()
        parkAt(main, map, 101)

        val dialog = shownDialog(main.getString(R.string.dialog_message_pay_meter))
        // The positive button carries the pay action, which shows the meter prompt is the one
        // asking to pay.
        assertEquals(main.getString(R.string.dialog_pay_meter_do), dialog.getButton(AlertDialog.BUTTON_POSITIVE).text.toString())
    }

    @Test
    fun parkingAtAGarageOffersToPayOrBookIt() {
        val (main, map) = openMap()
        // Hourly filter, so the garage is treated by its hourly terms when the park is made.
        ParkingMapFiltersUtils.update(main, monthly = false)
        parkAt(main, map, 201)

        // The pay and the book prompts share their button.
        val action = main.getString(R.string.dialog_pay_garage_do, SpotInfoUtils.getSpotInfoState(main).requireResult().status.garageType(main.resources))
        StandIn.waitFor("the garage prompt") {
            ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>().any { it.isShowing && it.getButton(AlertDialog.BUTTON_POSITIVE)?.text?.toString() == action }
        }
        // The prompt names the spot by its garage type.
        shownDialog(main.getString(R.string.dialog_message_pay_garage, "garage"))
    }

    @Test
    fun parkingAtAFreeSpotAsksAboutItsAvailability() {
        val (main, map) = openMap()
        parkAt(main, map, 301)

        var question: ListChoiceDialogFragment? = null
        StandIn.waitFor("the availability question") {
            // The availability question is a ListChoiceDialogFragment added under this tag; the
            // cast gives null until it exists.
            question = map.childFragmentManager.findFragmentByTag("OptionsDialogBuilder") as ListChoiceDialogFragment?
            question != null
        }
        assertEquals(main.getString(R.string.cs_q_availability_on_street), question!!.requireArguments().getCharSequence("title").toString())
    }

    @Test
    fun spotSheetStartsDirectionsInANavigationAppAndSharesTheSpot() {
        val (main, map) = openMap()
        val navigationApp = ComponentName("com.example.navigation", "com.example.navigation.NavigateActivity")
        // Registers a navigation app that handles google.navigation links, so a directions target
        // exists for the app to find.
        shadowOf(main.packageManager).apply {
            addActivityIfNotPresent(navigationApp)
            addIntentFilterForActivity(navigationApp, IntentFilter(Intent.ACTION_VIEW).apply {
                addCategory(Intent.CATEGORY_DEFAULT)
                addDataScheme("google.navigation")
            })
        }
        map.selectSegment(101, null)
        spotShown(main, 101)
        val sheet = spotSheet(map)

        sheet.binding.directionsButton.performClick()
        // The directions button starts a chooser, whose initial intents hold the direct intent for
        // the registered app.
        val chooser = shadowOf(main).nextStartedActivity
        @Suppress("DEPRECATION")
        val directions = chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)!!.single() as Intent
        assertEquals(navigationApp, directions.component)
        // The spot's latitude comes before its longitude in the link, driving mode.
        assertEquals("google.navigation:q=37.7937,-122.3959&navigate=yes&mode=d", directions.data.toString())

        sheet.binding.shareSpotButton.performClick()
        @Suppress("DEPRECATION")
        val share = shadowOf(main).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        // The address in the shared text is URL-encoded: spaces become + and commas %2C.
        assertEquals(main.getString(R.string.message_share_spot, 101, "100+Market+St%2C+San+Francisco%2C+CA"), share.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun filterChipsSetThePriceTypeAndMonthlyFiltersAndSummariseThem() {
        val (main, map) = openMap()
        // Sets a known start (all types, hourly, no price cap), since filters saved by other tests
        // remain in the preferences.
        ParkingMapFiltersUtils.update(main, free = true, meters = true, garages = true, monthly = false, price = null)

        map.binding.filterPriceText.performClick()
        val priceDialog = StandIn.latestAlert()
        // Sets the price slider to step 5 directly, with no drag gesture, before confirming.
        priceDialog.findViewById<SeekBar>(R.id.priceSeekbar)!!.progress = 5
        priceDialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        StandIn.waitFor("the price filter") { ParkingMapFiltersUtils.get(main).price == 5 }
        assertTrue(map.binding.filterPriceText.isChecked)
        assertEquals(main.getString(R.string.filter_summary_price, FormatUtils.priceSummary(main, 5)), map.binding.filterPriceText.text.toString())

        map.binding.filterTypeText.performClick()
        val typeDialog = StandIn.latestAlert()
        // The type list fills asynchronously; its three rows must exist before one can be tapped.
        StandIn.waitFor("the type options") { typeDialog.listView.childCount == 3 }
        // Tapping row 0 unchecks the free type, leaving two of three types, which the chip's
        // summary shows as (2).
        typeDialog.listView.performItemClick(typeDialog.listView.getChildAt(0), 0, 0)
        typeDialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        StandIn.waitFor("the type filter") { !ParkingMapFiltersUtils.get(main).free }
        assertEquals(main.getString(R.string.filter_summary_type, "(2)"), map.binding.filterTypeText.text.toString())

        map.binding.filterMonthlyText.performClick()
        StandIn.waitFor("monthly") { map.binding.filterMonthlyText.isChecked }
        assertTrue(ParkingMapFiltersUtils.get(main).monthly)
        // Monthly mode hides the from-time chip and shows the monthly type chip in its place.
        assertEquals(View.GONE, map.binding.filterFromText.visibility)
        assertEquals(View.VISIBLE, map.binding.filterMonthlyTypeText.visibility)
        // Restores the filters this test changed, for the tests after it.
        ParkingMapFiltersUtils.update(main, free = true, monthly = false, price = null)
    }

    @Test
    fun searchedPlaceCentresTheMapAndShowsItsRecommendations() {
        val (main, map) = openMap()
        map.binding.toolbar.performClick()
        val page = StandIn.shown<PlaceSearchFragment>(main, "the search page")
        page.binding.searchEditText.setText("Oracle")
        StandIn.waitFor("the place geocoded and found") {
            // Both must hold: the geocoding request went out for the typed text, and a row titled
            // Oracle Park is listed.
            StandIn.server.requests.any { it.path.startsWith("geocoding/v5/mapbox.places/Oracle") } &&
                page.adapter.items.any { it.title.toString() == "Oracle Park" }
        }
        val row = page.adapter.items.indexOfFirst { it.title.toString() == "Oracle Park" }
        // layOut lays out the recycler so the row's view holder exists before it is clicked.
        StandIn.layOut(page.binding.recycler).findViewHolderForAdapterPosition(row)!!.itemView.performClick()
        // The row may be a recent place (an earlier search or venue) or the geocoded one: either is Oracle Park.
        val picked = page.selectedPlace.value!!
        assertEquals("Oracle Park", picked.name)
        page.binding.searchButton.performClick()

        StandIn.waitFor("the recommendations") { RecommendationsUtils.hasRecommendations(main) }
        assertEquals(Point.fromLngLat(-122.3893, 37.7786), map.searchPoint)
        // The map then fits the results' box.
        val bbox = (ParkingRecommendationsUtils.getRecommendations(main) as QueryState.Success).result.bbox!!
        val center = map.mapboxHelper.mapView.mapboxMap.cameraState.center
        // Centred on the box: the camera's longitude equals the midpoint of the box's west and
        // east edges, within 1e-6.
        assertEquals((bbox.west() + bbox.east()) / 2, center.longitude(), 1e-6)
        val sheet = map.childFragmentManager.fragments.filterIsInstance<RecommendationsSheet>().single()
        // The recommendations sheet takes its address from the picked place.
        assertEquals(picked.address, sheet.address.value)
        StandIn.waitFor("the recommendations listed") { (sheet.requireView().findViewById<RecyclerView>(R.id.recycler)!!.adapter?.itemCount ?: 0) > 0 }
        // The request for recommendations carried the place's longitude.
        assertTrue(StandIn.server.requests.any { it.path.endsWith("api/v3/recommendations") && it.query.orEmpty().contains("lng=-122.3893") })
    }

    @Test
    fun theBackButtonFitsTheRecommendationsAndAFilterChipKeepsTheirSheet() {
        val (main, map) = openRecommendationsNearOraclePark()
        // The box is read before the spot is selected, to compare against after Back.
        val bbox = (ParkingRecommendationsUtils.getRecommendations(main) as QueryState.Success).result.bbox!!

        // A spot's sheet takes their place; Back returns to their sheet and fits the camera to their box.
        map.selectSegment(101, null)
        spotShown(main, 101)
        // Moves the camera away, so a centre on the box after Back can only come from the back
        // handling.
        map.mapboxHelper.moveTo(Point.fromLngLat(-122.27, 37.80))
        // handleBackPressed returns true when the map itself handled Back.
        assertTrue(map.handleBackPressed())
        val center = map.mapboxHelper.mapView.mapboxMap.cameraState.center
        assertEquals((bbox.west() + bbox.east()) / 2, center.longitude(), 1e-6)
        // Latitude is checked with a looser tolerance than longitude.
        assertEquals((bbox.south() + bbox.north()) / 2, center.latitude(), 1e-3)
        StandIn.waitFor("their sheet and no back button") {
            map.activeSheet is RecommendationsSheet && map.binding.backToRecommendationsButton.visibility != View.VISIBLE
        }

        // The monthly chip clears them: the sheet reads no state yet as loading.
        map.binding.filterMonthlyText.performClick()
        assertTrue(ParkingMapFiltersUtils.get(main).monthly)
        // The recommendations state is cleared to null while their sheet stays added.
        assertEquals(null, ParkingRecommendationsUtils.getRecommendations(main))
        assertTrue(map.childFragmentManager.fragments.any { it is RecommendationsSheet && it.isAdded })
        // Back to hourly for the tests after this one.
        ParkingMapFiltersUtils.update(main, monthly = false)
    }

    @Test
    fun mapLayersKeepRegulationsAndOfferTheUpsellForAvailabilityWhenUnpaid() {
        val (main, map) = openMap()
        map.binding.layersButton.performClick()
        val dialog = StandIn.shown<com.welsaza.android.ui.MapLayersDialogFragment>(map.childFragmentManager, "the layers dialog").requireView()
        // Unpaid: availability is locked, regulations is the layer shown.
        assertEquals(View.VISIBLE, dialog.findViewById<View>(R.id.availabilityLockImage)!!.visibility)
        dialog.findViewById<View>(R.id.regulationsButton)!!.performClick()
        // Regulations turns the availability layer off in the filters.
        assertEquals(false, ParkingMapFiltersUtils.get(main).availability)
        assertTrue(dialog.findViewById<android.widget.CheckBox>(R.id.regulationsCheckBox)!!.isChecked)

        // The billing answer (offline here): an offering that grants availability, not bought. Availability then upsells it.
        val premium = unnamed.ReferenceHolder.getReference().entitlements["premium"]!!
        // Gives the activity's PurchasesViewModel one offering for the premium entitlement with an
        // empty third argument, so the layers dialog has an offering to name in the upsell.
        androidx.lifecycle.ViewModelProvider(main)[com.welsaza.android.util.PurchasesUtils.PurchasesViewModel::class.java]
            .setOfferings(listOf(com.welsaza.android.util.PurchasesUtils.Offering("premium", premium, emptyList())))
        dialog.findViewById<View>(R.id.availabilityButton)!!.performClick()
        val upsell = StandIn.latestAlert()
        assertEquals(main.getString(R.string.upsell_dialog_availability, premium.displayName), upsell.findViewById<TextView>(android.R.id.message)!!.text.toString())
        // Tapping the locked layer shows the upsell and leaves availability off.
        assertEquals(false, ParkingMapFiltersUtils.get(main).availability)
    }

    @Test
    fun searchPagesFilterPanelSavesTheMonthlyFiltersOnSearch() {
        val (main, map) = openMap()
        // Saves the duration so the test can restore it at the end.
        val duration = ParkingMapFiltersUtils.get(main).duration
        ParkingMapFiltersUtils.update(main, monthly = true, monthlyPrice = null, duration = 90)
        map.binding.toolbar.performClick()
        val search = StandIn.shown<PlaceSearchFragment>(main, "the search page")
        val panel = search.childFragmentManager.fragments.filterIsInstance<com.welsaza.android.ui.ParkingFiltersFragment>().single()
        // The panel opens on the map's monthly choice and shows its duration.
        assertTrue(panel.binding.filterMonthlyText.isActivated)
        assertEquals(FormatUtils.duration(main, 90), panel.binding.durationItem.value.toString())
        panel.binding.monthlyPriceItem.progress = 15
        // The search button saves the panel's filters into the map's filters.
        search.binding.searchButton.performClick()

        // Slider step 15 is $250 a month; the map's filters hold the monthly choice.
        val filters = ParkingMapFiltersUtils.get(main)
        assertTrue(filters.monthly)
        assertEquals(250, filters.monthlyPrice)
        // Restores hourly and the saved duration for the tests after this one.
        ParkingMapFiltersUtils.update(main, monthly = false, duration = duration)
    }

    @Test
    fun aRecommendationsMapFeatureIsFoundByItsId() {
        val main = openRecommendationsNearOraclePark().first
        // The first listed result; its id is the key getFeatures looks up.
        val first = (ParkingRecommendationsUtils.getRecommendations(main) as QueryState.Success).result.results.first()
        // The stand-in gives each result one feature, whose "suggestion_id" is the result's id.
        assertEquals(1, ParkingRecommendationsUtils.getFeatures(main, first.id)!!.size)
    }
}
