/*
 * Turns incoming Firebase push messages into system notifications or in-app callbacks, and reports
 * a rotated messaging token to the server. onMessageReceived picks a builder from the message
 * data. Each builder checks its fields, logs missing ones through TrackHelper and returns null, or
 * builds a model. That model goes either to every entry in foregroundCallbacks on the main thread,
 * with nothing posted, or into the extras of a notification made from buildNotification. The
 * just-parked id is kept in justParkedNotifId so NotificationActionService can cancel that
 * notification when its mute button is tapped.
 */
package com.welsaza.android.service

import unnamed.RESTData
import android.app.IntentService
import android.app.Notification
import android.app.PendingIntent
import android.content.Intent
import android.os.Looper
import android.widget.Toast
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.work.WorkManager
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.mapbox.geojson.Point
import com.welsaza.android.R
import com.welsaza.android.model.ws.UpdateDeviceRequest
import com.welsaza.android.tracking.TrackHelper
import com.welsaza.android.util.FormatUtils
import com.welsaza.android.util.NavigationUtils
import com.welsaza.android.util.NotificationUtils
import com.welsaza.android.util.PrefUtils
import com.welsaza.android.util.extension.enqueueWithRetry
import java.io.IOException
import kotlin.random.Random
import com.welsaza.android.cache.UserCache

class NotificationsService : FirebaseMessagingService() {

    companion object {
        /**
         * Held through the PrefUtils delegate, with -1 meaning no just-parked notification is
         * tracked. buildJustParkedNotification writes it and NotificationActionService reads it
         * and resets it.
         */
        var justParkedNotifId by PrefUtils.int("just_parked_notif_id", -1)

        /**
         * Typed as Any. Each builder casts every entry to its own callback interface, so every
         * entry must implement each interface for the message types that arrive while the list is
         * non-empty. When it is non-empty, builders hand their model to it and post nothing.
         */
        val foregroundCallbacks = arrayListOf<Any>()

        fun getRequiredField(remoteMessage: RemoteMessage, field: String, notifType: String): String? {
            val value = remoteMessage.data[field]
            if (value == null) TrackHelper.error(RuntimeException("Missing '$field' in $notifType notification"))
            return value
        }
    }

