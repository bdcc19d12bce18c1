package com.welsaza.android

import androidx.test.core.app.ApplicationProvider
import com.mapbox.geojson.Point
import com.mapbox.maps.Style
import com.mapbox.maps.plugin.gestures.gestures
import com.welsaza.android.cache.UserCache
import com.welsaza.android.model.ws.QueryState
import com.welsaza.android.ui.MainActivity
import com.welsaza.android.ui.MapFragment
import com.welsaza.android.ui.mapsheet.SpotInfoSheet
import com.welsaza.android.util.SpotInfoUtils
import com.welsaza.android.model.ws.maybeResult
import com.welsaza.android.ui.ListChoiceDialogFragment
import android.widget.TextView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import androidx.appcompat.app.AlertDialog

/** J11, J12, J13, J16, J17, J20: what the user does on the main screen's map for the stand-in's demo user. */
@RunWith(RobolectricTestRunner::class)
class MapJobsTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            StandIn.server
            // The map style as Mapbox serves it for the references' style URL: the spot tiles source and its layers.
            Style.knownStyles["mapbox://styles/example-user/standin-light"] = """
                {"version": 8, "owner": "example-user", "id": "standin-light", "draft": false,
                 "sources": {"mapbox://example-user.spot-info": {"type": "vector", "url": "mapbox://example-user.spot-info"}},
                 "layers": [
                   {"id": "spots-meters", "type": "line", "source": "mapbox://example-user.spot-info", "source-layer": "spots"},
                   {"id": "spots-garages", "type": "line", "source": "mapbox://example-user.spot-info", "source-layer": "spots"},
                   {"id": "spots-free", "type": "line", "source": "mapbox://example-user.spot-info", "source-layer": "spots"}]}
            """.trimIndent()
        }
    }

    @After
    fun signOut() {
        UserCache.clear(ApplicationProvider.getApplicationContext())
    }

    /** Runs the start for the demo user, with no parks of his on the stand-in, and waits for the map. */
    private fun openMap(): Pair<MainActivity, MapFragment> {
        StandIn.server.state.parks.removeIf { it.userId == 1 }
        StandIn.signInDemoUser()
        val main = StandIn.startToMain()
        val map = main.getMapFragment()
        StandIn.waitFor("the map style") { map.isMapReady }
        return main to map
    }

    private fun spotSheet(map: MapFragment): SpotInfoSheet {
        var sheet: SpotInfoSheet? = null
        StandIn.waitFor("the spot sheet") {
            sheet = map.childFragmentManager.fragments.filterIsInstance<SpotInfoSheet>().firstOrNull()
            sheet?.view != null
        }
        return sheet!!
    }

    private fun spotShown(main: MainActivity, id: Int) {
        StandIn.waitFor("spot $id") {
            SpotInfoUtils.getSpotInfoViewModel(main).queryState.value.maybeResult()?.status?.id == id
        }
    }

    @Test
    fun longPressOpensTheSpotSheetForThePressedPoint() {
        val (main, map) = openMap()
        val marketSt = Point.fromLngLat(-122.3959, 37.7937)
        map.mapboxHelper.mapView.gestures.performLongClick(marketSt)

        val sheet = spotSheet(map)
        spotShown(main, 101)
        assertEquals(marketSt, map.searchPoint)
        assertTrue(StandIn.server.requests.any { it.path.endsWith("spot_info") && it.query.orEmpty().contains("lng=-122.3959") })
        assertTrue(SpotInfoUtils.getSpotInfoState(sheet) is QueryState.Success)
        assertEquals("100 Market St, San Francisco, CA", map.binding.placeSearchText.text.toString())
    }

    /** Picks the spot the way a tap on it does and parks there with the sheet's park button. */
    private fun parkAt(main: MainActivity, map: MapFragment, spotId: Int) {
        map.selectSegment(spotId, null)
        spotShown(main, spotId)
        spotSheet(map).binding.parkButton.performClick()
        StandIn.waitFor("the park") { StandIn.server.state.parks.any { it.userId == 1 && it.active } }
    }

    /** The alert showing [message]. */
    private fun shownDialog(message: String): AlertDialog {
        fun find() = ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>().lastOrNull {
            it.isShowing && it.findViewById<TextView>(android.R.id.message)?.text?.toString() == message
        }
        StandIn.waitFor("the dialog: $message") { find() != null }
        return find()!!
    }

    @Test
    fun parkingAtAMeterPayableInTheAppOffersToPayIt() {
        val (main, map) = openMap()
        parkAt(main, map, 101)

        val dialog = shownDialog(main.getString(R.string.dialog_message_pay_meter))
        assertEquals(main.getString(R.string.dialog_pay_meter_do), dialog.getButton(AlertDialog.BUTTON_POSITIVE).text.toString())
    }

    @Test
    fun parkingAtAFreeSpotAsksAboutItsAvailability() {
        val (main, map) = openMap()
        parkAt(main, map, 301)

        var question: ListChoiceDialogFragment? = null
        StandIn.waitFor("the availability question") {
            question = map.childFragmentManager.findFragmentByTag("OptionsDialogBuilder") as ListChoiceDialogFragment?
            question != null
        }
        assertEquals(main.getString(R.string.cs_q_availability_on_street), question!!.requireArguments().getCharSequence("title").toString())
    }
}
