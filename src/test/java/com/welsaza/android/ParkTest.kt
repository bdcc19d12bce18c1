package com.welsaza.android

import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.test.core.app.ApplicationProvider
import backend.ParkRecord
import com.welsaza.android.cache.UserCache
import com.welsaza.android.model.business.Park
import com.welsaza.android.ui.MainActivity
import com.welsaza.android.ui.mapsheet.SpotInfoSheet
import com.welsaza.android.util.ActiveParkUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** The car location saved from the main screen for the stand-in's signed-in demo user, then unparked. */
@RunWith(RobolectricTestRunner::class)
class ParkTest {

    companion object {
        /** A stand-in garage to park at. */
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

    /** Runs the start for the demo user, with no parks of his on the stand-in, and opens the main screen. */
    private fun openMain(): MainActivity {
        StandIn.server.state.parks.removeIf { it.userId == 1 }
        return StandIn.demoUserMain()
    }

    @Test
    fun savedCarLocationIsStoredAndActiveUntilUnparked() {
        val main = openMain()
        // The spot is picked and its sheet shown, then its park button saves the car there.
        val sheet = StandIn.openSpotSheet(main, GARAGE)
        sheet.binding.parkButton.performClick()
        StandIn.waitFor("the park") { ActiveParkUtils.getActivePark(sheet) != null }

        val stored = StandIn.server.state.parks.single { it.userId == 1 }
        assertEquals("manual", stored.park.source)
        assertEquals(GARAGE, stored.park.segmentId)
        assertTrue(stored.active)
        assertEquals(stored.park.id, ActiveParkUtils.requireActivePark(main).id)

        // The sheet's unpark button ends it on the stand-in.
        main.getMapFragment().childFragmentManager.fragments.filterIsInstance<SpotInfoSheet>().single().binding.unparkButton.performClick()
        StandIn.waitFor("the unpark") { !stored.active }
        assertFalse(stored.active)
    }

    /** Opens the sheet of an automated park at spot 301 whose previous park is at spot 103, and taps delete there. */
    private fun openRevertOffer(): Pair<SpotInfoSheet, Park> {
        val state = StandIn.server.state
        state.parks.removeIf { it.userId == 1 }
        fun park(spotId: Int) = state.spot(spotId)!!.let {
            Park(state.nextId(), 1, it.lng, it.lat, it.id, it.address, System.currentTimeMillis() / 1000, 0, null, "bluetooth", null)
        }
        val previous = park(103)
        state.parks.add(ParkRecord(1, previous, false))
        state.parks.add(ParkRecord(1, park(301), true))
        val main = StandIn.demoUserMain()
        val sheet = StandIn.openSpotSheet(main, 301)
        StandIn.waitFor("the editable park") { sheet.binding.deleteLocationButton.visibility == View.VISIBLE }

        // Delete offers to revert to the park before it, as the stand-in has it.
        sheet.binding.deleteLocationButton.performClick()
        val message = main.getString(R.string.pib_revert_location_message, previous.address)
        StandIn.waitFor("the revert offer") { (ShadowDialog.getLatestDialog() as? AlertDialog)?.findViewById<TextView>(android.R.id.message)?.text?.toString() == message }
        return sheet to previous
    }

    @Test
    fun anAutomatedParkOffersItsPreviousParkOnDeleteAndIsConfirmed() {
        val (sheet, _) = openRevertOffer()
        StandIn.latestAlert().getButton(AlertDialog.BUTTON_NEGATIVE).performClick()

        // Confirmed, the park is no longer editable: the sheet offers unpark instead.
        sheet.binding.confirmLocationButton.performClick()
        assertEquals(View.GONE, sheet.binding.confirmLocationButton.visibility)
        assertEquals(View.VISIBLE, sheet.binding.unparkButton.visibility)
    }

    @Test
    fun revertingOnDeleteMakesThePreviousParkActive() {
        val (sheet, previous) = openRevertOffer()
        StandIn.latestAlert().getButton(AlertDialog.BUTTON_NEUTRAL).performClick()
        StandIn.waitFor("the deletion") { StandIn.server.state.parks.count { it.userId == 1 } == 1 }
        StandIn.waitFor("the previous park as active") { ActiveParkUtils.getActivePark(sheet)?.id == previous.id }
    }
}
