package com.welsaza.android

import android.view.View
import androidx.test.core.app.ApplicationProvider
import com.welsaza.android.cache.UserCache
import com.welsaza.android.ui.LoginActivity
import com.welsaza.android.ui.MainActivity
import com.welsaza.android.ui.StartActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.After
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The start loads references (and, signed in, user, park and device), then routes on. */
@RunWith(RobolectricTestRunner::class)
class StartFlowTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            // The server must be started here, before the first test builds an activity and so
            // creates the App that takes its address.
            StandIn.server
        }
    }

    @After
    fun signOut() {
        // Without this, one test's demo sign-in would still be cached and would route the next
        // test's start to the main screen.
        UserCache.clear(ApplicationProvider.getApplicationContext())
    }

    private fun launch(): StartActivity = Robolectric.buildActivity(StartActivity::class.java).setup().get()

    @Test
    fun withoutStoredUserLoadsReferencesAndOpensLogin() {
        val start = launch()
        assertEquals(LoginActivity::class.java.name, StandIn.nextScreen(start))
        // This is checked only after nextScreen returns, by which time the start has already
        // loaded the references.
        assert(StandIn.requested("GET", "api/v4/references"))
    }

    @Test
    fun storedUserLoadsUserAndParkRegistersDeviceAndOpensMain() {
        val context = ApplicationProvider.getApplicationContext<App>()
        StandIn.signInDemoUser()
        UserCache.reportedAppVersion = "15.1.0"
        context.filesDir.resolve("firebase_token").writeText("push-token-1")

        val start = launch()

        assertEquals(MainActivity::class.java.name, StandIn.nextScreen(start))
        assert(StandIn.requested("GET", "api/v4/users/me"))
        assert(StandIn.requested("GET", "api/v4/parks/active"))
        // The device update can still be in flight after the screen changes, so it is waited for
        // rather than asserted at once like the two reads above.
        StandIn.waitFor("the device update") { StandIn.requested("PUT", "api/v3/users/devices") }
    }

    @Test
    fun serverErrorShowsTheErrorViewAndRetryGoesOn() {
        // Only the next references request fails with 500, so the first try shows the error and
        // the retry gets through.
        StandIn.server.failNext("api/v4/references", 500)
        val start = launch()
        StandIn.waitFor("the error view") { start.binding.errorView.visibility == View.VISIBLE }
        // While the error view is up, the start has not routed anywhere.
        assertNull(shadowOf(start).peekNextStartedActivity())

        start.binding.errorView.findViewById<View>(R.id.actionButton)!!.performClick()

        assertEquals(LoginActivity::class.java.name, StandIn.nextScreen(start))
    }
}
