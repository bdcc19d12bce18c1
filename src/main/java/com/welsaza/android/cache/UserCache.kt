/*
 * Keeps the signed-in user and per-user app state, with most fields delegated to PrefUtils so each
 * read or write goes to preferences under a fixed key. The in-memory user and recent searches are
 * filled by loadCachedData and written back by saveCurrentUser, setCurrentUser and
 * addRecentSearch. The push token is kept in a separate file in the app files directory. clear
 * resets the user, removes a list of preference keys and deletes that file.
 */
package com.welsaza.android.cache

import android.content.Context
import com.mapbox.geojson.Point
import com.mapbox.maps.CameraState
import com.welsaza.android.BuildConfig
import com.welsaza.android.model.business.BookingParams
import com.welsaza.android.model.business.BookingPayment
import com.welsaza.android.model.business.MonthlyBookingPayment
import com.welsaza.android.model.business.NotificationSettings
import com.welsaza.android.model.business.Park
import com.welsaza.android.model.business.Place
import com.welsaza.android.model.business.User
import com.welsaza.android.model.ws.ErrorResponse
import com.welsaza.android.model.ws.LoginTokenResponse
import com.welsaza.android.model.ws.PaymentResponse
import com.welsaza.android.util.PrefUtils
import java.io.File

object UserCache {

    /**
     * One key holds the user JSON: saveCurrentUser writes it, and loadCachedData reads it both as
     * a User and as a LoginTokenResponse.
     */
    val userKey = "key_user"

    var user: User? = null

    val currentUser: User?
        get() = user

    /**
     * Throws IllegalStateException when no user is set, so use it only after loadCachedData or
     * setCurrentUser has produced a non-null user.
     */
    val requireUser: User
        get() = user ?: throw IllegalStateException("user is null")

    /**
     * Newest first and held in memory. loadCachedData appends the stored entries to it rather than
     * replacing them.
     */
    val recentSearches: MutableList<Place> = mutableListOf()

    var activePark: Park? by PrefUtils.obj<Park>("key_active_park")

    /**
     * The helpers below read a set, change it, then assign it back, so the delegate stores the new
     * contents.
     */
    var seenBluetoothNames: HashSet<String> by PrefUtils.obj("key_seen_bluetooth_names", HashSet<String>())

    /**
     * addCarBluetoothName and addIgnoredBluetoothName each add a name to one of these sets and
     * remove it from the other, so a name is never in both through those calls.
     */
    var carBluetoothNames: HashSet<String> by PrefUtils.obj("key_car_bluetooth_names", HashSet<String>())

    var ignoredBluetoothNames: HashSet<String> by PrefUtils.obj("key_ignored_bluetooth_names", HashSet<String>())

    var locationPermissionAsked: Boolean by PrefUtils.boolean("key_enable_location_asked")

    var notificationsPermissionAsked: Boolean by PrefUtils.boolean("key_notifications_permission_asked")

    var reportedAppVersion: String? by PrefUtils.string("key_reported_app_version")

    var lastCameraPosition: CameraState? by PrefUtils.obj<CameraState>("key_camera_position_v10")

    var navigationTipSeen: Boolean by PrefUtils.boolean("key_navigation_tip_seen")

    var noDataHintSeen: Boolean by PrefUtils.boolean("key_no_data_hint_seen")

    var hasLongClickedMap: Boolean by PrefUtils.boolean("key_has_long_clicked_map")

    var feedbackPromptReceivedReminder: Boolean by PrefUtils.boolean("key_feedback_prompt_received_reminder")

    var feedbackPromptPointsGained: Boolean by PrefUtils.boolean("key_feedback_prompt_points_gained")

    var feedbackPromptSpentMoney: Boolean by PrefUtils.boolean("key_feedback_prompt_spent_money")

    var feedbackPromptShown: Boolean by PrefUtils.boolean("key_feedback_prompt_shown")

    var lastDirectionsLocation: Point? by PrefUtils.obj<Point>("key_last_directions_location_v10")

    var lastDirectionsTime: Long by PrefUtils.long("key_last_directions_time")

    var lastConfirmedPark: Int by PrefUtils.int("key_last_confirmed_park")

    var didManuallyDisableCarLocator: Boolean by PrefUtils.boolean("key_did_manually_disable_parkdetect")

    var lastCityId: Int by PrefUtils.int("key_last_city_id")

