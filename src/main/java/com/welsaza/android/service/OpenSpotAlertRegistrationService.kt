/*
 * Runs a foreground service that registers or unregisters a set of place names for automated
 * open-spot alerts through a REST call. onStartCommand reads the action and place names from the
 * intent. When the system restarts the sticky service with a null intent, it falls back to the
 * values saved in preferences, and it saves the current values back so a later restart replays the
 * same job. It then posts an ongoing notification, enters the foreground and hands off to the
 * register or unregister method, each of which enqueues a retried request with an
 * OpenSpotAlertCallback. Callers start the service with sendAction, and finishJob leaves the
 * foreground and stops it.
 */
package com.welsaza.android.service

import unnamed.LogDispatcher
import android.app.Notification
import android.app.Service
import android.content.Context
import android.content.pm.ServiceInfo
import android.content.Intent
import android.os.Build
import android.os.IBinder

import com.welsaza.android.R
import com.welsaza.android.util.PrefUtils

import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.welsaza.android.model.ws.AutomatedOpenSpotAlertRequest
import com.welsaza.android.util.extension.enqueueWithRetry
import unnamed.OpenSpotAlertCallback
import unnamed.RESTData

class OpenSpotAlertRegistrationService : Service() {
    //region Fields

    private var lastActionStarted by PrefUtils.string(
        key = "OpenSpotAlertRegistrationService.LAST_ACTION_STARTED"
    )

    /**
     * Saved alongside the action so the same place set can be sent again after a restart.
     */
    private var lastPlaceNames by PrefUtils.obj<Set<String>>(
        key = "OpenSpotAlertRegistrationService.LAST_PLACE_NAMES"
    )

    //endregion

    //region Methods

    override fun onBind(intent: Intent): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Intent values take precedence over the saved ones; if neither exists, the method returns
        // early without calling startForeground.
        val action = intent?.action ?: lastActionStarted
        ?: run {
            LogDispatcher.w("OpenSpotAlertRegistrationService", "no action in intent or preferences")
            return START_STICKY_COMPATIBILITY
        }

        // An empty array in the intent becomes an empty set and is used as is, so the saved names
        // are read only when the extra is missing or the intent is null.
        val placeNames = intent?.getStringArrayExtra(EXTRA_PLACE_NAMES)?.toSet()
            ?: lastPlaceNames ?: run {
            LogDispatcher.w("OpenSpotAlertRegistrationService", "no place names in intent or preferences")
            return START_STICKY_COMPATIBILITY
        }

        // Pairs the method to call with the notification text, so the rest of the method is the
        // same for both actions.
        val (method, contentTextRes) = when (action) {
            ACTION_REGISTER -> Pair(
                ::registerToOpenSpotAlerts,
                R.string.notif_registering_to_open_spot_alerts
            )

            ACTION_UNREGISTER -> Pair(
                ::unregisterFromOpenSpotAlerts,
                R.string.notif_unregistering_from_open_spot_alerts
            )

            else -> {
                LogDispatcher.e("OpenSpotAlertRegistrationService", "unknown action $action")
                return START_STICKY_COMPATIBILITY
            }
        }

        LogDispatcher.i("OpenSpotAlertRegistrationService", "Started open spot alert registration service with action $action")

        // Saved only after the action has been matched, so an unknown action never overwrites a
        // stored job.
        lastActionStarted = action
        lastPlaceNames = placeNames

        val notificationBuilder = NotificationCompat.Builder(this, "channel_open_spot_registration")
        notificationBuilder.setOngoing(true)
        notificationBuilder.setSmallIcon(R.drawable.ic_notif)
        notificationBuilder.color = ContextCompat.getColor(this, R.color.colorPrimary)
        notificationBuilder.setContentText(getString(contentTextRes))
        notificationBuilder.setLocalOnly(true)
        val notification: Notification = notificationBuilder.build()

        // From Android Q onward the three-argument overload also declares the foreground service
        // type as data sync.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            startForeground(NOTIFICATION_ID, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC)
        } else {
            startForeground(NOTIFICATION_ID, notification)
        }

        // The request runs asynchronously, and START_STICKY asks the system to restart the service
        // if it is killed before the job finishes.
        method(placeNames)
        return START_STICKY
    }

    /**
     * The parameter receives the place-name set unchanged and wraps it in an
     * AutomatedOpenSpotAlertRequest body.
     */
    private fun registerToOpenSpotAlerts(placeIds: Set<String>) {
        LogDispatcher.d(
            "OpenSpotAlertRegistrationService",
            "Registering to open spot alerts for places $placeIds"
        )
        RESTData.masterApi.createAutomatedOpenSpotAlert(
            AutomatedOpenSpotAlertRequest(placeIds)
        ).enqueueWithRetry(OpenSpotAlertCallback(placeIds, this, 0))
    }

    private fun unregisterFromOpenSpotAlerts(placeIds: Set<String>) {
        LogDispatcher.d(
            "OpenSpotAlertRegistrationService",
            "Unregistering from open spot alerts for places $placeIds"
        )
        RESTData.masterApi.deleteAutomatedOpenSpotAlerts(placeIds)
            .enqueueWithRetry(OpenSpotAlertCallback(placeIds, this, 1))
    }

    //endregion

    companion object {
        private const val NOTIFICATION_ID = 3

        private const val EXTRA_PLACE_NAMES =
            "OpenSpotAlertRegistrationService.EXTRA_PLACE_NAMES"

        private const val ACTION_REGISTER =
            "OpenSpotAlertRegistrationService.ACTION_REGISTER"

        private const val ACTION_UNREGISTER =
            "OpenSpotAlertRegistrationService.ACTION_UNREGISTER"

        //region Methods

        /**
         * Starts the service to register (REGISTER) or unregister (UNREGISTER) the given
         * favourite places for automated open-spot alerts.
         */
        fun sendAction(context: Context, action: String, placeNames: Collection<String>) {
            // The names travel as a String array and are read back as a set, so duplicates
            // collapse, for example ["A","A","B"] becomes {A, B}.
            val intent = Intent(context, OpenSpotAlertRegistrationService::class.java)
                .setAction(action)
                .putExtra(EXTRA_PLACE_NAMES, placeNames.toTypedArray())
            // startForegroundService obliges the service to call startForeground soon, which
            // onStartCommand does only when it finds a valid action and place names.
            ContextCompat.startForegroundService(context, intent)
        }

        /**
         * Passing true to stopForeground also removes the ongoing notification before the service
         * stops itself.
         */
        fun finishJob(service: OpenSpotAlertRegistrationService) {
            LogDispatcher.i("OpenSpotAlertRegistrationService", "Job's done, stopping self")
            service.stopForeground(true)
            service.stopSelf()
        }

        //endregion
    }
}
