/*
 * Tests a spot's sheet, the edit page it opens, and the gallery, all under Robolectric against
 * StandIn's server state. The openGarageSheet helper wipes what earlier tests left on the garage
 * and for the demo user, may seed one picture, starts the main screen and taps the garage, then
 * waits for the sheet's view model to load. Each test then acts through view bindings and waits on
 * either the server state or a QueryState before asserting. The server state outlives each test,
 * so the wiping step is what keeps single() lookups and exact counts valid.
 */
package com.welsaza.android

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import androidx.test.core.app.ApplicationProvider
import backend.PictureRecord
import backend.newPicture
import com.mapbox.geojson.Point
import com.mapbox.maps.plugin.gestures.gestures
import com.github.mikephil.charting.data.BarData
import com.welsaza.android.cache.UserCache
import com.welsaza.android.model.business.SpotPicture
import com.welsaza.android.model.ws.QueryState
import com.welsaza.android.ui.CelebrationDialogFragment
import com.welsaza.android.ui.EditRulesFragment
import com.welsaza.android.ui.GalleryFragment
import com.welsaza.android.ui.HistogramFragment
import com.welsaza.android.ui.ImagePickerFragment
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
import org.robolectric.shadows.ShadowToast
import java.io.File

/** A spot's sheet (rules, prices, occupancy, photos, reviews), contributing to it, and the photo gallery (flag, delete). */
@RunWith(RobolectricTestRunner::class)
class SpotContentTest {

    companion object {
        /** The stand-in's garage: rules, rates, occupancy and two Google reviews. */
        const val GARAGE = 201

        @BeforeClass
        @JvmStatic
        fun startServer() {
            // Reading StandIn.server here makes its first-access setup run once, before the first
            // test in this class.
            StandIn.server
        }
    }

    @After
    fun signOut() {
        // Drops the signed-in user after each test so it does not carry over into the next one.
        UserCache.clear(ApplicationProvider.getApplicationContext())
    }

    /** Runs the start for the demo user (holding [picture] on the garage), opens the main screen and taps the garage on the map. */
    private fun openGarageSheet(picture: SpotPicture? = null): Pair<MainActivity, SpotInfoSheet> {
        // Earlier tests may have left parks, accuracy reports, pictures and reviews in the shared
        // state; they are removed so this run sees only what it adds.
        StandIn.server.state.parks.removeIf { it.userId == 1 }
        StandIn.server.state.accuracyReports.removeIf { it.userId == 1 }
        StandIn.server.state.pictures.removeIf { it.segmentId == GARAGE }
        // Added after the garage's pictures were removed, so the seeded picture is the garage's
        // only one, which the exact list check in the first test depends on.
        picture?.let { StandIn.server.state.pictures.add(PictureRecord(null, GARAGE, null, it)) }
        StandIn.server.state.reviews.removeIf { it.segmentId == GARAGE }
        val main = StandIn.demoUserMain()
        // Hourly parking shown (the filters are kept between runs).
        ParkingMapFiltersUtils.update(main, monthly = false)
        // The feature id passed here is GARAGE as a string, so the tap selects segment 201.
        val map = StandIn.tapMapFeature(main, -122.3970, 37.7950, GARAGE.toString()) { addProperty("name", "Garage") }
        val sheet = StandIn.shown<SpotInfoSheet>(map.childFragmentManager, "the spot sheet")
        // Callers get the sheet only after the view model's query has succeeded, so bindings are
        // filled before any assertion.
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
        // Each item is cast to GarageSection, so any other kind of item would throw; the values of
        // all entries end up in one flat list of rate strings.
        val rates = (b.garageRecycler.adapter as unnamed.GarageAdapter).items
            .flatMap { (it as com.welsaza.android.model.business.SpotCalendar.GarageSection).entries }.flatMap { it.values }
        // The whole list is the failure message, so a miss shows which rates were found.
        assertTrue(rates.toString(), "$6.00/h" in rates && "$320.00/month" in rates)
        // Its in-app payment option (the garage takes payment in the app).
        assertEquals(1, b.paymentRecycler.adapter!!.itemCount)
        assertTrue(b.summaryText.text.isNotEmpty())

        // Photos and reviews.
        assertEquals(listOf(seeded.id), b.picturesRecycler.adapter!!.let { (it as unnamed.PictureAdapter).items.map { p -> (p as SpotPicture).id } })
        assertEquals(View.VISIBLE, b.ratingsLayout.visibility)
        assertEquals("4.2", b.ratingsText.text.toString())
        assertEquals("(2)", b.ratingsCountText.text.toString())

        // Occupancy, shown for street spots (not garages): the histogram asks the stand-in and charts its twelve
        // two-hour bins.
        StandIn.loadSpot(main, 101)
        val histogram = sheet.childFragmentManager.findFragmentByTag(main.getString(R.string.fragment_tag_histogram)) as HistogramFragment
        StandIn.waitFor("the occupancy") { SpotInfoUtils.getOccupancyState(main) is QueryState.Success }
        // trimStart('/') lets the path match whether or not it was recorded with a leading slash.
        assertTrue(StandIn.server.requests.any { it.path.trimStart('/') == "api/v3/occupancy" })
        // Only the first data set is counted: 12 bars.
        assertEquals(12, (histogram.binding.chart.data as BarData).getDataSetByIndex(0).entryCount)
        assertEquals(View.VISIBLE, histogram.binding.chart.visibility)
        // The street spot's ticket risk.
        assertEquals(View.VISIBLE, b.ticketsRiskLayout.visibility)
    }

