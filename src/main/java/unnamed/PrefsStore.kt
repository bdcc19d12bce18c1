/*
 * Holds the app's user-level state as one process-wide object, with most properties backed by
 * delegates that read and write stored preferences under fixed keys. Bluetooth name sets, pending
 * booking and payment results, and camera and directions data are stored through custom delegates.
 * Recent searches live in an in-memory list that is written to preferences only when a search is
 * added. The Firebase token is kept in a private file rather than in preferences.
 */
package unnamed

import android.content.Context
import com.mapbox.geojson.Point
import com.mapbox.maps.CameraState
import com.welsaza.android.model.business.BookingPayment
import com.welsaza.android.model.business.NotificationSettings
import com.welsaza.android.model.business.Park
import com.welsaza.android.model.business.Place
import com.welsaza.android.model.business.User
import com.welsaza.android.util.PrefUtils
import java.io.File

object PrefsStore {

    const val userKey = "key_user"

    @JvmField
    var user: User? = null

    /**
     * Stored through a custom delegate rather than a plain preference key.
     */
    var activePark: Park? by ActiveParkDelegate()
    /**
     * Seen names and ignored names use the same delegate type with different integer arguments.
     */
    var seenBluetoothNames by BluetoothNamesDelegate(HashSet<String>(), 0)
    var carBluetoothNames by HashSetDelegate(HashSet<String>())
    var ignoredBluetoothNames by BluetoothNamesDelegate(HashSet<String>(), 1)
    var locationPermissionAsked: Boolean by PrefUtils.boolean("key_enable_location_asked")
    var notificationsPermissionAsked by PrefUtils.boolean("key_notifications_permission_asked")
    var reportedAppVersion: String? by PrefUtils.string("key_reported_app_version")
    var lastCameraPosition: CameraState? by CameraStateDelegate(3)
    var navigationTipSeen: Boolean by PrefUtils.boolean("key_navigation_tip_seen")
    var noDataHintSeen by PrefUtils.boolean("key_no_data_hint_seen")

    var feedbackPromptReceivedReminder: Boolean by PrefUtils.boolean("key_feedback_prompt_received_reminder")
    var feedbackPromptPointsGained: Boolean by PrefUtils.boolean("key_feedback_prompt_points_gained")
    var feedbackPromptSpentMoney: Boolean by PrefUtils.boolean("key_feedback_prompt_spent_money")
    var feedbackPromptShown: Boolean by PrefUtils.boolean("key_feedback_prompt_shown")

    var lastDirectionsLocation: Point? by DirectionsLocationDelegate()
    var lastDirectionsTime: Long by PrefUtils.long("key_last_directions_time")

    var lastConfirmedPark: Int by PrefUtils.int("key_last_confirmed_park")
    var didManuallyDisableCarLocator: Boolean by PrefUtils.boolean("key_did_manually_disable_parkdetect")

    var lastCityId: Int by PrefUtils.int("key_last_city_id")
    var lastPaymentCityId: Int by PrefUtils.int("key_last_payment_city_id")

    var pendingBookingResult by PrefUtils.int("key_pending_booking_result")
    var pendingBookingResponseParams by PendingBookingParamsDelegate()
    var pendingBookingResponsePayment: BookingPayment? by PendingBookingPaymentDelegate()
    var pendingBookingResponseError by PendingBookingErrorDelegate(3)

    var pendingMonthlyBookingResult by PrefUtils.int("key_pending_monthly_booking_result")
    var pendingMonthlyBookingResponseParams by PendingMonthlyBookingParamsDelegate()
    var pendingMonthlyBookingResponsePayment by PendingMonthlyBookingPaymentDelegate()
    var pendingMonthlyBookingResponseError by PendingMonthlyBookingErrorDelegate()

    var pendingPaymentResult by PrefUtils.int("key_pending_meter_payment_result")
    var pendingPaymentResponse by PendingPaymentResponseDelegate(3)
    var pendingPaymentResponseError by PendingPaymentErrorDelegate()

    var loginToken: String? by PrefUtils.string("key_login_token")

    /**
     * In-memory list that holds at most five places, newest first; it is persisted only by
     * addRecentSearch.
     */
    @JvmField
    val recentSearches = arrayListOf<Place>()

    fun addCarBluetoothName(name: String) {
        // The set is changed in place and then assigned back to itself, so the delegate's setter
        // receives the updated set. A name moves from the ignored set to the car set, so it never
        // ends up in both through this call.
        carBluetoothNames = carBluetoothNames.also { it.add(name) }
        ignoredBluetoothNames = ignoredBluetoothNames.also { it.remove(name) }
    }

    fun addIgnoredBluetoothName(name: String) {
        // This mirrors addCarBluetoothName: the name leaves the car set and joins the ignored set.
        carBluetoothNames = carBluetoothNames.also { it.remove(name) }
        ignoredBluetoothNames = ignoredBluetoothNames.also { it.add(name) }
    }

    @JvmStatic
    fun addRecentSearch(place: Place) {
        // Duplicates are removed before insertion, so the list grows by at most one and a single
        // removal keeps the cap. For example, [A,B,C,D,E] plus C gives [C,A,B,D,E], and
        // [A,B,C,D,E] plus F gives [F,A,B,C,D,E] before E is dropped.
        recentSearches.apply {
            removeAll { it == place }
            add(0, place)
            if (size > 5) removeAt(5)
        }
        PrefUtils.putObject("key_recent_searches", recentSearches)
    }

    @JvmStatic
    fun getNotificationSettings(): NotificationSettings = user?.notificationSettings ?: NotificationSettings()

    @JvmStatic
    fun requireUser(): User {
        // Throws IllegalStateException when no user has been set.
        return user ?: error("user is null")
    }

    fun setFirebaseToken(context: Context, token: String?) {
        // The reported version is updated even when the token is null. A null token leaves any
        // existing token file untouched.
        reportedAppVersion = "15.2.2"
        if (token != null) File(context.filesDir, "firebase_token").writeText(token)
    }

    @JvmStatic
    fun readFirebaseToken(context: Context): String? {
        val file = File(context.filesDir, "firebase_token")
        return if (file.exists()) {
            // NUL characters are stripped, and a result that is empty or only whitespace is
            // reported as null, the same as a missing file.
            val text = file.readText().replace("\u0000", "")
            if (!text.isBlank()) text else null
        } else {
            null
        }
    }
}
