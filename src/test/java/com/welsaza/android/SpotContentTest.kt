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
import backend.PictureRecord
import backend.newPicture
import com.github.mikephil.charting.data.BarData
import com.google.gson.JsonObject
import com.mapbox.geojson.Feature
import com.mapbox.geojson.Point
import com.welsaza.android.cache.UserCache
import com.welsaza.android.model.business.SpotPicture
import com.welsaza.android.model.ws.QueryState
import com.welsaza.android.ui.EditRulesFragment
import com.welsaza.android.ui.GalleryFragment
import com.welsaza.android.ui.HistogramFragment
import com.welsaza.android.ui.ImagePickerFragment
import com.welsaza.android.ui.ListChoiceDialogFragment
import com.welsaza.android.ui.MainActivity
import com.welsaza.android.ui.mapsheet.SpotInfoSheet
import com.welsaza.android.util.ParkingMapFiltersUtils
import com.welsaza.android.util.SpotInfoUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File

/** J15, J22, J23: a spot's sheet (rules, prices, occupancy, photos, reviews), contributing to it, and the photo gallery (flag, delete). */
@RunWith(RobolectricTestRunner::class)
class SpotContentTest {

    companion object {
        /** The stand-in's garage: rules, rates, occupancy and two Google reviews. */
        const val GARAGE = 201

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

    /** Picks the [index]th choice of the list dialog shown in [fm], as a tap on it. */
    private fun choose(fm: () -> FragmentManager, index: Int) {
        val dialog = shown<ListChoiceDialogFragment>(fm, "the choices")
        val recycler = dialog.requireView().findViewById<RecyclerView>(R.id.recycler)!!
        layOut(recycler)
        recycler.findViewHolderForAdapterPosition(index)!!.itemView.performClick()
        StandIn.waitFor("the choice to close") { !dialog.isAdded }
    }

    /** Runs the start for the demo user (holding [picture] on the garage), opens the main screen and taps the garage on the map. */
    private fun openGarageSheet(picture: SpotPicture? = null): Pair<MainActivity, SpotInfoSheet> {
        StandIn.server.state.parks.removeIf { it.userId == 1 }
        StandIn.server.state.accuracyReports.removeIf { it.userId == 1 }
        StandIn.server.state.pictures.removeIf { it.segmentId == GARAGE }
        picture?.let { StandIn.server.state.pictures.add(PictureRecord(null, GARAGE, null, it)) }
        StandIn.server.state.reviews.removeIf { it.segmentId == GARAGE }
        StandIn.signInDemoUser()
        val main = StandIn.startToMain()
        // Hourly parking shown (the filters are kept between runs).
        ParkingMapFiltersUtils.update(main, monthly = false)
        val map = main.getMapFragment()
        map.onFeatureClick(Feature.fromGeometry(Point.fromLngLat(-122.3970, 37.7950), JsonObject().apply { addProperty("name", "Garage") }, GARAGE.toString()))
        val sheet = shown<SpotInfoSheet>({ map.childFragmentManager }, "the spot sheet")
        StandIn.waitFor("the spot info") { SpotInfoUtils.getSpotInfoViewModel(main).queryState.value is QueryState.Success }
        return main to sheet
    }

    @Test
    fun spotSheetShowsRulesPricesOccupancyPhotosAndReviews() {
        val seeded = newPicture(StandIn.server.state, "parking_sign", "parker_two")
        val (main, sheet) = openGarageSheet(seeded)
        val b = sheet.binding
        // Rules and prices: the day calendar, the garage's rates and its bookable deal.
        assertEquals(View.VISIBLE, b.calendarContainer.visibility)
        assertEquals(1, b.calendarRecycler.adapter!!.itemCount)
        assertEquals(View.VISIBLE, b.garageRecycler.visibility)
        val rates = (b.garageRecycler.adapter as unnamed.GarageAdapter).items
            .flatMap { (it as com.welsaza.android.model.business.SpotCalendar.GarageSection).entries }.flatMap { it.values }
        assertTrue(rates.toString(), "$6.00/h" in rates && "$320.00/month" in rates)
        // Its in-app payment option (the garage takes payment in the app).
        assertEquals(1, b.paymentRecycler.adapter!!.itemCount)
        assertTrue(b.summaryText.text.isNotEmpty())

        // Occupancy: the histogram asks the stand-in and charts its twelve two-hour bins.
        val histogram = sheet.childFragmentManager.findFragmentByTag(main.getString(R.string.fragment_tag_histogram)) as HistogramFragment
        StandIn.waitFor("the occupancy") { SpotInfoUtils.getOccupancyState(main) is QueryState.Success }
        assertTrue(StandIn.server.requests.any { it.path.trimStart('/') == "api/v3/occupancy" })
        assertEquals(12, (histogram.binding.chart.data as BarData).getDataSetByIndex(0).entryCount)
        assertEquals(View.VISIBLE, histogram.binding.chart.visibility)

        // Photos and reviews.
        assertEquals(listOf(seeded.id), b.picturesRecycler.adapter!!.let { (it as unnamed.PictureAdapter).items.map { p -> (p as SpotPicture).id } })
        assertEquals(View.VISIBLE, b.ratingsLayout.visibility)
        assertEquals("4.2", b.ratingsText.text.toString())
        assertEquals("(2)", b.ratingsCountText.text.toString())
    }

    /** Adds a photo from the device's pictures with the edit page's picker, as a parking sign. */
    private fun pickPhoto(main: MainActivity, edit: EditRulesFragment): ImagePickerFragment {
        val picker = shown<ImagePickerFragment>({ edit.childFragmentManager }, "the image picker")
        picker.binding.addPhotoButton.performClick()
        choose({ edit.childFragmentManager }, 1)
        val asked = shadowOf(main).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, asked.intent.action)
        val file = File(main.cacheDir, "sign.jpg")
        file.outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        shadowOf(main).receiveResult(asked.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        choose({ main.supportFragmentManager }, 0)
        return picker
    }

    @Test
    fun wrongRulesAreReportedThenAPhotoAndCommentAreSent() {
        val (main, sheet) = openGarageSheet()
        sheet.binding.notAccurateButton.performClick()
        StandIn.waitFor("the accuracy report") { StandIn.server.state.accuracyReports.any { it.userId == 1 && it.request.segmentId == GARAGE } }
        assertFalse(StandIn.server.state.accuracyReports.single { it.userId == 1 }.request.accurate)

        // The edit page opens; its picker takes a photo from the device's pictures.
        val edit = shown<EditRulesFragment>({ main.supportFragmentManager }, "the edit page")
        val picker = pickPhoto(main, edit)
        assertEquals(1, ImagePickerFragment.viewModel(picker).getPictures().size)

        edit.binding.commentsEditText.setText("Free after 8pm")
        assertTrue(edit.binding.toolbar.menu.performIdentifierAction(edit.binding.toolbar.menu.getItem(0).itemId, 0))
        StandIn.waitFor("the uploaded photo") { StandIn.server.state.pictures.any { it.segmentId == GARAGE && it.comments.isNotEmpty() } }
        val stored = StandIn.server.state.pictures.single { it.segmentId == GARAGE }
        assertEquals(1, stored.userId)
        assertEquals("parking_sign", stored.picture.type)
        assertEquals(listOf("demo_driver: Free after 8pm"), stored.comments)
    }

    @Test
    fun galleryShowsTheSpotsPhotoAndFlagsIt() {
        val seeded = newPicture(StandIn.server.state, "parking_rates", "parker_two")
        val (main, sheet) = openGarageSheet(seeded)
        val recycler = sheet.binding.picturesRecycler
        layOut(recycler)
        recycler.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val gallery = shown<GalleryFragment>({ main.supportFragmentManager }, "the gallery")
        assertEquals("by parker_two", gallery.binding.labelText.text.toString())
        assertEquals(View.VISIBLE, gallery.binding.flagButton.visibility)
        assertEquals(View.GONE, gallery.binding.deleteButton.visibility)

        // Flagged as inaccurate, the photo leaves the sheet and the flag reaches the stand-in.
        gallery.binding.flagButton.performClick()
        choose({ sheet.childFragmentManager }, 1)
        StandIn.waitFor("the flag") { StandIn.server.state.pictures.single { it.picture.id == seeded.id }.flags.isNotEmpty() }
        assertEquals(listOf("inaccurate"), StandIn.server.state.pictures.single { it.picture.id == seeded.id }.flags)
        assertTrue(SpotInfoUtils.getSpotInfoState(main).let { it is QueryState.Success && it.result.pictures.none { p -> p.id == seeded.id } })
    }

    @Test
    fun pickedPhotoIsViewedAndDeletedInTheGallery() {
        val (main, sheet) = openGarageSheet()
        sheet.binding.notAccurateButton.performClick()
        val edit = shown<EditRulesFragment>({ main.supportFragmentManager }, "the edit page")
        val picker = pickPhoto(main, edit)
        layOut(picker.binding.thumbnailRecycler)
        picker.binding.thumbnailRecycler.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val gallery = shown<GalleryFragment>({ main.supportFragmentManager }, "the gallery")
        // A photo not sent yet can be deleted, not flagged.
        assertEquals(View.VISIBLE, gallery.binding.deleteButton.visibility)
        assertEquals(View.GONE, gallery.binding.flagButton.visibility)
        gallery.binding.deleteButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(ImagePickerFragment.viewModel(picker).getPictures().isEmpty())
    }
}