    /**
     * Runs the mute-no-coverage action from the just-parked notification. onHandleIntent runs on
     * the IntentService worker thread, which is why the blocking execute() below can be used.
     */
    class NotificationActionService : IntentService(NotificationsService.Companion.javaClass.simpleName) {
        override fun onHandleIntent(intent: Intent?) {
            val settings = UserCache.getNotificationSettings()
            // Does nothing when muting is already on, so a second tap after a successful save
            // makes no request.
            if (intent?.action == "com.welsaza.android.broadcast_mute_no_coverage" && !settings.muteNoData) {
                // Clears the tracked id after cancelling, so a later tap doesn't cancel that id
                // again.
                if (justParkedNotifId != -1) {
                    NotificationUtils.cancel(this, justParkedNotifId)
                    justParkedNotifId = -1
                }

                // The flag is set locally before the request and is cleared again if the save fails,
                // so a later tap can retry. The toast reports the failure.
                settings.muteNoData = true
                try {
                    // A non-successful response and an IOException both fall through to the revert
                    // below. Any other exception is not caught here.
                    if (RESTData.masterApi.updateNotificationSettings(settings).execute().isSuccessful) {
                        return
                    }
                } catch (_: IOException) {}
                settings.muteNoData = false
                val appContext = applicationContext
                // onHandleIntent runs off the main thread, so the toast is posted to the main
                // looper using the application context captured above.
                android.os.Handler(Looper.getMainLooper()).post {
                    Toast.makeText(appContext, R.string.error_saving_changes_retry, Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    /**
     * Every branch yields a Notification or null, and only a non-null result is posted under
     * notifId.
     */
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        val tag = remoteMessage.data["tag"]
        // A tagged message always gets the same id, so it replaces the earlier notification with
        // that tag. For example, two pushes tagged "x" both use "x".hashCode(). An untagged
        // message gets a random id and never replaces anything. The id alone is posted, as the mute
        // action and StartActivity cancel by id.
        val notifId = tag?.hashCode() ?: Random.nextInt()
        // A use_case key overrides notif_type. For example {use_case: "1", notif_type:
        // "celebration"} goes down the just-parked path, and a message with neither key gets null,
        // which also goes there.
        val notifType = if (remoteMessage.data.containsKey("use_case")) "just_parked"
            else remoteMessage.data["notif_type"]
        // The non-null assertion below holds because this branch is reached only when use_case is
        // absent and notif_type equals "booking_recommendation".
        when (notifType) {
            "booking_recommendation" -> buildBookingRecommendationsNotification(remoteMessage, notifId,
                    remoteMessage.data["notif_type"]!!)
            "celebration" -> buildCelebrationNotification(remoteMessage, notifId)
            "park_reminder" -> {
                // The flag is set before building, so it is set even when a missing title leaves
                // nothing to post.
                UserCache.feedbackPromptReceivedReminder = true
                buildNotification(remoteMessage, notifId)?.build()
            }
            "suspension" -> buildSuspensionNotification(remoteMessage, notifId)
            "open_spot" -> buildOpenSpotAlertNotification(remoteMessage, notifId)
            "avatar_unlocked" -> buildAvatarUnlockedNotification(remoteMessage, notifId)
            "just_parked", null, "automated_park" -> buildJustParkedNotification(remoteMessage, notifId)
            "parking_recommendations" -> buildParkingRecommendationsNotification(remoteMessage, notifId)
            else -> buildNotification(remoteMessage, notifId)?.build()
        }?.let { NotificationUtils.notify(this, notifId, it) }
    }

    /**
     * Checks fields in order and stops at the first problem, so only the first missing field is
     * logged.
     */
    private fun buildBookingRecommendationsNotification(remoteMessage: RemoteMessage, notifId: Int, notifType: String):
            Notification? {
        val nTitle = getRequiredField(remoteMessage, "title", notifType) ?: return null
        val nMessage = getRequiredField(remoteMessage, "message", notifType) ?: return null
        val segmentId = getRequiredField(remoteMessage, "segment_id", notifType)?.toIntOrNull() ?: return null
        val lng = getRequiredField(remoteMessage, "lng", notifType)?.toDoubleOrNull() ?: return null
        val lat = getRequiredField(remoteMessage, "lat", notifType)?.toDoubleOrNull() ?: return null
        // Point.fromLngLat takes longitude first.
        val coordinates = Point.fromLngLat(lng, lat)
        val notification = NotificationUtils.BookingRecommendationsNotification(nTitle, nMessage, segmentId,
                coordinates)
        // On this path the value of the if-expression is unused: the callbacks are posted to the
        // main looper and control reaches the final return null. The lambda's trailing null is the
        // lambda's own result.
        if (foregroundCallbacks.isNotEmpty()) android.os.Handler(Looper.getMainLooper()).post {
            foregroundCallbacks.forEach { (it as NotificationUtils.BookingRecommendationsCallback).onBookingRecommendationsShown(notification) }
            null
        } else {
            // Replaces the plain launch intent set in buildNotification with one that also carries
            // the message type and the parsed model.
            return buildNotification(remoteMessage, notifId)?.apply {
                setContentIntent(NavigationUtils.buildLaunchAppPendingIntent(this@NotificationsService, notifId,
                        extras = bundleOf(Pair("com.welsaza.android.EXTRA_FROM_MESSAGE_TYPE", remoteMessage.data["notif_type"]),
                                Pair("com.welsaza.android.EXTRA_NOTIFICATION", notification))))
            }?.build()
        }
        // Reached only when the model was handed to foregroundCallbacks.
        return null
    }

    /**
     * Model text comes from celebration_title and celebration_message. The system notification
     * still comes from buildNotification, which needs a separate "title" key and returns null
     * without logging when it is absent.
     */
    private fun buildCelebrationNotification(remoteMessage: RemoteMessage, notifId: Int): Notification? {
        val nTitle = remoteMessage.data["celebration_title"]
        val nMessage = remoteMessage.data["celebration_message"]
        if (nTitle == null || nMessage == null) {
            TrackHelper.error(RuntimeException("Missing celebration title or message in notification: $nTitle, $nMessage"))
            return null
        }
        val baseNotification = NotificationUtils.CelebrationNotification.Base(nTitle, nMessage)
        // post returns a Boolean, and let { null } turns it into null so both arms have the type
        // Notification?.
        return if (foregroundCallbacks.isNotEmpty()) android.os.Handler(Looper.getMainLooper()).post {
            foregroundCallbacks.forEach { (it as NotificationUtils.CelebrationCallback).onCelebrationShown(baseNotification) }
        }.let { null }
        else buildNotification(remoteMessage, notifId)?.apply {
            setContentIntent(NavigationUtils.buildLaunchAppPendingIntent(this@NotificationsService, notifId,
                    extras = bundleOf(Pair("com.welsaza.android.EXTRA_FROM_MESSAGE_TYPE", remoteMessage.data["notif_type"]),
                            Pair("com.welsaza.android.EXTRA_NOTIFICATION", baseNotification))))
        }?.build()
    }

    private fun buildSuspensionNotification(remoteMessage: RemoteMessage, notifId: Int): Notification? {
        val message = remoteMessage.data["message"]
        if (message == null) {
            TrackHelper.error(RuntimeException("Missing message in suspension notification"))
            return null
        }
        val dates = remoteMessage.data["dates"]
        if (dates == null) {
            TrackHelper.error(RuntimeException("Missing dates in suspension notification"))
            return null
        }
        // A missing key throws at the non-null assertion, which the catch takes like a parse
        // failure, so absent and malformed dates give the same log and null.
        val startDate = try {
            FormatUtils.parseDate(remoteMessage.data["start_date"]!!)
        } catch (e: Exception) {
            TrackHelper.error(RuntimeException("Invalid or missing start date in suspension notification"))
            return null
        }
        val endDate = try { FormatUtils.parseDate(remoteMessage.data["end_date"]!!) } catch (e: Exception) {
            TrackHelper.error(RuntimeException("Invalid or missing end date in suspension notification"))
            return null
        }
        // Splits on bare commas without trimming: "A, B" gives ["A", " B"]. A missing key gives an
        // empty list.
        val regulations = remoteMessage.data["suspended_regulations"]?.split(',') ?: emptyList()
        val notification = NotificationUtils.SuspensionNotification(notifId, message, dates, regulations,
                startDate.timeInMillis, endDate.timeInMillis, false)
        // Added to the cached history before the foreground check, so both paths record it.
        NotificationUtils.addToCachedHistory(notification)
        return if (foregroundCallbacks.isNotEmpty()) android.os.Handler(Looper.getMainLooper()).post {
            foregroundCallbacks.forEach { (it as NotificationUtils.SuspensionCallback).onSuspensionsShown(notification) }
        }.let { null }
        else {
            // Regulations ["A", "B"] give "A, B. " plus the tap text. An empty list, or the single
            // blank entry that splitting "" yields, gives only the tap text, because the joined
            // string is empty and no separator is added.
            val contentText = StringBuilder(notification.suspendedRegulations.joinToString(", ")).apply {
                if (isNotEmpty()) append(". ")
                append(getString(R.string.action_tap_to_know_more))
            }
            buildNotification(remoteMessage, notifId)?.apply {
                setContentIntent(NavigationUtils.buildLaunchAppPendingIntent(this@NotificationsService, notifId,
                        extras = bundleOf(Pair("com.welsaza.android.EXTRA_FROM_MESSAGE_TYPE", remoteMessage.data["notif_type"]),
                                Pair("com.welsaza.android.EXTRA_NOTIFICATION", notification))))
                // Overrides the BigTextStyle that buildNotification set from "body".
                setStyle(NotificationCompat.BigTextStyle().bigText(contentText))
            }
        }?.build()
    }

    private fun buildAvatarUnlockedNotification(remoteMessage: RemoteMessage, notifId: Int): Notification? {
        val nTitle = remoteMessage.data["title"]
        val nMessage = remoteMessage.data["message"]
        // A non-numeric id turns into null and is logged the same as a missing one.
        val unlockedAvatarId = remoteMessage.data["unlocked_avatar_id"]?.toIntOrNull()
        if (nTitle == null || nMessage == null || unlockedAvatarId == null) {
            TrackHelper.error(RuntimeException("Missing title, message or avatar id in avatar unlocked notification: $nTitle, $nMessage, $unlockedAvatarId"))
            return null
        }
        val avatarNotification = NotificationUtils.CelebrationNotification.Avatar(nTitle, nMessage, unlockedAvatarId)
        return if (foregroundCallbacks.isNotEmpty()) android.os.Handler(Looper.getMainLooper()).post {
            foregroundCallbacks.forEach { (it as NotificationUtils.AvatarCallback).onAvatarShown(avatarNotification) }
        }.let { null }
        else buildNotification(remoteMessage, notifId)?.apply {
            setContentIntent(NavigationUtils.buildLaunchAppPendingIntent(this@NotificationsService, notifId,
                    extras = bundleOf(Pair("com.welsaza.android.EXTRA_FROM_MESSAGE_TYPE", remoteMessage.data["notif_type"]),
                            Pair("com.welsaza.android.EXTRA_NOTIFICATION", avatarNotification))))
        }?.build()
    }

    /**
     * Logs and returns at the first missing or unparsable field, in the order title, segment id,
     * coordinates, address.
     */
    private fun buildOpenSpotAlertNotification(remoteMessage: RemoteMessage, notifId: Int): Notification? {
        val nTitle = remoteMessage.data["title"]
        if (nTitle == null) {
            TrackHelper.error(RuntimeException("Missing title in open spot alert notification"))
            return null
        }
        val segmentId = remoteMessage.data["segment_id"]?.toIntOrNull()
        if (segmentId == null) {
            TrackHelper.error(RuntimeException("Missing segment id in open spot alert notification"))
            return null
        }
        val lng = remoteMessage.data["lng"]?.toDoubleOrNull()
        val lat = remoteMessage.data["lat"]?.toDoubleOrNull()
        if (lng == null || lat == null) {
            TrackHelper.error(RuntimeException("Missing lng or lat in open spot alert notification: $lng, $lat"))
            return null
        }
        val nAddress = remoteMessage.data["address"]
        if (nAddress == null) {
            TrackHelper.error(RuntimeException("Missing address in open spot alert notification"))
            return null
        }
        val coordinates = Point.fromLngLat(lng, lat)
        val openSpotAlertNotification = NotificationUtils.OpenSpotAlertNotification(nTitle, nAddress, coordinates,
                segmentId)
        return if (foregroundCallbacks.isNotEmpty()) android.os.Handler(Looper.getMainLooper()).post {
            foregroundCallbacks.forEach { (it as NotificationUtils.OpenSpotAlertCallback).onOpenSpotAlertShown(
                    openSpotAlertNotification) }
        }.let { null }
        else buildNotification(remoteMessage, notifId)?.apply {
            setContentIntent(NavigationUtils.buildLaunchAppPendingIntent(this@NotificationsService, notifId,
                    extras = bundleOf(Pair("com.welsaza.android.EXTRA_FROM_MESSAGE_TYPE", remoteMessage.data["notif_type"]),
                            Pair("com.welsaza.android.EXTRA_NOTIFICATION", openSpotAlertNotification))))
        }?.build()
    }

    /**
     * Unlike the other typed builders, this does not check "title". When that key is absent and no
     * callback is registered, buildNotification returns null and nothing is logged.
     */
    private fun buildParkingRecommendationsNotification(remoteMessage: RemoteMessage, notifId: Int): Notification? {
        val lng = remoteMessage.data["lng"]?.toDoubleOrNull()
        val lat = remoteMessage.data["lat"]?.toDoubleOrNull()
        if (lng == null || lat == null) {
            TrackHelper.error(RuntimeException("Missing lng or lat in parking recommendations notification: $lng, $lat"))
            return null
        }
        val nAddress = remoteMessage.data["address"]
        if (nAddress == null) {
            TrackHelper.error(RuntimeException("Missing address in parking recommendations notification"))
            return null
        }
        val coordinates = Point.fromLngLat(lng, lat)
        val parkingRecommendationsNotification = NotificationUtils.ParkingRecommendationsNotification(coordinates,
                nAddress)
        return if (foregroundCallbacks.isNotEmpty()) android.os.Handler(Looper.getMainLooper()).post {
            foregroundCallbacks.forEach { (it as NotificationUtils.ParkingRecommendationsCallback).onParkingRecommendationsShown(
                    parkingRecommendationsNotification) }
        }.let { null }
        else buildNotification(remoteMessage, notifId)?.apply {
            setContentIntent(NavigationUtils.buildLaunchAppPendingIntent(this@NotificationsService, notifId,
                    extras = bundleOf(Pair("com.welsaza.android.EXTRA_FROM_MESSAGE_TYPE", remoteMessage.data["notif_type"]),
                            Pair("com.welsaza.android.EXTRA_NOTIFICATION", parkingRecommendationsNotification))))
        }?.build()
    }

    private fun buildJustParkedNotification(remoteMessage: RemoteMessage, notifId: Int): Notification? {
        // Stored before building, so the id is recorded even when a missing title means nothing is
        // posted. An untagged message records a random id.
        justParkedNotifId = notifId
        return buildNotification(remoteMessage, notifId)?.apply {
            // Only use_case "0" gets the mute button. Messages routed here through null or
            // "automated_park" have no use_case and get no button.
            if (remoteMessage.data["use_case"] == "0")
                // 'No coverage' button
                addAction(NotificationCompat.Action(0, getString(R.string.notif_action_mute_no_coverage),
                    PendingIntent.getService(this@NotificationsService, 0,
                        Intent(this@NotificationsService, NotificationActionService::class.java).apply {
                            // Targets NotificationActionService by class, with the action string
                            // that its onHandleIntent compares against.
                            `package` = packageName
                            action = "com.welsaza.android.broadcast_mute_no_coverage"
                            putExtra("extra_notif_id", notifId)
                        }, PendingIntent.FLAG_IMMUTABLE)))
        }?.build()
    }

    /**
     * Sends nothing when no user is cached or when the token matches the one saved last.
     */
    override fun onNewToken(token: String) {
        val context = applicationContext
        if (UserCache.currentUser == null) return
        val prevToken = UserCache.readTokenFile(context)
        if (token == prevToken) return

        // Cancelling which could be only the previously submitted
        try { WorkManager.getInstance(context).cancelAllWorkByTag("FirebaseHelperworker_tag_fcm_token") } catch (_: IllegalStateException) {}

        // The request carries both the new token and the previously saved one.
        val request = UpdateDeviceRequest(token, prevToken)
        RESTData.masterApi.updateDevices(request).enqueueWithRetry(object : retrofit2.Callback<Unit> {
            override fun onResponse(call: retrofit2.Call<Unit>, response: retrofit2.Response<Unit>) {
                // The token is saved only after a successful response. After a failure the stored
                // token stays the old one, so a later call with the same token passes the equality
                // check above and is sent again.
                if (response.isSuccessful) UserCache.saveFirebaseToken(context, token)
            }

            // Failures are ignored here.
            override fun onFailure(call: retrofit2.Call<Unit>, t: Throwable) {}
        })
    }

    /**
     * Shared base for every builder: returns null when "title" is absent, and otherwise a builder
     * whose launch intent callers may replace. A channel that is missing or fails channelExists
     * falls back to "default_channel". For example, a channel name that NotificationUtils does not
     * know ends up on "default_channel".
     */
    fun buildNotification(remoteMessage: RemoteMessage, notifId: Int): NotificationCompat.Builder? {
        val title = remoteMessage.data["title"] ?: return null
        val channel = remoteMessage.data["channel"]
        val channelId = if (channel == null || !NotificationUtils.channelExists(channel)) "default_channel" else channel
        val bigText = remoteMessage.data["body"]
        return NotificationCompat.Builder(this, channelId).apply {
            setSmallIcon(R.drawable.ic_notif)
            setColor(ContextCompat.getColor(this@NotificationsService, R.color.colorPrimary))
            setWhen(System.currentTimeMillis())
            setShowWhen(true)
            // setAutoCancel removes the notification when it is tapped. setOnlyAlertOnce keeps a
            // repost under the same tagged id from alerting again while the earlier one is still
            // showing.
            setAutoCancel(true)
            setOnlyAlertOnce(true)
            setContentTitle(title)
            setContentIntent(NavigationUtils.buildLaunchAppPendingIntent(this@NotificationsService, notifId))
            // Body is optional. Without it only the title is shown.
            if (bigText != null) setStyle(NotificationCompat.BigTextStyle().bigText(bigText))
        }
    }

}
