/*
 * Runs the launch screen. It first checks for Google Play services, then loads reference data and,
 * for a signed-in user, the user and park through a request queue while the splash screen stays
 * up. Once readyToNavigate is set and the activity is started, navigateIfReady opens the main
 * screen for a signed-in user or the login screen otherwise, passing on the launch extras and any
 * view URI, and then finishes. A logout extra logs the user out first, and a Play services problem
 * shows a dialog and sets blockingError.
 */
package com.welsaza.android.ui

import unnamed.RESTData
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.welsaza.android.BuildConfig
import com.welsaza.android.App
import com.welsaza.android.R
import com.welsaza.android.cache.UserCache
import com.welsaza.android.model.ws.UpdateDeviceRequest
import com.welsaza.android.tracking.TrackHelper
import com.welsaza.android.util.AuthUtils
import com.welsaza.android.util.NavigationUtils
import com.welsaza.android.util.NotificationUtils
import com.welsaza.android.util.viewBinding
import unnamed.ActivityStartBinding
import unnamed.CallbackHolder2
import unnamed.AppDialogClickHandler
import unnamed.AppDispatchListener
import unnamed.ErrorDialogCancelListener
import unnamed.ScreenReceiverLambda
import unnamed.ReferenceHolder
import unnamed.RequestQueue
import unnamed.RetryClickListener
import unnamed.SplashScreenApi31
import unnamed.SplashScreenCompat
import unnamed.StartLoadCallback
import unnamed.AppTaskDispatcher
import unnamed.RemoteResponseCallback

private const val EXTRA_LOGOUT = "extra_logout"
private const val EXTRA_NOTIF_ID = "extra_notif_id"
/**
 * This is the request code for the Play services resolution dialog; onActivityResult matches it to
 * run the check again.
 */
private const val PLAY_SERVICES_RESOLUTION_REQUEST = 3

class StartActivity : AppCompatActivity() {

    val binding by viewBinding<ActivityStartBinding>()
    private val requestQueue by lazy { RequestQueue(this) }

