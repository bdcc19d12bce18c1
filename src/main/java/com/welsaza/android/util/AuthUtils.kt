/*
 * Manages session transitions for the signed-in user. logOut starts an asynchronous backend
 * logout, then signs out of Facebook, Google and Firebase and clears cached, stored and scheduled
 * per-user state. onLogin stores a fresh session token and user and notifies tracking and
 * purchases. onReturn repeats that notification for a user who is already signed in. sha512 hashes
 * a string into URL-safe Base64.
 */
package com.welsaza.android.util

import unnamed.RESTData
import unnamed.LogDispatcher
import retrofit2.Response
import retrofit2.Call
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.util.Base64

import androidx.fragment.app.FragmentActivity

import com.google.android.gms.auth.api.Auth
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.location.ActivityRecognition
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.messaging.FirebaseMessaging
import com.welsaza.android.R
import com.welsaza.android.helper.BluetoothMotionTransition
import com.welsaza.android.model.business.User
import com.welsaza.android.model.ws.AuthResponse
import com.welsaza.android.model.ws.LogoutRequest
import com.welsaza.android.tracking.TrackHelper

import java.io.File
import java.security.MessageDigest

import retrofit2.Callback
import unnamed.CompletionListener
import unnamed.GoogleConnectionCallbacks
import unnamed.GoogleConnectionFailedListener
import unnamed.AppDispatchLambda3
import com.facebook.login.LoginManager
import com.welsaza.android.cache.UserCache

object AuthUtils {

    val LOG_TAG = "AuthUtils"

    fun logOut(activity: FragmentActivity) {
        // The token is read here, before key_login_token is removed further down. The call is only
        // enqueued, so local cleanup continues without waiting, and a failed backend logout is
        // only logged.
        RESTData.masterApi.logout(LogoutRequest(UserCache.readTokenFile(activity))).enqueue(object :
            Callback<Unit> {
            override fun onResponse(call: Call<Unit>, response: Response<Unit>) {
                if (!response.raw().isSuccessful) {
                    LogDispatcher.e(LOG_TAG, "Error logging out from backend: ${response.raw().message}", null)
                }
            }
            override fun onFailure(call: Call<Unit>, t: Throwable) {
                LogDispatcher.e(LOG_TAG, "Error logging out on backend", t)
            }
        })

        LoginManager.getInstance().logOut()

        val callback = AppDispatchLambda3(16)
        val failedListener = AppDispatchLambda3(17)
        // A Google API client with the same ID-token and email sign-in options is built and
        // connected. connect() returns immediately, and the registered callback or failure
        // listener runs once the connection settles.
        val googleClient = GoogleApiClient.Builder(activity)
        val defaultGoogleSignInOptions = GoogleSignInOptions.DEFAULT_SIGN_IN
        val signInOptions = GoogleSignInOptions.Builder(defaultGoogleSignInOptions)
            .requestIdToken(activity.getString(R.string.google_sign_in_server_id)).requestEmail().build()
        googleClient.addApi(Auth.GOOGLE_SIGN_IN_API, signInOptions)
        val client = googleClient.build()
        client.registerConnectionCallbacks(GoogleConnectionCallbacks(client, callback))
        client.registerConnectionFailedListener(GoogleConnectionFailedListener(client, failedListener))
        client.connect()

        FirebaseAuth.getInstance().signOut()

        UserCache.setCurrentUser(null)

        // Removes stored preferences holding the session, user, cached parks, recent searches, map
        // camera, feedback-prompt and permission-asked flags, and last park and city.
        with(PrefUtils) {
            remove("key_user")
            remove("key_login_token")
            remove("key_parks")
            remove("key_recent_searches")
            remove("key_bluetooth_name")
            remove("key_camera_position_v10")
            remove("key_feedback_prompt_received_reminder")
            remove("key_feedback_prompt_points_gained")
            remove("key_feedback_prompt_spent_money")
            remove("key_feedback_prompt_shown")
            remove("key_read_calendar_asked")
            remove("key_enable_location_asked")
            remove("key_notifications_permission_asked")
            remove("key_reported_app_version")
            remove("key_last_confirmed_park")
            remove("key_last_city_id")

            // Pending results are cleared for three flows (booking, monthly booking and meter
            // payment). Each flow has result, params, payment or response, and error keys.
            remove("key_pending_booking_result")
            remove("key_pending_booking_response_params")
            remove("key_pending_booking_response_payment")
            remove("key_pending_booking_response_error")
            remove("key_pending_monthly_booking_result")
            remove("key_pending_monthly_booking_response_params")
            remove("key_pending_monthly_booking_response_payment")
            remove("key_pending_monthly_booking_response_error")
            remove("key_pending_meter_payment_result")
            remove("key_pending_meter_payment_response_params")
            remove("key_pending_meter_payment_response")
            remove("key_pending_meter_payment_response_error")
        }

        val storageDir = activity.filesDir
        // The stored push-token file is removed. The Boolean from delete() is ignored, so a
        // missing file is not an error.
        File(storageDir, "firebase_token").delete()

        UserUtils.setUser(activity, null)

        val activityRecognitionClient = ActivityRecognition.getClient(activity as Context)
        // Removal only finds the registration if this PendingIntent matches the one used to
        // request transitions, with the same component, action and request code.
        val transitionIntent = Intent(activity, BluetoothMotionTransition::class.java)
        transitionIntent.action = "com.welsaza.android.action.activity_transition"
        val transitionPendingIntent = PendingIntent.getBroadcast(
        activity, RequestCodes.CAR_LOCATOR_TRANSITION, transitionIntent,
        PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
        activityRecognitionClient.removeActivityTransitionUpdates(transitionPendingIntent)

        // Per-feature logout hooks run last, after the session and preferences are cleared.
        TrackHelper.logOut()
        PurchasesUtils.logOut()
        ThemeUtils.logOut()
        ParkingMapFiltersUtils.logOut()
        CalendarUtils.cancelStoreEventsTask(activity)
        EverQuoteUtils.logOut()
    }

    fun onLogin(activity: FragmentActivity, auth: AuthResponse) {
        // The token is cached before the user is set and before services that may depend on the
        // session are notified.
        UserCache.loginToken = auth.loginToken
        UserUtils.setUser(activity, auth.user)
        // The push token is fetched asynchronously, and the listener handles it once the task
        // completes.
        FirebaseMessaging.getInstance().token.addOnCompleteListener(CompletionListener(activity, 24))
        TrackHelper.login(activity, auth.user)
        PurchasesUtils.login(activity, auth.user)
    }

    /**
     * Unlike onLogin, this stores no token or user and only re-registers push, tracking and
     * purchases for the returning user.
     */
    fun onReturn(activity: FragmentActivity, user: User) {
        FirebaseMessaging.getInstance().token.addOnCompleteListener(CompletionListener(activity, 24))
        TrackHelper.userReturned(activity, user)
        PurchasesUtils.login(activity, user)
    }

    /**
     * The string's UTF-8 bytes produce a 64-byte digest. Base64 turns this into 88 characters
     * ending in "==" (22 four-character groups), with '-' and '_' in place of '+' and '/' and no
     * line breaks.
     */
    fun sha512(message: String): String = Base64.encodeToString(
        MessageDigest.getInstance("SHA-512").digest(message.toByteArray()), Base64.NO_WRAP or Base64.URL_SAFE)
}
