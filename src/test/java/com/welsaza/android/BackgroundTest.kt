/*
 * Runs the app's background entry points under Robolectric the way Android would start them: a
 * messaging service, a WorkManager worker, an alarm, a geofence receiver and notification-action
 * services. Results are checked in StandIn.server's state for user record 1, in the shadowed
 * notification tray, in scheduled alarms and in toasts. Each test starts with notification
 * permission granted and the demo user signed in, and ends with the cached user cleared.
 * Server-side effects that land later are awaited with StandIn.waitFor and a condition, not
 * asserted at once.
 */
package com.welsaza.android

import android.Manifest
import android.app.AlarmManager
import android.app.Application
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.location.Location
import android.os.Parcel
import android.os.Parcelable
import androidx.startup.AppInitializer
import androidx.test.core.app.ApplicationProvider
import androidx.work.Data
import androidx.work.ForegroundUpdater
import androidx.work.ListenableWorker
import androidx.work.ProgressUpdater
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkManagerInitializer
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import com.google.android.gms.location.Geofence
import com.google.firebase.messaging.RemoteMessage
import com.welsaza.android.cache.UserCache
import com.welsaza.android.helper.FcmTokenCallback
import com.welsaza.android.helper.FirebaseHelper
import com.welsaza.android.helper.GeofenceReceiver
import com.welsaza.android.model.business.NotificationSettings
import com.welsaza.android.model.business.Payment
import com.welsaza.android.model.ws.UpdateDeviceRequest
import com.welsaza.android.service.NotificationsService
import com.welsaza.android.service.OpenSpotAlertRegistrationService
import com.welsaza.android.util.FormatUtils
import com.welsaza.android.util.JsonUtils
import com.welsaza.android.util.PaymentUtils
import java.io.IOException
import java.util.Calendar
import java.util.UUID
import java.util.concurrent.Executors
import kotlin.coroutines.EmptyCoroutineContext
import org.junit.After
import unnamed.RESTData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The app's background jobs, each started from the entry point Android calls. */
@RunWith(RobolectricTestRunner::class)
class BackgroundTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            // Reading StandIn.server once before any test makes it available before the first
            // signIn uses it.
            StandIn.server
        }
    }

    private val app: App get() = ApplicationProvider.getApplicationContext()

    /**
     * A getter, so each membership check reads the server's current device list for user record 1
     * rather than a snapshot.
     */
    private val demoDevices get() = StandIn.server.state.users[1]!!.devices

    /**
     * Also a getter, so every test reads the live notification manager shadow of the current App.
     */
    private val tray get() = shadowOf(app.getSystemService(NotificationManager::class.java))

    @Before
    fun signIn() {
        // Granted before sign-in so notifications the app posts reach the shadowed tray that the
        // tests inspect.
        shadowOf(app as Application).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        StandIn.signInDemoUser()
    }

    @After
    fun signOut() {
        // PrefUtils keeps the first App's preferences for the whole JVM: the stored user must go too.
        UserCache.clear(app)
    }

    @Test
    fun newPushTokenIsUploadedAndTheRetryWorkerSendsIt() {
        val service = Robolectric.setupService(NotificationsService::class.java)
        service.onNewToken("push-token-new")
        // Both conditions must hold: the server has the new token, and the same token was written
        // to the local token file.
        StandIn.waitFor("the token upload") { "push-token-new" in demoDevices && UserCache.readTokenFile(app) == "push-token-new" }

        // An upload that fails in transport enqueues the retry worker; here it runs as WorkManager builds it.
        // WorkManager starts as androidx.startup's provider starts it on a device (Robolectric runs no provider).
        AppInitializer.getInstance(app).initializeComponent(WorkManagerInitializer::class.java)
        val request = UpdateDeviceRequest("push-token-retried", "push-token-new")
        // Calling onFailure with an IOException directly acts as an upload lost in transport. The
        // test then expects exactly one work item under the worker tag.
        FcmTokenCallback<Unit>(app, "push-token-retried", request)
            .onFailure(RESTData.masterApi.updateDevices(request), IOException("offline"))
        val enqueued = WorkManager.getInstance(app).getWorkInfosByTag("FirebaseHelperworker_tag_fcm_token").get()
        assertEquals(WorkInfo.State.ENQUEUED, enqueued.single().state)
        val input = Data.Builder().putString("extra_fcm_token_request", JsonUtils.toJson(request)).build()
        val executor = Executors.newSingleThreadExecutor()
        // The parameters are built by hand with the same input key and tag. The factory returns
        // null because the worker is constructed directly. The progress and foreground updaters
        // throw, so any use of them fails the test.
        val params = WorkerParameters(UUID.randomUUID(), input, listOf("FirebaseHelperworker_tag_fcm_token"),
            WorkerParameters.RuntimeExtras(), 1, 0, executor, EmptyCoroutineContext, WorkManagerTaskExecutor(executor),
            object : WorkerFactory() {
                override fun createWorker(appContext: Context, workerClassName: String, workerParameters: WorkerParameters) = null
            },
            ProgressUpdater { _, _, _ -> error("no progress") }, ForegroundUpdater { _, _, _ -> error("no foreground") })
        val worker = FirebaseHelper.FcmTokenWorker(app, params)

        // doWork runs on the test thread. The request swaps the old token "push-token-new" for
        // "push-token-retried", so afterwards only the retried token is on the server.
        assertEquals(ListenableWorker.Result.success(), worker.doWork())
        executor.shutdown()
        assertTrue("push-token-retried" in demoDevices)
        assertTrue("push-token-new" !in demoDevices)
    }

    @Test
    fun meterReminderAlarmPostsTheReminder() {
        val end = Calendar.getInstance().apply { add(Calendar.HOUR, 2) }
        val payment = Payment("Meter", 5, 1, null, "p5", null, "ABC123", "CA", "demo@example.com", 1,
            Calendar.getInstance(), end, 2f, false, null, 4f, false)
        PaymentUtils.setActivePayment(app, payment)
        // Setting the active payment is expected to schedule the reminder alarm, so the next
        // scheduled alarm is the one taken here.
        val alarm = shadowOf(app.getSystemService(AlarmManager::class.java)).peekNextScheduledAlarm()
        assertNotNull(alarm)

        // Sending the alarm's PendingIntent and idling the main looper lets the reminder be posted
        // before the tray is read.
        alarm!!.operation!!.send()
        shadowOf(android.os.Looper.getMainLooper()).idle()

        val reminder = tray.allNotifications.single()
        assertEquals("channel_park_reminder_urgent", reminder.channelId)
        assertEquals(1, reminder.actions.size)
        // The title tells the minutes left: just under the two hours the session had left.
        val left = listOf(119, 120).map { app.getString(R.string.payment_meter_reminder_title, FormatUtils.duration(app, it)) }
        assertTrue(shadowOf(reminder).contentTitle.toString(), shadowOf(reminder).contentTitle.toString() in left)
        // Clearing the active payment keeps this reminder state from leaking into later tests.
        PaymentUtils.setActivePayment(app, null)
    }

    @Test
    fun pushMessageBecomesATrayNotification() {
        val message = RemoteMessage.Builder("sender@fcm.googleapis.com")
            .addData("tag", "park-1").addData("use_case", "0")
            .addData("title", "You parked").addData("body", "No coverage here").build()

        Robolectric.setupService(NotificationsService::class.java).onMessageReceived(message)

        // The notification id is the hash of the message's tag, so a later message with the tag
        // "park-1" would land on the same id.
        val posted = tray.getNotification("park-1".hashCode())
        assertNotNull(posted)
        assertEquals("default_channel", posted.channelId)
        assertEquals(1, posted.actions.size)

        // The "mute no coverage" action: its service saves the setting and takes the notification down.
        val mute = shadowOf(posted.actions[0].actionIntent).savedIntent
        // The action's saved intent is handed straight to the action service and handled
        // synchronously, so the assertions below see its effect at once.
        Robolectric.buildIntentService(NotificationsService.NotificationActionService::class.java, mute).create().handleIntent()
        assertTrue(StandIn.server.state.users[1]!!.user.notificationSettings!!.muteNoData)
        assertNull(tray.getNotification("park-1".hashCode()))
    }

    @Test
    fun enteringAFavouritePlaceGeofenceRegistersItsOpenSpotAlerts() {
        val home = Geofence.Builder().setRequestId("Home").setCircularRegion(37.7640, -122.4217, 300f)
            .setExpirationDuration(Geofence.NEVER_EXPIRE).setTransitionTypes(Geofence.GEOFENCE_TRANSITION_ENTER).build()
        // The geofence is written to a Parcel and marshalled to bytes. That is the form the
        // geofence-list extra carries, as a list of byte arrays.
        val bytes = Parcel.obtain().run { (home as Parcelable).writeToParcel(this, 0); marshall().also { recycle() } }
        val event = Intent(app, GeofenceReceiver::class.java)
            .putExtra("com.google.android.location.intent.extra.transition", Geofence.GEOFENCE_TRANSITION_ENTER)
            .putExtra("com.google.android.location.intent.extra.geofence_list", arrayListOf(bytes))
            .putExtra("com.google.android.location.intent.extra.triggering_location", Location("fused"))

        GeofenceReceiver().onReceive(app, event)
        val started = shadowOf(app as Application).nextStartedService
        assertEquals(OpenSpotAlertRegistrationService::class.java.name, started.component!!.className)
        // The receiver only starts a service, so the test runs that service itself with a start id
        // of 1.
        Robolectric.buildService(OpenSpotAlertRegistrationService::class.java, started).create().startCommand(0, 1)

        StandIn.waitFor("the automated alert registration") { "Home" in StandIn.server.state.users[1]!!.automatedAlertPlaces }
    }

    @Test
    fun aMuteTheServerRefusedIsSavedWhenTappedAgain() {
        // The signed-in user's settings as the login loads them: nothing muted.
        UserCache.setNotificationSettings(NotificationSettings())
        val record = StandIn.server.state.users[1]!!
        // The server record is reset as well, so the local settings and the server both start with
        // nothing muted.
        record.user = record.user.copy(notificationSettings = NotificationSettings())
        val mute = Intent(app, NotificationsService.NotificationActionService::class.java)
            .setAction("com.welsaza.android.broadcast_mute_no_coverage")

        // Only the next PUT to the settings path is refused with a 500.
        StandIn.server.failNext("api/v4/settings", 500, "PUT")
        Robolectric.buildIntentService(NotificationsService.NotificationActionService::class.java, mute).create().handleIntent()
        // Idling the main looper lets the error toast be shown before it is read.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals(app.getString(R.string.error_saving_changes_retry), ShadowToast.getTextOfLatestToast())
        // After the refusal, the server still has the setting unmuted.
        assertFalse(record.user.notificationSettings!!.muteNoData)

        // The toast asks to retry: the next tap saves the setting.
        Robolectric.buildIntentService(NotificationsService.NotificationActionService::class.java, mute).create().handleIntent()
        // The same intent handled again succeeds, because the refusal covered only one request.
        assertTrue(record.user.notificationSettings!!.muteNoData)
    }
}