    var stopped = false
    var readyToNavigate = false
    private var loadStartedAt = 0L
    var blockingError = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Android 12 and later have a system splash screen API, so a separate implementation is
        // used below that level.
        val splashAnimation = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            SplashScreenApi31(this)
        } else {
            SplashScreenCompat(this)
        }
        splashAnimation.prepare()
        // The splash screen stays visible for as long as this condition holds.
        splashAnimation.setKeepOnScreenCondition(AppDispatchListener(this, 2))
        setContentView(R.layout.activity_start)
        @Suppress("UNUSED_VARIABLE")
        val referrerLock: Any = App.referrerTrackLock
        // The rest of the launch flow starts from this check: loading, tracking and, later,
        // navigation.
        checkPlayServices()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replacing the stored intent means later reads in onStart, checkPlayServices and
        // navigateIfReady see the new extras and data.
        this.setIntent(intent)
        val logout = intent.extras?.getBoolean(EXTRA_LOGOUT) ?: false
        if (logout) {
            AuthUtils.logOut(this)
        }
    }

    override fun onStart() {
        super.onStart()
        stopped = false
        navigateIfReady()
        // -1 means there is no notification id, whether the extra is missing or there are no
        // extras at all.
        val extraId = intent.extras?.getInt(EXTRA_NOTIF_ID, -1) ?: -1
        if (extraId != -1) {
            NotificationUtils.cancel(this, extraId)
            // The extra is removed once handled, so a later onStart does not cancel the same
            // notification again.
            intent.removeExtra(EXTRA_NOTIF_ID)
        }
    }

    override fun onStop() {
        // While this is set, navigateIfReady does nothing; onStart clears it and tries again.
        stopped = true
        super.onStop()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == PLAY_SERVICES_RESOLUTION_REQUEST) {
            // The check runs again whatever result the resolution screen returned, so success
            // resumes loading and a remaining problem shows its dialog again.
            checkPlayServices()
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // Helpers
    ///////////////////////////////////////////////////////////////////////////

    private fun checkPlayServices() {
        val apiAvailability = GoogleApiAvailability.getInstance()
        val resultCode = apiAvailability.isGooglePlayServicesAvailable(this)
        if (resultCode == ConnectionResult.SUCCESS) {
            // With a logout extra and reference data already loaded, the app goes straight to
            // login and skips loading. Otherwise it logs out and the load below still runs.
            if (intent.extras?.getBoolean(EXTRA_LOGOUT, false) == true) {
                AuthUtils.logOut(this)
                if (ReferenceHolder.isReferenceLoaded()) {
                    NavigationUtils.startLoginActivity(this, intent.extras)
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
                    finish()
                    return
                }
            }
            binding.errorView.setOnClickListener(RetryClickListener(this, 0))
            fetchInitialData()
            TrackHelper.appOpen()
        } else if (apiAvailability.isUserResolvableError(resultCode)) {
            // The dialog can be null, hence the safe call, and its outcome comes back through
            // onActivityResult.
            apiAvailability.getErrorDialog(this, resultCode, PLAY_SERVICES_RESOLUTION_REQUEST,
                ErrorDialogCancelListener(this, 1))?.show()
            // Both failure branches set this flag, and neither of them starts the data load.
            blockingError = true
        } else {
            AlertDialog.Builder(this).apply {
                setTitle(R.string.error_play_services_required_title)
                setMessage(R.string.error_play_services_required)
                setPositiveButton(R.string.action_close, AppDialogClickHandler(this@StartActivity, 15))
                setCancelable(false)
                show()
            }
            TrackHelper.loadError("No Play Services available")
            blockingError = true
        }
    }

    fun navigateIfReady() {
        if (stopped || !readyToNavigate) return
        // Only a view intent passes its URI on; any other launch passes null data.
        val data = if (intent.action == Intent.ACTION_VIEW) {
            intent.data
        } else {
            null
        }
        // The route is chosen from the cached user at navigation time, not when loading began.
        if (UserCache.currentUser != null) {
            NavigationUtils.startMainActivity(this, intent.extras, data)
        } else {
            NavigationUtils.startLoginActivity(this, intent.extras, data)
        }
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
        // Finishing removes the launch screen, so back from the next screen does not return here.
        finish()
    }

    fun fetchInitialData() {
        val timeMs = System.currentTimeMillis()
        // Clearing the list means a repeated call starts fresh instead of adding to tasks left
        // from an earlier run.
        requestQueue.tasks.clear()

        // First of all - fetch public data
        val referencesCall = RESTData.api.fetchReferences()
        // All callbacks in this run receive the same start time, taken just above.
        val referencesCallback = StartLoadCallback(this, timeMs, 0)
        val errorCallback = ScreenReceiverLambda(this, 26)
        val referencesTask = CallbackHolder2(requestQueue, referencesCall, referencesCallback, errorCallback)
        // The reference task is always queued first, for signed-in and signed-out launches alike.
        requestQueue.tasks.add(referencesTask)

        // Then do signed-in requests - user info, park and device update
        if (UserCache.currentUser != null) {
            // The user and park tasks are queued only for a signed-in user; a signed-out launch
            // loads references alone.
            val userCall = RESTData.api.fetchUser()
            val userCallback = StartLoadCallback(this, timeMs, 1)
            val userTask = CallbackHolder2(requestQueue, userCall, userCallback, null)
            requestQueue.tasks.add(userTask)

            val parkCall = RESTData.api.fetchPark()
            val parkCallback = AppTaskDispatcher(1, timeMs)
            val parkTask = CallbackHolder2(requestQueue, parkCall, parkCallback, null)
            requestQueue.tasks.add(parkTask)

            // The device update goes out only when the stored reported version differs from
            // BuildConfig.VERSION_NAME and a push token exists; it is enqueued directly, outside
            // requestQueue.
            if (UserCache.reportedAppVersion != BuildConfig.VERSION_NAME) {
                UserCache.readTokenFile(this)?.let { pushToken ->
                    val updateCall = RESTData.masterApi.updateDevices(UpdateDeviceRequest(pushToken))
                    @Suppress("UNCHECKED_CAST")
                    updateCall.enqueue(RemoteResponseCallback(this, 20) as retrofit2.Callback<Unit>)
                }
            }
        }

        // The queue starts only after every task has been added. The start time is taken from the
        // monotonic clock, which wall-clock changes do not affect.
        requestQueue.start()
        loadStartedAt = SystemClock.elapsedRealtime()
    }
}
