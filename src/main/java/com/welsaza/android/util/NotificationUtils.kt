/*
 * Sets up the app's Android notification channels, builds and posts notifications through the
 * system NotificationManager, and keeps a capped history of suspension notifications. The history
 * lives in two stores. One is a preference-backed list (cachedNotifications). The other is an
 * activity-scoped ViewModel that mirrors that list into LiveData and writes back to the preference
 * on each change. Both stores keep only the newest HISTORY_LENGTH entries and skip entries whose
 * id is already present. Channels exist only after init has run on API 26+, and getHistory shows
 * stored entries only after loadHistory has filled the ViewModel.
 */
package com.welsaza.android.util

import android.app.Notification
import unnamed.LogDispatcher
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Parcelable
import androidx.annotation.RequiresApi
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.mapbox.geojson.Point
import com.welsaza.android.R
import com.welsaza.android.tracking.TrackHelper
import kotlinx.parcelize.Parcelize
import unnamed.ChannelFactory
import com.welsaza.android.cache.UserCache

object NotificationUtils {

    /**
     * Ten channel ids, read only by channelExists; adding a channel in init without listing it
     * here makes channelExists report false for it.
     */
    private val allChannels = listOf(
        CHANNEL_DEFAULT,
        CHANNEL_AUTO_PARK,
        CHANNEL_OPEN_SPOT_REGISTRATION,
        CHANNEL_PARK_REMINDER_URGENT,
        CHANNEL_SUSPENSIONS,
        CHANNEL_PARKING_RECOMMENDATIONS,
        CHANNEL_PARK_INFORMATION,
        CHANNEL_PARK_INFORMATION_URGENT,
        CHANNEL_PARK_REMINDER,
        CHANNEL_CROWDSOURCING_INVITE,
    )

    private const val LOG_TAG = "NotificationUtils"
    /**
     * Cap shared by both history stores: takeLast keeps the newest entries, so with 33 stored
     * items the oldest one is dropped.
     */
    private const val HISTORY_LENGTH = 32
    const val CHANNEL_DEFAULT = "default_channel"

    const val CHANNEL_AUTO_PARK = "auto_park_service"

    const val CHANNEL_OPEN_SPOT_REGISTRATION = "channel_open_spot_registration"

    const val CHANNEL_PARK_REMINDER_URGENT = "channel_park_reminder_urgent"

    internal const val CHANNEL_SUSPENSIONS = "channel_suspensions"

    internal const val CHANNEL_PARKING_RECOMMENDATIONS = "channel_parking_recommendations"

    internal const val CHANNEL_PARK_INFORMATION = "channel_park_information"

    internal const val CHANNEL_PARK_INFORMATION_URGENT = "channel_park_information_urgent"

    internal const val CHANNEL_PARK_REMINDER = "channel_park_reminder"

    internal const val CHANNEL_CROWDSOURCING_INVITE = "channel_crowdsourcing_invite"

    /**
     * Preference-backed list under a fixed key; reading it can throw IllegalArgumentException when
     * the stored value cannot be turned back into the list, which both readers catch.
     */
    private var cachedNotifications by PrefUtils.obj<List<SuspensionNotification>>(
        "NotificationHistoryViewModel.cachedNotifications"
    )

    /**
     * The tag and id together identify a posted notification, so a null tag only cancels one that
     * was posted with a null tag and this id.
     */
    fun cancel(context: Context, notifId: Int, tag: String? = null) {
        getManager(context).cancel(tag, notifId)
    }

    @RequiresApi(Build.VERSION_CODES.O)
    private fun ensureChannelCreated(manager: NotificationManager, channel: NotificationChannel) {
        // Android ignores importance and sound changes on an existing channel, so a channel whose
        // name, importance, sound or audio attributes differ is deleted and then recreated below;
        // an identical one is left alone and the method returns.
        val previous = manager.getNotificationChannel(channel.id)

        if (previous != null) {
            val samePrevious = previous.name == channel.name
                && previous.importance == channel.importance
                && previous.sound == channel.sound
                && previous.audioAttributes == channel.audioAttributes

            if (!samePrevious) {
                manager.deleteNotificationChannel(channel.id)
            } else {
                return
            }
        }

        manager.createNotificationChannel(channel)
    }

    private fun getManager(context: Context): NotificationManager {
        return context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    }

