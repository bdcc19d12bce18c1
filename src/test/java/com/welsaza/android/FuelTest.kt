package com.welsaza.android

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.welsaza.android.cache.UserCache
import com.welsaza.android.model.ws.QueryState
import com.welsaza.android.ui.mapsheet.FuelStationSheet
import com.welsaza.android.util.FuelStationUtils
import com.welsaza.android.util.PrefUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A fuel station tapped on the map shows its prices, and a photo of its price board reaches the stand-in. */
@RunWith(RobolectricTestRunner::class)
class FuelTest {

    companion object {
        /** The stand-in's Howard St station: regular and premium prices, and a photo challenge. */
        const val STATION = 501

        @BeforeClass
        @JvmStatic
        fun startServer() {
            StandIn.server
        }
    }

    @After
    fun signOut() {
        UserCache.clear(ApplicationProvider.getApplicationContext())
    }

    @Test
    fun stationPricesShowAndAPricePhotoIsSent() {
        StandIn.server.state.pictures.removeIf { it.fuelStationId == STATION }
        val main = StandIn.demoUserMain()
        // The gas prices tutorial not seen yet (preferences outlive a test in this JVM).
        PrefUtils.prefs.edit().remove("FuelStationSheet.PREF_UPDATE_GAS_PRICES_TUTORIAL_SEEN").commit()
        val map = StandIn.tapMapFeature(main, -122.4130, 37.7750) {
            addProperty("type", "fuel_station")
            addProperty("id", STATION)
        }
        val sheet = StandIn.shown<FuelStationSheet>(map.childFragmentManager, "the station sheet")
        StandIn.waitFor("the station") { FuelStationUtils.getFuelStationState(main) is QueryState.Success }
        shadowOf(Looper.getMainLooper()).idle()
        val b = sheet.requireView().let { unnamed.SheetFuelStationBinding.bind(it) }
        assertEquals("Howard Fuel", b.nameText.text.toString())
        assertEquals("$4.89", b.priceText.text.toString())
        assertEquals("$4.89", b.regularPriceItem.value.toString())
        assertEquals("$5.29", b.premiumPriceItem.value.toString())

        // The add tile of the photo strip: the one-time tutorial, then a photo from the device.
        StandIn.layOut(b.picturesRecycler)
        b.picturesRecycler.findViewHolderForAdapterPosition(b.picturesRecycler.adapter!!.itemCount - 1)!!.itemView.performClick()
        StandIn.confirmLatestAlert()
        StandIn.choose(map.childFragmentManager, 1)
        StandIn.answerPhotoRequest(main, "prices.jpg")

        StandIn.waitFor("the price photo") { StandIn.server.state.pictures.any { it.fuelStationId == STATION } }
        val stored = StandIn.server.state.pictures.single { it.fuelStationId == STATION }
        assertEquals(1, stored.userId)
        assertEquals("gas_prices", stored.picture.type)
        StandIn.waitFor("the upload to end") { FuelStationUtils.getGasPricesPictureUpload(main) == FuelStationUtils.GasPricesPictureUpload.Idle }
        assertTrue(StandIn.server.requests.any { it.method == "POST" && it.path.trimStart('/') == "api/v3/fuel_stations/pictures" })
    }
}