    @Test
    fun aFailedLoadShowsItsMessageAndNoOtherSpotsParts() {
        val main = StandIn.demoUserMain()
        val map = StandIn.readyMap(main)
        // A long-press in the bay, where the stand-in has no parking.
        map.mapboxHelper.mapView.gestures.performLongClick(Point.fromLngLat(-122.37, 37.81))
        val sheet = StandIn.shown<SpotInfoSheet>(map.childFragmentManager, "the spot sheet")
        // The sheet is waited for first, then the failed query; only after that are the toast and
        // the hidden layouts checked.
        StandIn.waitFor("the failed load") { SpotInfoUtils.getSpotInfoState(main) is QueryState.Error }
        assertEquals(main.getString(R.string.error_spot_info), ShadowToast.getTextOfLatestToast())
        assertEquals(View.GONE, sheet.binding.reviewCtaLayout.visibility)
        assertEquals(View.GONE, sheet.binding.viewMonthlyLayout.visibility)
    }

    /** Adds a picture from the sheet: the device's picture [file] (made if [made]), typed as a parking sign. */
    private fun addSheetPicture(main: MainActivity, sheet: SpotInfoSheet, file: String, made: Boolean) {
        // Option 1 in the chooser shown by the sheet's parent fragment manager is the device's
        // pictures.
        sheet.binding.addPictureLayout.performClick()
        StandIn.choose(sheet.parentFragmentManager, 1)
        // When the file is made, answerPhotoRequest completes the whole request and the helper
        // ends here.
        if (made) return StandIn.answerPhotoRequest(main, file)
        // Nothing here writes this file in cacheDir, so the Uri returned to the activity points at
        // a file that does not exist.
        shadowOf(main).receiveResult(shadowOf(main).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(File(main.cacheDir, file))))
        // Option 0 of the type chooser gives a parking sign, as the camera test's check on the
        // type shows.
        StandIn.choose(main.supportFragmentManager, 0)
    }

    @Test
    fun aPictureFromTheSheetShowsItsGainsOrItsFailure() {
        val (main, sheet) = openGarageSheet()
        addSheetPicture(main, sheet, "sign.jpg", true)
        StandIn.shown<CelebrationDialogFragment>(main, "the picture's gains")

        // A picture the device no longer has is not uploaded: the sheet says so.
        addSheetPicture(main, sheet, "gone.jpg", false)
        StandIn.waitFor("the failure's message") { ShadowToast.getTextOfLatestToast() == main.getString(R.string.edit_error_uploading_pictures) }
    }

    /** Adds a photo from the device's pictures with the edit page's picker, as a parking sign. */
    private fun pickPhoto(main: MainActivity, edit: EditRulesFragment): ImagePickerFragment {
        val picker = StandIn.shown<ImagePickerFragment>(edit.childFragmentManager, "the image picker")
        picker.binding.addPhotoButton.performClick()
        // Option 1 picks from the device's pictures; answerPhotoRequest then supplies "sign.jpg".
        StandIn.choose(edit.childFragmentManager, 1)
        StandIn.answerPhotoRequest(main, "sign.jpg")
        return picker
    }

    @Test
    fun wrongRulesAreReportedThenAPhotoAndCommentAreSent() {
        val (main, sheet) = openGarageSheet()
        sheet.binding.notAccurateButton.performClick()
        StandIn.waitFor("the accuracy report") { StandIn.server.state.accuracyReports.any { it.userId == 1 && it.request.segmentId == GARAGE } }
        // single() throws unless the demo user has exactly one report, which holds because
        // openGarageSheet removed the earlier ones.
        assertFalse(StandIn.server.state.accuracyReports.single { it.userId == 1 }.request.accurate)

        // The edit page opens; its picker takes a photo from the device's pictures.
        val edit = StandIn.shown<EditRulesFragment>(main, "the edit page")
        val picker = pickPhoto(main, edit)
        assertEquals(1, ImagePickerFragment.viewModel(picker).getPictures().size)

        edit.binding.commentsEditText.setText("Free after 8pm")
        // The first toolbar item is the send action; performIdentifierAction returns true only if
        // the item was handled.
        assertTrue(edit.binding.toolbar.menu.performIdentifierAction(edit.binding.toolbar.menu.getItem(0).itemId, 0))
        // Waits for a garage picture that carries comments, so the upload and its comment have
        // both arrived.
        StandIn.waitFor("the uploaded photo") { StandIn.server.state.pictures.any { it.segmentId == GARAGE && it.comments.isNotEmpty() } }
        val stored = StandIn.server.state.pictures.single { it.segmentId == GARAGE }
        assertEquals(1, stored.userId)
        assertEquals("parking_sign", stored.picture.type)
        // The stored comment is prefixed with the sender's user name and a colon.
        assertEquals(listOf("demo_driver: Free after 8pm"), stored.comments)
    }

    @Test
    fun takingAPictureLaunchesTheCameraOnAStoredUriAndTypesThePicture() {
        StandIn.forgetFileProviderRoots()
        val (main, sheet) = openGarageSheet()
        sheet.binding.notAccurateButton.performClick()
        val edit = StandIn.shown<EditRulesFragment>(main, "the edit page")
        val picker = StandIn.shown<ImagePickerFragment>(edit.childFragmentManager, "the image picker")
        picker.binding.addPhotoButton.performClick()
        // Option 0 is the camera, as the ACTION_IMAGE_CAPTURE check below confirms.
        StandIn.choose(edit.childFragmentManager, 0)

        // The camera is asked to write to a file of the app's, shared through its FileProvider.
        val asked = shadowOf(main).nextStartedActivityForResult
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, asked.intent.action)
        // The getParcelableExtra overload without a class argument is deprecated on newer Android
        // levels.
        @Suppress("DEPRECATION")
        val output = asked.intent.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        assertEquals(main.getString(R.string.files_provider), output.authority)
        // Writes a 40 by 30 JPEG at the Uri's path under filesDir, where the camera would have
        // written, so the picker finds an image there.
        File(main.filesDir, output.path!!).outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        // The result has no data intent, so the picker must use the output Uri it asked for; the
        // check below requires taken.uri to equal it.
        shadowOf(main).receiveResult(asked.intent, Activity.RESULT_OK, null)
        StandIn.choose(main.supportFragmentManager, 0)
        val taken = ImagePickerFragment.viewModel(picker).getPictures().single()
        assertEquals(output, taken.uri)
        assertEquals("parking_sign", taken.type)
    }

    @Test
    fun galleryShowsTheSpotsPhotoAndFlagsIt() {
        val seeded = newPicture(StandIn.server.state, "parking_rates", "parker_two")
        val (main, sheet) = openGarageSheet(seeded)
        val recycler = sheet.binding.picturesRecycler
        // Without a layout pass the recycler has no view holders, and
        // findViewHolderForAdapterPosition would return null.
        StandIn.layOut(recycler)
        recycler.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val gallery = StandIn.shown<GalleryFragment>(main, "the gallery")
        // The photo was seeded by another user, so it offers flagging but not deleting.
        assertEquals("by parker_two", gallery.binding.labelText.text.toString())
        assertEquals(View.VISIBLE, gallery.binding.flagButton.visibility)
        assertEquals(View.GONE, gallery.binding.deleteButton.visibility)

        // Flagged as inaccurate, the photo leaves the sheet and the flag reaches the stand-in.
        gallery.binding.flagButton.performClick()
        // Option 1 of the flag chooser is sent as "inaccurate", as the next check shows.
        StandIn.choose(sheet.childFragmentManager, 1)
        StandIn.waitFor("the flag") { StandIn.server.state.pictures.single { it.picture.id == seeded.id }.flags.isNotEmpty() }
        assertEquals(listOf("inaccurate"), StandIn.server.state.pictures.single { it.picture.id == seeded.id }.flags)
        // The sheet's loaded result must already have dropped the flagged picture, not only the
        // server.
        assertTrue(SpotInfoUtils.getSpotInfoState(main).let { it is QueryState.Success && it.result.pictures.none { p -> p.id == seeded.id } })
    }

    @Test
    fun pickedPhotoIsViewedAndDeletedInTheGallery() {
        val (main, sheet) = openGarageSheet()
        sheet.binding.notAccurateButton.performClick()
        val edit = StandIn.shown<EditRulesFragment>(main, "the edit page")
        val picker = pickPhoto(main, edit)
        // Lays out the thumbnails so position 0 has a view to click.
        StandIn.layOut(picker.binding.thumbnailRecycler)
        picker.binding.thumbnailRecycler.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val gallery = StandIn.shown<GalleryFragment>(main, "the gallery")
        // A photo not sent yet can be deleted, not flagged.
        assertEquals(View.VISIBLE, gallery.binding.deleteButton.visibility)
        assertEquals(View.GONE, gallery.binding.flagButton.visibility)
        gallery.binding.deleteButton.performClick()
        StandIn.confirmLatestAlert()
        // Runs the main looper's pending work so the confirmed deletion reaches the view model
        // before it is checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(ImagePickerFragment.viewModel(picker).getPictures().isEmpty())
    }
}