    /**
     * Scoped to the activity, so every fragment of that activity shares one history instance.
     */
    private fun getViewModel(activity: FragmentActivity) =
        ViewModelProvider(activity)[NotificationHistoryViewModel::class]

    /**
     * Posting again with the same tag and id replaces the shown notification instead of adding a
     * second one.
     */
    fun notify(context: Context, id: Int, notification: Notification, tag: String? = null) {
        getManager(context).notify(tag, id, notification)
    }

    // Notifications already in the history (same ID) are not added again
    fun addToCachedHistory(notification: SuspensionNotification) {
        // Copies the stored list into a mutable ArrayList; if it cannot be read, the raw
        // preference string is logged, the error is reported, the preference is cleared and an
        // empty history is used.
        val history = try {
            cachedNotifications?.let {
                ArrayList(it)
            } ?: arrayListOf()
        } catch (e: IllegalArgumentException) {
            LogDispatcher.e(
                LOG_TAG,
                "Invalid cached notifications ${
                    PrefUtils.prefs.getString("NotificationHistoryViewModel.cachedNotifications", null)
                }",
                null
            )

            TrackHelper.error(e)

            cachedNotifications = null

            arrayListOf()
        }

        // Duplicates are matched by id only, so a newer entry with an existing id but a different
        // message or seen flag is dropped, not merged.
        if (history.isNotEmpty()) {
            if (history.any { item: SuspensionNotification -> item.id == notification.id }) {
                return
            }
            history += notification
        } else {
            history.add(notification)
        }

