package com.welsaza.android

import android.util.Log
import androidx.test.core.app.ApplicationProvider
import com.amplitude.api.Amplitude
import com.amplitude.api.Middleware
import com.facebook.FacebookSdk
import com.facebook.LoggingBehavior
import com.google.firebase.FirebaseApp
import com.google.firebase.messaging.RemoteMessage
import com.welsaza.android.cache.UserCache
import com.welsaza.android.service.NotificationsService
import com.welsaza.android.tracking.TrackHelper
import com.welsaza.android.util.EverQuoteUtils
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLog

/**
 * The app's tracking events reach the trackers App registers in TrackHub: Amplitude (read through
 * its event middleware), Facebook app events and Firebase Analytics (read from their SDKs' own logs), and
 * Crashlytics (read from the non-fatal event files it writes under the app's files dir).
 */
@RunWith(RobolectricTestRunner::class)
class TrackingTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            StandIn.server
        }
    }

    private val opened = mutableListOf<ActivityController<*>>()

    /** The events Amplitude's SDK takes in, in order. */
    private val amplitudeEvents = CopyOnWriteArrayList<JSONObject>()

    private fun amplitude(type: String) = amplitudeEvents.filter { it.optString("event_type") == type }

    /** The lines the SDKs logged under [tag]. */
    private fun logged(tag: String) = ShadowLog.getLogsForTag(tag).map { it.msg }

    @Before
    fun listen() {
        StandIn.signInDemoUser()
        Amplitude.getInstance().addEventMiddleware(Middleware { payload, next ->
            amplitudeEvents.add(payload.event)
            next.run(payload)
        })
        // The SDKs' own switches for logging what they record.
        FacebookSdk.setIsDebugEnabled(true)
        FacebookSdk.addLoggingBehavior(LoggingBehavior.APP_EVENTS)
        ShadowLog.setLoggable("FirebaseCrashlytics", Log.VERBOSE)
    }

    @After
    fun signOut() {
        opened.reversed().forEach { it.close() }
        UserCache.clear(ApplicationProvider.getApplicationContext())
    }

    @Test
    fun settingsTapAndAnErrorReachAmplitude() {
        val main = StandIn.startToMain(opened)
        StandIn.clickSetting(main, R.string.pref_key_main_profile)

        StandIn.waitFor("the settings tap tracked") { amplitude("Settings - Setting Tap").isNotEmpty() }
        val tap = amplitude("Settings - Setting Tap").last().getJSONObject("event_properties")
        assertEquals("Profile", tap.getString("Type"))
        assertEquals(0, tap.getInt("Speed"))

        // A suspension push without its message is dropped and reported as an error.
        Robolectric.setupService(NotificationsService::class.java).onMessageReceived(
            RemoteMessage.Builder("sender@fcm.googleapis.com").addData("notif_type", "suspension").build())
        StandIn.waitFor("the error tracked") {
            amplitude("Crash").any { it.getJSONObject("event_properties").optString("Message") == "Missing message in suspension notification" }
        }
        // Crashlytics records it as a non-fatal event of its open session, under the files dir of the context
        // Firebase started with (the first test's, as Firebase starts once in the test JVM).
        val crashlytics = File(FirebaseApp.getInstance().applicationContext.filesDir, ".crashlytics.v3")
        StandIn.waitFor("the error on Crashlytics") {
            crashlytics.walkTopDown().any { it.name.startsWith("event") && "Missing message in suspension notification" in it.readText() }
        }
    }

    @Test
    fun insuranceQuoteRevenueReachesAmplitudeFacebookAndFirebase() {
        StandIn.startToMain(opened)
        val quote = EverQuoteUtils.Quote("quote-7", "https://logos.example/acme.png", "Acme Insurance", "Save", "Drivers save",
            listOf(EverQuoteUtils.Quote.Action("click", "https://quotes.example/acme", 250)))

        TrackHelper.insuranceQuoteClicked(quote)

        StandIn.waitFor("the click and its revenue on Amplitude") {
            amplitude("Ad - Click Ad Carrier").isNotEmpty() && amplitude("revenue_amount").isNotEmpty()
        }
        assertEquals("quote-7", amplitude("Ad - Click Ad Carrier").last().getJSONObject("event_properties").getString("Id"))
        val revenue = amplitude("revenue_amount").last().getJSONObject("event_properties")
        assertEquals(2.5, revenue.getDouble("\$price"), 0.0)
        assertEquals("insurance", revenue.getString("\$revenueType"))
        // Facebook records a purchase of 2.50 USD.
        StandIn.waitFor("the Facebook purchase") {
            logged("FacebookSDK.AppEvents").any { "fb_mobile_purchase" in it && "\"_valueToSum\":2.5" in it && "USD" in it }
        }
        // Firebase Analytics logs a purchase event, which its measurement connector passes to Crashlytics' breadcrumbs.
        StandIn.waitFor("the Firebase purchase") {
            logged("FirebaseCrashlytics").any { "name=purchase" in it && "value=2.5" in it && "currency=USD" in it }
        }
    }
}
