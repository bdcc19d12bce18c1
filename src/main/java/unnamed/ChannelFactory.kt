/*
 * Each factory returns a new, unregistered NotificationChannel that pairs a NotificationUtils id
 * with an importance, and the caller registers it with NotificationManager. The apply helpers
 * change a channel in place and must run before it is registered, because Android ignores later
 * app changes to a channel's importance, lights or vibration.
 */
package unnamed

import android.app.NotificationChannel
import android.app.NotificationManager
import android.os.Build
import androidx.annotation.RequiresApi
import com.welsaza.android.util.NotificationUtils

/**
 * Builds the app's notification channels, one per channel id of [NotificationUtils], with the
 * user-visible [name] given by the caller.
 */
@RequiresApi(Build.VERSION_CODES.O)
object ChannelFactory {
    /**
     * Default importance makes sound but shows no heads-up.
     */
    fun defaultChannel(name: String) =
        NotificationChannel(NotificationUtils.CHANNEL_DEFAULT, name, NotificationManager.IMPORTANCE_DEFAULT)

    // Ongoing foreground-service notifications stay quiet.
    fun autoPark(name: String) =
        NotificationChannel(NotificationUtils.CHANNEL_AUTO_PARK, name, NotificationManager.IMPORTANCE_LOW)

    /**
     * Low importance, like the auto park channel, so no sound.
     */
    fun openSpotRegistration(name: String) =
        NotificationChannel(NotificationUtils.CHANNEL_OPEN_SPOT_REGISTRATION, name, NotificationManager.IMPORTANCE_LOW)

    fun suspensions(name: String) =
        NotificationChannel(NotificationUtils.CHANNEL_SUSPENSIONS, name, NotificationManager.IMPORTANCE_DEFAULT)

    fun parkingRecommendations(name: String) =
        NotificationChannel(NotificationUtils.CHANNEL_PARKING_RECOMMENDATIONS, name, NotificationManager.IMPORTANCE_DEFAULT)

    fun parkInfo(name: String) =
        NotificationChannel(NotificationUtils.CHANNEL_PARK_INFORMATION, name, NotificationManager.IMPORTANCE_DEFAULT)

    /**
     * High importance lets these notifications make sound and peek as heads-up, unlike the
     * parkInfo counterpart at default importance.
     */
    fun parkInfoUrgent(name: String) =
        NotificationChannel(NotificationUtils.CHANNEL_PARK_INFORMATION_URGENT, name, NotificationManager.IMPORTANCE_HIGH)

    fun parkReminder(name: String) =
        NotificationChannel(NotificationUtils.CHANNEL_PARK_REMINDER, name, NotificationManager.IMPORTANCE_DEFAULT)

    fun parkReminderUrgent(name: String) =
        NotificationChannel(NotificationUtils.CHANNEL_PARK_REMINDER_URGENT, name, NotificationManager.IMPORTANCE_HIGH)

    fun crowdsourcingInvite(name: String) =
        NotificationChannel(NotificationUtils.CHANNEL_CROWDSOURCING_INVITE, name, NotificationManager.IMPORTANCE_DEFAULT)

    /** Lights and vibration on. */
    fun applyDefaults(channel: NotificationChannel) {
        channel.enableLights(true)
        channel.enableVibration(true)
    }

    /** Shown as heads-up. */
    fun applyUrgent(channel: NotificationChannel) {
        // This is the level the urgent factories use, so a default channel passed here ends up
        // matching them.
        channel.importance = NotificationManager.IMPORTANCE_HIGH
    }
}