    var lastPaymentCityId: Int by PrefUtils.int("key_last_payment_city_id")

    var pendingBookingResult: Int by PrefUtils.int("key_pending_booking_result")

    var pendingBookingResponseParams: BookingParams? by PrefUtils.obj<BookingParams>("key_pending_booking_response_params")

    var pendingBookingResponsePayment: BookingPayment? by PrefUtils.obj<BookingPayment>("key_pending_booking_response_payment")

    var pendingBookingResponseError: ErrorResponse? by PrefUtils.obj<ErrorResponse>("key_pending_booking_response_error")

    var pendingMonthlyBookingResult: Int by PrefUtils.int("key_pending_monthly_booking_result")

    var pendingMonthlyBookingResponseParams: BookingParams? by PrefUtils.obj<BookingParams>("key_pending_monthly_booking_response_params")

    var pendingMonthlyBookingResponsePayment: MonthlyBookingPayment? by PrefUtils.obj<MonthlyBookingPayment>("key_pending_monthly_booking_response_payment")

    var pendingMonthlyBookingResponseError: ErrorResponse? by PrefUtils.obj<ErrorResponse>("key_pending_monthly_booking_response_error")

    var pendingPaymentResult: Int by PrefUtils.int("key_pending_meter_payment_result")

    var pendingPaymentResponse: PaymentResponse? by PrefUtils.obj<PaymentResponse>("key_pending_meter_payment_response")

    var pendingPaymentResponseError: ErrorResponse? by PrefUtils.obj<ErrorResponse>("key_pending_meter_payment_response_error")

    /**
     * clear removes this by its literal key string, and hashPrefix reads it.
     */
    var loginToken: String? by PrefUtils.string("key_login_token")

    /**
     * The salt hashed in front of signed request parameters (spot info, occupancy,
     * recommendations, payment items, fuel): the login token, or an empty string when signed out.
     */
    fun hashPrefix(): String = loginToken ?: ""

    /**
     * The Boolean returned by File.delete is ignored, so a missing file does not cause an error.
     */
    private fun deleteTokenFile(context: Context) {
        getTokenFile(context).delete()
    }

    /**
     * readTokenFile, saveFirebaseToken and deleteTokenFile all use this one path.
     */
    private fun getTokenFile(context: Context): File =
        File(context.filesDir, "firebase_token")

    fun readTokenFile(context: Context): String? {
        val file = getTokenFile(context)

        if (!file.exists()) {
            return null
        }

        // NUL characters are stripped before the blank check, so a file holding only NULs or
        // whitespace yields null.
        val text = file.readText().replace("\u0000", "")

        if (!text.isBlank()) {
            return text
        }

        return null
    }

    fun saveFirebaseToken(context: Context, firebaseToken: String? = null) {
        // Records the current VERSION_NAME even when no token is passed. The file is written,
        // replacing its old content, only for a non-null token.
        reportedAppVersion = BuildConfig.VERSION_NAME

        if (firebaseToken != null) {
            getTokenFile(context).writeText(firebaseToken)
        }
    }

    /**
     * Passing null clears only the in-memory user, because saveCurrentUser writes nothing for null
     * and the stored JSON stays. Use clear to remove it.
     */
    fun setCurrentUser(user: User?) {
        this.user = user
        saveCurrentUser()
    }

