package com.welsaza.android

import androidx.test.core.app.ApplicationProvider
import com.welsaza.android.cache.UserCache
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

/** J19: the car location saved from the main screen for the stand-in's signed-in demo user, then unparked. */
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
}