        // Remove oldest items if over cache limit and store in preferences
        cachedNotifications = history.takeLast(HISTORY_LENGTH)
    }

    /**
     * Goes through the ViewModel, which also persists; addToCachedHistory writes only the
     * preference, so an already loaded ViewModel misses that entry until loadHistory runs again.
     */
    fun addToHistory(activity: FragmentActivity, notification: SuspensionNotification) {
        getViewModel(activity)?.add(notification)
    }

    /**
     * Returns an unbuilt builder with only the app icon and primary colour set; callers add title,
     * text and intent, then build.
     */
    fun appNotifBuilder(
        context: Context,
        channelId: String,
    ) = NotificationCompat.Builder(context, channelId).apply {
        setSmallIcon(R.drawable.ic_notif)

        setColor(ContextCompat.getColor(context, R.color.colorPrimary))
    }

    fun cancelAll(context: Context) {
        getManager(context).cancelAll()
    }

    /**
     * Checks the id against the static list only, not whether the system actually created that
     * channel.
     */
    fun channelExists(channelId: String): Boolean {
        return channelId in allChannels
    }

    /**
     * Returns the ViewModel's own mutable list, not a copy; edits made to it are neither persisted
     * nor pushed to observers.
     */
    fun getHistory(activity: FragmentActivity): MutableList<SuspensionNotification>? {
        return getViewModel(activity)?.notifications?.value
    }

    /**
     * Channels exist only from API 26; on older versions this is a no-op. Calling it again is
     * cheap, because unchanged channels return early in ensureChannelCreated.
     */
    fun init(context: Context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val manager = getManager(context)

            ensureChannelCreated(
                manager = manager,
                channel = ChannelFactory.defaultChannel(
                    name = context.getString(R.string.notif_channel_default)
                )
            )

            ensureChannelCreated(
                manager = manager,
                channel = ChannelFactory.autoPark(
                    name = context.getString(R.string.notif_channel_autopark)
                )
            )

            ensureChannelCreated(
                manager = manager,
                channel = ChannelFactory.openSpotRegistration(
                    name = context.getString(R.string.notif_channel_open_spot_alert_registration)
                )
            )

            ensureChannelCreated(
                manager = manager,
                channel = ChannelFactory.suspensions(
                    name = context.getString(R.string.notif_channel_suspensions)
                )
            )

            ensureChannelCreated(
                manager = manager,
                channel = ChannelFactory.parkingRecommendations(
                    name = context.getString(R.string.notif_channel_parking_recommendations)

                )
            )

            ensureChannelCreated(
                manager = manager,
                channel = ChannelFactory.parkInfo(
                    name = context.getString(R.string.notif_channel_park_info)
                )
            )

            // The defaults and urgent settings are applied before ensureChannelCreated, so its
            // comparison sees the finished settings and does not recreate the channel on every
            // start.
            ensureChannelCreated(
                manager = manager,
                channel = ChannelFactory.parkInfoUrgent(
                    name = context.getString(R.string.notif_channel_park_info_urgent)
                ).apply {
                    ChannelFactory.applyDefaults(this)
                    ChannelFactory.applyUrgent(this)
                }
            )

            ensureChannelCreated(
                manager = manager,
                channel = ChannelFactory.parkReminder(
                    name = context.getString(R.string.notif_channel_park_reminder)
                ).apply {
                    ChannelFactory.applyDefaults(this)
                }
            )

            ensureChannelCreated(
                manager = manager,
                channel = ChannelFactory.parkReminderUrgent(
                    name = context.getString(R.string.notif_channel_park_reminder_urgent)
                ).apply {
                    ChannelFactory.applyDefaults(this)
                    ChannelFactory.applyUrgent(this)
                }
            )

            ensureChannelCreated(
                manager = manager,
                channel = ChannelFactory.crowdsourcingInvite(
                    name = context.getString(R.string.notif_channel_crowdsourcing_invite)
                ).apply {
                    ChannelFactory.applyDefaults(this)
                    ChannelFactory.applyUrgent(this)
                }
            )
        }
    }

    /**
     * Replaces the in-memory list with the stored one, discarding any unsaved in-place edits.
     */
    fun loadHistory(activity: FragmentActivity) {
        getViewModel(activity)?.loadFromCache()
    }

    /**
     * Updates the history entry, then removes the posted notification with the same id and no tag.
     */
    fun markAsSeen(fragment: Fragment, notification: SuspensionNotification) {
        getViewModel(fragment.requireActivity())?.markAsSeen(notification)
        cancel(fragment.requireContext(), notification.id)
    }

    fun notifyMissingBackgroundLocationPermission(context: Context) {
        // Get the default vehicle from the logged in user session
        val defaultCar = UserCache.currentUser?.cars?.find { it.id == UserCache.currentUser?.defaultCarId }

        // False when there is no user, no favourite places, or none has openSpotAlerts set.
        val hasOpenSpotAlerts = UserCache.currentUser?.favoritePlaces?.values?.any {
            it.openSpotAlerts
        } ?: false

        var path = "park-detect" // Default to auto Park Detect feature
        val titleMessageId: Int
        val bodyMessageId: Int
        // Cases are tried in order: a user with a bluetooth default car and open spot alerts gets
        // the car locator text and keeps the park-detect path.
        when {
            // Check if the default vehicle is bluetooth enabled
            defaultCar?.bluetooth == true -> {
                titleMessageId = R.string.title_missing_background_location_permission
                bodyMessageId = R.string.message_missing_background_location_permission_car_locator
            }
            // Check if the user has open spot alerts enabled for a location
            hasOpenSpotAlerts -> {
                path = "open-spot-alerts"
                titleMessageId = R.string.title_missing_background_location_permission
                bodyMessageId = R.string.message_missing_background_location_permission_open_spot_alerts
            }
            // Use generic prompt
            else -> {
                titleMessageId = R.string.title_missing_background_location_permission_prompt
                bodyMessageId = R.string.message_missing_background_location_permission_prompt
            }
        }

        // The same id 4244 goes to the pending intent and to notify, so a repeated call replaces
        // the shown prompt rather than stacking a new one.
        val notification = NotificationUtils.appNotifBuilder(
            context = context,
            channelId = NotificationUtils.CHANNEL_DEFAULT).apply {
            setContentTitle(context.getString(titleMessageId))
            setStyle(
                NotificationCompat.BigTextStyle().bigText(context.getString(bodyMessageId))
            )
            // Tapping opens the settings deep link for the chosen path and dismisses the
            // notification.
            setAutoCancel(true)
            setContentIntent(
                NavigationUtils.buildLaunchAppPendingIntent(
                    context = context,
                    notifId = 4244,
                    uri = Uri.parse("welsaza://settings/$path")
                )
            )
        }.build()

        notify(context, 4244, notification)
    }

    /**
     * Holds the history for one activity; entries change in place, and
     * storeToCacheAndTriggerLiveData then persists them and publishes the list.
     */
    class NotificationHistoryViewModel : ViewModel() {

        private val _notifications = NonNullMutableLiveData<MutableList<SuspensionNotification>>(ArrayList())

        /**
         * Trims to the cap, saves to the preference, then assigns a fresh copy, because only
         * setting the value notifies observers; the in-place edits made by add and markAsSeen are
         * published only here.
         */
        private fun storeToCacheAndTriggerLiveData() {
            val history = _notifications.value.takeLast(HISTORY_LENGTH)
            cachedNotifications = history
            _notifications.value = ArrayList(history)
        }

        /**
         * Appends only when no entry has the same id, then persists and publishes; a duplicate
         * leaves both the list and the preference unchanged.
         */
        fun add(notification: SuspensionNotification) {
            // Check if list is empty or does not contain the notification, before adding and saving it to preferences
            if (_notifications.value.isEmpty() ||
                !_notifications.value.any { item: SuspensionNotification -> item.id == notification.id }
            ) {
                _notifications.value.add(notification)
                storeToCacheAndTriggerLiveData()
            }
        }

        val notifications: NonNullLiveData<MutableList<SuspensionNotification>>
            get() = _notifications

        /**
         * A missing preference yields an empty list; an unreadable one is reported and cleared,
         * and the history becomes empty.
         */
        fun loadFromCache() {
            _notifications.value = try {
                cachedNotifications?.let {
                    ArrayList(it)
                }
            } catch (e: IllegalArgumentException) {
                TrackHelper.error(e)

                cachedNotifications = null

                arrayListOf()
            } ?: arrayListOf()
        }

        fun markAsSeen(notification: SuspensionNotification) {
            // indexOf uses data-class equality on every field, so an argument whose seen flag or
            // text differs from the stored entry is not found and nothing changes.
            val index = _notifications.value.indexOf(notification).takeIf { it != -1 } ?: return

            // Entries are immutable, so the one at that index is replaced by a copy with seen set
            // to true.
            _notifications.value[index] = _notifications.value[index].copy(seen = true)

            storeToCacheAndTriggerLiveData()
        }
    }

    /*
     * Foreground listeners: while the app is open, NotificationsService hands an in-app push to
     * the screen implementing the matching interface instead of notifying.
     */
    interface BookingRecommendationsCallback {
        fun onBookingRecommendationsShown(notification: BookingRecommendationsNotification)
    }

    interface CelebrationCallback {
        fun onCelebrationShown(notification: CelebrationNotification.Base)
    }

    interface SuspensionCallback {
        fun onSuspensionsShown(notification: SuspensionNotification)
    }

    interface AvatarCallback {
        fun onAvatarShown(notification: CelebrationNotification.Avatar)
    }

    interface OpenSpotAlertCallback {
        fun onOpenSpotAlertShown(notification: OpenSpotAlertNotification)
    }

    interface ParkingRecommendationsCallback {
        fun onParkingRecommendationsShown(notification: ParkingRecommendationsNotification)
    }

    /**
     * Stored in the history; id is the key for duplicate checks and for cancelling the posted
     * notification, and seen is flipped by markAsSeen.
     */
    @Parcelize
    data class SuspensionNotification(
        val id: Int,
        val message: String,
        val dates: String,
        val suspendedRegulations: List<String>,
        val startDate: Long,
        val endDate: Long,
        val seen: Boolean,
    ) : Parcelable

    @Parcelize
    data class BookingRecommendationsNotification(
        val title: String,
        val message: String,
        val segmentId: Int,
        val point: Point,
    ) : Parcelable

    @Parcelize
    data class ParkingRecommendationsNotification(
        val point: Point,
        val address: String,
    ) : Parcelable

    @Parcelize
    data class OpenSpotAlertNotification(
        val message: String,
        val address: String,
        val point: Point,
        val segmentId: Int,
    ) : Parcelable

    /**
     * Subclasses override title and message as constructor properties, so each one's Parcelize
     * implementation writes them along with its own fields.
     */
    sealed class CelebrationNotification(
        open val title: String,
        open val message: String,
    ) : Parcelable {

        @Parcelize
        class Base(
            override val title: String,
            override val message: String,
        ) : CelebrationNotification(title, message)

        @Parcelize
        class Avatar(
            override val title: String,
            override val message: String,
            val avatarId: Int,
        ) : CelebrationNotification(title, message)
    }
}
