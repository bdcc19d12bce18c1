/*
 * Robolectric tests that start the app with the intents Android would deliver, namely geo and
 * navigation links, a shared spot URL and notification taps. They then check where the main
 * screen's map ends up: its searched point, its selected place, or the spot info sheet. launch
 * signs the demo user in, starts the app with the intent through StandIn.startToMain and waits for
 * the map. Later links reach the same running activity through newIntent. Notification tests pass
 * Firebase messages to NotificationsService directly and take the saved intent of the posted
 * notification's PendingIntent as the tap.
 */
package com.welsaza.android

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.messaging.RemoteMessage
import com.mapbox.geojson.Point
import com.welsaza.android.cache.UserCache
import com.welsaza.android.model.business.Place
import com.welsaza.android.model.ws.maybeResult
import com.welsaza.android.service.NotificationsService
import com.welsaza.android.ui.MainActivity
import com.welsaza.android.ui.mapsheet.SpotInfoSheet
import com.welsaza.android.util.NotificationUtils
import com.welsaza.android.util.SpotInfoUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf

/** Links and notification taps that Android hands to the app's start, reaching the main screen's map. */
@RunWith(RobolectricTestRunner::class)
class DeepLinkTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            StandIn.server
            // The map style is registered once for the class so every launch can ready its map.
            StandIn.registerMapStyle()
        }
    }

    private val opened = ArrayList<ActivityController<*>>()

    @After
    fun signOut() {
        opened.forEach { it.pause().stop().destroy() }
        UserCache.clear(ApplicationProvider.getApplicationContext())
    }

    /** Starts the app with [intent] as Android would for the signed-in demo user and opens the screen it routes to. */
    private fun launch(intent: Intent): MainActivity {
        // The demo user is signed in before the start intent is handled, so routing reaches the
        // main screen.
        StandIn.signInDemoUser()
        val main = StandIn.startToMain(opened, intent)
        // Waits until the map is usable; links are applied to it only after that.
        StandIn.readyMap(main)
        return main
    }

    @Test
    fun geoLinkCentresTheMapOnItsPoint() {
        val app = ApplicationProvider.getApplicationContext<Context>()
        // setPackage keeps the link inside this app. The geo URI gives latitude first (37.7937,
        // -122.3959), while Point.fromLngLat below takes longitude first.
        val main = launch(Intent(Intent.ACTION_VIEW, Uri.parse("geo:37.7937,-122.3959")).setPackage(app.packageName))
        val map = main.getMapFragment()

        // The point is set asynchronously once the map handles the link.
        StandIn.waitFor("the searched point") { map.searchPoint != null }
        assertEquals(Point.fromLngLat(-122.3959, 37.7937), map.searchPoint)
    }

    @Test
    fun navigationLinkToAnAddressShowsTheGeocodedDestination() {
        val app = ApplicationProvider.getApplicationContext<Context>()
        val main = launch(Intent(Intent.ACTION_VIEW, Uri.parse("google.navigation:q=Oracle+Park&mode=d")).setPackage(app.packageName))
        val map = main.getMapFragment()

        StandIn.waitFor("the destination") { map.selectedPlace != null }
        assertEquals("Oracle Park", map.selectedPlace!!.name)
        // Oracle Park is geocoded to longitude -122.3893; 1e-6 absorbs floating point error.
        assertEquals(-122.3893, map.selectedPlace!!.lng, 1e-6)
        // The busy flag is cleared once geocoding has finished.
        assertEquals(false, map.isBusy.value)
    }

    @Test
    fun geoQueriesAndASpotLinkOpenTheirPlaceOrSpot() {
        val app = ApplicationProvider.getApplicationContext<Context>()
        // With q present, the 0,0 coordinates are not used; the place name is geocoded instead.
        val main = launch(Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=Chase+Center")).setPackage(app.packageName))
        val map = main.getMapFragment()
        // Later links reach the running main screen as the start hands them on.
        fun open(link: String) = opened.last().newIntent(Intent(main, MainActivity::class.java).setAction(Intent.ACTION_VIEW).setData(Uri.parse(link)))
        // placeOf waits for the selected place to change, so each link must select a different
        // place than the one before, or waitFor never succeeds.
        fun placeOf(link: String): Place {
            val before = map.selectedPlace
            open(link)
            StandIn.waitFor("the place of $link") { map.selectedPlace != before }
            return map.selectedPlace!!
        }
        // A place name (URL-encoded, "+" for a space), also after other parameters, is geocoded.
        StandIn.waitFor("the place") { map.selectedPlace != null }
        // Chase Center is expected at longitude -122.3874.
        assertEquals(-122.3874, map.selectedPlace!!.lng, 1e-6)
        // Oracle Park resolves even with z=16 ahead of q.
        assertEquals(-122.3893, placeOf("geo:0,0?z=16&q=Oracle+Park").lng, 1e-6)
        // A labelled point is the place itself.
        assertEquals(Place("Dentist", "Dentist", -122.4186, 37.7616), placeOf("geo:0,0?q=37.7616,-122.4186(Dentist)"))
        // An encoded "&" in the label stays in it.
        assertEquals(Place("Pizza & Pasta", "Pizza & Pasta", -122.4186, 37.7616), placeOf("geo:0,0?q=37.7616,-122.4186(Pizza+%26+Pasta)"))
        // A shared spot's link names it in its fragment.
        open("https://www.parking.example/spot#id=102&ref=share")
        // The spot id, 102, is read from the fragment; the wait ends when the spot info query has
        // a result with that id.
        StandIn.waitFor("spot 102") { SpotInfoUtils.getSpotInfoViewModel(main).queryState.value.maybeResult()?.status?.id == 102 }
    }

    @Test
    fun openSpotNotificationTapOpensTheSpotSheet() {
        val app = ApplicationProvider.getApplicationContext<Context>()
        // No screen of the app is in the foreground (earlier tests' screens stay registered in this JVM).
        NotificationsService.foregroundCallbacks.clear()
        // An open_spot payload for segment 101, with coordinates and an address.
        val message = RemoteMessage.Builder("sender@fcm.googleapis.com")
            .addData("notif_type", "open_spot").addData("tag", "open-spot-101")
            .addData("title", "A spot opened up").addData("body", "On Market St")
            .addData("segment_id", "101").addData("lng", "-122.3959").addData("lat", "37.7937")
            .addData("address", "100 Market St, San Francisco, CA").build()
        // setupService builds the service, which is then handed the message the way Firebase would
        // deliver it.
        Robolectric.setupService(NotificationsService::class.java).onMessageReceived(message)
        val tray = shadowOf(app.getSystemService(NotificationManager::class.java))
        // The newest notification in the tray is the one just posted.
        val posted = tray.allNotifications.last()
        assertNotNull(posted.contentIntent)

        // The PendingIntent's saved intent is what a tap would send, so launching it reproduces
        // the tap.
        val main = launch(shadowOf(posted.contentIntent).savedIntent)
        val map = main.getMapFragment()
        // Both must hold: the sheet has a view attached, and the spot info query returned spot
        // 101.
        StandIn.waitFor("the spot sheet") {
            map.childFragmentManager.fragments.any { it is SpotInfoSheet && it.view != null } &&
                SpotInfoUtils.getSpotInfoViewModel(main).queryState.value.maybeResult()?.status?.id == 101
        }
    }

    /** Hands [messages] to the notification service as Firebase does and gives the tap intent of the one tagged [tag]. */
    private fun tapIntentAfter(tag: String, vararg messages: RemoteMessage): Intent {
        val app = ApplicationProvider.getApplicationContext<Context>()
        // Cleared as in the open-spot test, before any message is handled.
        NotificationsService.foregroundCallbacks.clear()
        val service = Robolectric.setupService(NotificationsService::class.java)
        // Messages are handled in order, so a later one is posted after the one tagged [tag].
        messages.forEach(service::onMessageReceived)
        // The lookup assumes the service posts with no tag and an id of the tag's hashCode;
        // getNotification returns null when none matches.
        val notification = shadowOf(app.getSystemService(NotificationManager::class.java)).getNotification(null, tag.hashCode())
        return shadowOf(notification.contentIntent).savedIntent
    }

    @Test
    fun eachNotificationTapCarriesItsOwnNotificationId() {
        fun message(tag: String) = RemoteMessage.Builder("sender@fcm.googleapis.com")
            .addData("notif_type", "news").addData("tag", tag).addData("title", "News $tag").build()
        // Posting "second" afterwards must not change the intent already attached to "first".
        val tap = tapIntentAfter("first", message("first"), message("second"))
        // 0 is the default, so an absent extra also fails.
        assertEquals("first".hashCode(), tap.getIntExtra("extra_notif_id", 0))
    }

    @Test
    fun eachOpenSpotAlertTapOpensItsOwnAlert() {
        fun alert(segmentId: Int) = RemoteMessage.Builder("sender@fcm.googleapis.com").addData("notif_type", "open_spot")
            .addData("tag", "alert $segmentId").addData("title", "Open spot").addData("segment_id", "$segmentId")
            .addData("lng", "-122.4186").addData("lat", "37.7616").addData("address", "Mission St").build()
        // Two alerts with different segments; only the one tagged "alert 1" is tapped.
        val tap = tapIntentAfter("alert 1", alert(1), alert(2))
        val opened = tap.getParcelableExtra<NotificationUtils.OpenSpotAlertNotification>("com.welsaza.android.EXTRA_NOTIFICATION")
        // The safe call turns a missing extra into null, which fails against 1 just as segment 2
        // would.
        assertEquals(1, opened?.segmentId)
    }
}
