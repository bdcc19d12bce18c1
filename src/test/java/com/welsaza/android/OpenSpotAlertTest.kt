/*
 * Robolectric test that creates, extends and deletes an open-spot alert for the demo user through
 * OpenSpotAlertUtils, checking both the StandIn server's alert list and the alert that the app
 * returns for main. Each step opens a ListChoiceDialogFragment and answers it with a choice
 * string, as a tap on the list would.
 */
package com.welsaza.android

import android.view.View
import androidx.test.core.app.ApplicationProvider
import com.mapbox.geojson.Point
import com.welsaza.android.cache.UserCache
import com.welsaza.android.ui.ListChoiceDialogFragment
import com.welsaza.android.ui.MainActivity
import com.welsaza.android.util.OpenSpotAlertUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Open-spot alerts set, extended and deleted through OpenSpotAlertUtils for the stand-in's demo user. */
@RunWith(RobolectricTestRunner::class)
class OpenSpotAlertTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            // The bare read of StandIn.server is kept only for what evaluating it does.
            StandIn.server
        }
    }

    @After
    fun signOut() {
        UserCache.clear(ApplicationProvider.getApplicationContext())
    }

    private fun openMain(): MainActivity {
        // Alerts of user 1 left from earlier runs are removed, so the single() lookups below see
        // only this test's alert.
        StandIn.server.state.alerts.removeIf { it.userId == 1 }
        return StandIn.demoUserMain()
    }

    /** Opens an alert dialog as RecommendationsSheet does ([show]) and picks [choice] there. */
    private fun pick(main: MainActivity, choice: String, show: () -> Unit) {
        show()
        var dialog: ListChoiceDialogFragment? = null
        StandIn.waitFor("the alert dialog") {
            dialog = main.supportFragmentManager.fragments.filterIsInstance<ListChoiceDialogFragment>().lastOrNull()
            dialog != null
        }
        // The listener is called directly with the choice, and the dialog is dismissed allowing
        // state loss, so the next pick finds the new dialog as the last fragment.
        dialog!!.choiceListener!!.invoke(choice)
        dialog!!.dismissAllowingStateLoss()
    }

    @Test
    fun alertIsCreatedExtendedAndDeletedOnTheStandIn() {
        val main = openMain()
        val alerts = StandIn.server.state.alerts
        val before = System.currentTimeMillis()
        pick(main, "30") { OpenSpotAlertUtils.showCreateOpenSpotAlertDialog(main.getMapFragment(), Point.fromLngLat(2.35, 48.85)) }
        StandIn.waitFor("the created alert") { OpenSpotAlertUtils.getOpenSpotAlert(main) != null }
        val stored = alerts.single { it.userId == 1 }
        assertEquals(OpenSpotAlertUtils.getOpenSpotAlert(main)!!.id, stored.alert.id)
        assertEquals(2.35, stored.alert.lng, 1e-9)
        assertEquals(48.85, stored.alert.lat, 1e-9)
        val firstEnd = stored.alert.endAt.timeInMillis
        // A 30-minute alert must end between before + 30 min and now + 30 min. The lower bound is
        // compared in whole seconds, so an end time without milliseconds still passes.
        assertTrue(firstEnd / 1000 >= (before + 30 * 60 * 1000L) / 1000 && firstEnd <= System.currentTimeMillis() + 30 * 60 * 1000L)

        // The map's banner shows the alert and opens its edit dialog.
        val banner = main.getMapFragment().binding.openSpotAlertLayout
        assertEquals(View.VISIBLE, banner.visibility)
        pick(main, "15") { banner.performClick() }
        StandIn.waitFor("the extended alert") { stored.alert.endAt.timeInMillis > firstEnd }
        // Choosing "15" adds exactly 900,000 ms to the earlier end.
        assertEquals(firstEnd + 15 * 60 * 1000L, stored.alert.endAt.timeInMillis)

        // The choice "-1" deletes the alert. The server list empties first, and the app's copy is
        // cleared after it.
        pick(main, "-1") { OpenSpotAlertUtils.showEditOpenSpotAlertDialog(main.getMapFragment(), "Recommendations") }
        StandIn.waitFor("the deleted alert") { alerts.none { it.userId == 1 } }
        StandIn.waitFor("the cleared alert") { OpenSpotAlertUtils.getOpenSpotAlert(main) == null }
    }
}