    /**
     * Keys are removed by literal strings that must match the delegates' keys, so renaming a key
     * above needs the same change here. Keys not listed, such as key_active_park, the Bluetooth
     * name sets and key_last_payment_city_id, survive clear.
     */
    fun clear(context: Context) {
        user = null
        PrefUtils.remove(userKey)
        PrefUtils.remove("key_login_token")
        PrefUtils.remove("key_parks")
        PrefUtils.remove("key_recent_searches")
        PrefUtils.remove("key_bluetooth_name")
        PrefUtils.remove("key_camera_position_v10")
        PrefUtils.remove("key_feedback_prompt_received_reminder")
        PrefUtils.remove("key_feedback_prompt_points_gained")
        PrefUtils.remove("key_feedback_prompt_spent_money")
        PrefUtils.remove("key_feedback_prompt_shown")
        PrefUtils.remove("key_read_calendar_asked")
        PrefUtils.remove("key_enable_location_asked")
        PrefUtils.remove("key_notifications_permission_asked")
        PrefUtils.remove("key_reported_app_version")
        PrefUtils.remove("key_last_confirmed_park")
        PrefUtils.remove("key_last_city_id")
        PrefUtils.remove("key_pending_booking_result")
        PrefUtils.remove("key_pending_booking_response_params")
        PrefUtils.remove("key_pending_booking_response_payment")
        PrefUtils.remove("key_pending_booking_response_error")
        PrefUtils.remove("key_pending_monthly_booking_result")
        PrefUtils.remove("key_pending_monthly_booking_response_params")
        PrefUtils.remove("key_pending_monthly_booking_response_payment")
        PrefUtils.remove("key_pending_monthly_booking_response_error")
        PrefUtils.remove("key_pending_meter_payment_result")
        PrefUtils.remove("key_pending_meter_payment_response_params")
        PrefUtils.remove("key_pending_meter_payment_response")
        PrefUtils.remove("key_pending_meter_payment_response_error")
        deleteTokenFile(context)
    }

    fun loadCachedData() {
        val contains = PrefUtils.contains(userKey)
        if (contains) {
            // Without a saved login token, take the one stored in the user JSON
            if (loginToken.isNullOrBlank()) {
                // The stored user JSON is parsed as LoginTokenResponse just to take its loginToken
                // field. This happens only when no token is saved yet.
                val tokenResponse = PrefUtils.getObject<LoginTokenResponse>(userKey)
                if (tokenResponse != null) {
                    loginToken = tokenResponse.loginToken
                }
            }
        }

        // Read even when the key is absent, in which case user becomes null.
        user = PrefUtils.getObject<User>(userKey)

        PrefUtils.getObject<List<Place>>("key_recent_searches")?.let {
            recentSearches.addAll(it)
        }
    }

    fun saveCurrentUser() {
        user?.let {
            PrefUtils.putObject(userKey, it)
        }
    }

    fun addRecentSearch(place: Place) {
        // Removes every entry equal to place, so a repeated search moves to the front instead of
        // appearing twice.
        val iter = recentSearches.listIterator()
        while (iter.hasNext()) {
            val current = iter.next()

            if (current == place) {
                iter.remove()
            }
        }

        // Example: [A,B,C,D,E] plus C gives [A,B,D,E] after removal, then [C,A,B,D,E], with no
        // trim needed.
        recentSearches.add(0, place)

        // Example: [A,B,C,D,E] plus F gives [F,A,B,C,D,E], and removeAt(5) drops E, keeping five.
        if (recentSearches.size > 5) {
            recentSearches.removeAt(5)
        }

        // The whole list is rewritten on each call.
        PrefUtils.putObject("key_recent_searches", recentSearches)
    }

    fun addCarBluetoothName(name: String) {
        val carNames = carBluetoothNames
        carNames.add(name)
        carBluetoothNames = carNames
        val ignoredNames = ignoredBluetoothNames
        ignoredNames.remove(name)
        ignoredBluetoothNames = ignoredNames
    }

    /**
     * Accepts null, which matches only if null was stored in the set.
     */
    fun containsCarBluetoothName(name: String?): Boolean =
        carBluetoothNames.contains(name)

    fun addIgnoredBluetoothName(name: String) {
        val carNames = carBluetoothNames
        carNames.remove(name)
        carBluetoothNames = carNames
        val ignoredNames = ignoredBluetoothNames
        ignoredNames.add(name)
        ignoredBluetoothNames = ignoredNames
    }

    fun containsIgnoredBluetoothName(name: String): Boolean =
        ignoredBluetoothNames.contains(name)

    fun addSeenBluetoothName(name: String) {
        val seenNames = seenBluetoothNames
        seenNames.add(name)
        seenBluetoothNames = seenNames
    }

    fun containsSeenBluetoothName(name: String?): Boolean =
        seenBluetoothNames.contains(name)

    /**
     * With no user, this returns a new default instance, and changes made to it are not kept
     * anywhere.
     */
    fun getNotificationSettings(): NotificationSettings =
        user?.notificationSettings ?: NotificationSettings()

    /**
     * Does nothing when no user is set. The change reaches preferences only when saveCurrentUser
     * is called afterwards.
     */
    fun setNotificationSettings(notificationSettings: NotificationSettings) {
        user?.notificationSettings = notificationSettings
    }
}
