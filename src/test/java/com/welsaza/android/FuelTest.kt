package com.welsaza.android

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.google.gson.JsonObject
import com.mapbox.geojson.Feature
import com.mapbox.geojson.Point
import com.welsaza.android.cache.UserCache
import com.welsaza.android.model.ws.QueryState
import com.welsaza.android.ui.ListChoiceDialogFragment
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
import org.robolectric.shadows.ShadowDialog
import java.io.File

/** J25: a fuel station tapped on the map shows its prices, and a photo of its price board reaches the stand-in. */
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

    private fun layOut(recycler: RecyclerView) {
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        recycler.layout(0, 0, 1080, 1920)
    }

    private inline fun <reified F : Fragment> shown(crossinline fm: () -> FragmentManager, what: String): F {
        var fragment: F? = null
        StandIn.waitFor(what) {
            fragment = fm().fragments.filterIsInstance<F>().firstOrNull()
            fragment?.view != null
        }
        return fragment!!
    }

    private fun choose(fm: () -> FragmentManager, index: Int) {
        val dialog = shown<ListChoiceDialogFragment>(fm, "the choices")
        val recycler = dialog.requireView().findViewById<RecyclerView>(R.id.recycler)!!
        layOut(recycler)
        recycler.findViewHolderForAdapterPosition(index)!!.itemView.performClick()
        StandIn.waitFor("the choice to close") { !dialog.isAdded }
    }

    @Test
    fun stationPricesShowAndAPricePhotoIsSent() {
        StandIn.server.state.pictures.removeIf { it.fuelStationId == STATION }
        StandIn.signInDemoUser()
        val main = StandIn.startToMain()
        // The gas prices tutorial not seen yet (preferences outlive a test in this JVM).
        PrefUtils.prefs.edit().remove("FuelStationSheet.PREF_UPDATE_GAS_PRICES_TUTORIAL_SEEN").commit()
        val map = main.getMapFragment()
        map.onFeatureClick(Feature.fromGeometry(Point.fromLngLat(-122.4130, 37.7750), JsonObject().apply {
            addProperty("type", "fuel_station")
            addProperty("id", STATION)
        }))
        val sheet = shown<FuelStationSheet>({ map.childFragmentManager }, "the station sheet")
        StandIn.waitFor("the station") { FuelStationUtils.getFuelStationState(main) is QueryState.Success }
        shadowOf(Looper.getMainLooper()).idle()
        val b = sheet.requireView().let { unnamed.SheetFuelStationBinding.bind(it) }
        assertEquals("Howard Fuel", b.nameText.text.toString())
        assertEquals("$4.89", b.priceText.text.toString())
        assertEquals("$4.89", b.regularPriceItem.value.toString())
        assertEquals("$5.29", b.premiumPriceItem.value.toString())

        // The add tile of the photo strip: the one-time tutorial, then a photo from the device.
        layOut(b.picturesRecycler)
        b.picturesRecycler.findViewHolderForAdapterPosition(b.picturesRecycler.adapter!!.itemCount - 1)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        choose({ map.childFragmentManager }, 1)
        val asked = shadowOf(main).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, asked.intent.action)
        val file = File(main.cacheDir, "prices.jpg")
        file.outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        shadowOf(main).receiveResult(asked.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        choose({ main.supportFragmentManager }, 0)

        StandIn.waitFor("the price photo") { StandIn.server.state.pictures.any { it.fuelStationId == STATION } }
        val stored = StandIn.server.state.pictures.single { it.fuelStationId == STATION }
        assertEquals(1, stored.userId)
        assertEquals("gas_prices", stored.picture.type)
        StandIn.waitFor("the upload to end") { FuelStationUtils.getGasPricesPictureUpload(main) == FuelStationUtils.GasPricesPictureUpload.Idle }
        assertTrue(StandIn.server.requests.any { it.method == "POST" && it.path.trimStart('/') == "api/v3/fuel_stations/pictures" })
    }
}
