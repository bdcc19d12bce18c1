package com.welsaza.android.service

import android.app.Notification
import android.app.Service
import android.content.Intent
import android.os.Build
import android.os.IBinder

import com.welsaza.android.R
import com.welsaza.android.util.PrefUtils

import unnamed.ColorCompat
import unnamed.ErrorLogger
import unnamed.ForegroundServices
import unnamed.Logger
import unnamed.NotificationBuilder

class OpenSpotAlertRegistrationService : Service() {
    //region Fields

    private var lastActionStarted by PrefUtils.string(
        key = "OpenSpotAlertRegistrationService.LAST_ACTION_STARTED"
    )

    private var lastPlaceNames by PrefUtils.obj<Set<String>>()

    //endregion

    //region Methods

    override fun onBind(intent: Intent): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val action = intent?.action ?: lastActionStarted
        ?: run {
            ErrorLogger.warn("no action in intent or preferences")
            return START_STICKY_COMPATIBILITY
        }

        val placeNames = intent?.getStringArrayExtra(EXTRA_PLACE_NAMES)?.toSet()
            ?: lastPlaceNames ?: run {
            ErrorLogger.warn("no place names in intent or preferences")
            return START_STICKY_COMPATIBILITY
        }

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
                ErrorLogger.error("unknown action $action")
                return START_STICKY_COMPATIBILITY
            }
        }

        Logger.info(
            "OpenSpotAlertRegistrationService",
            "Started open spot alert registration service with action $action"
        )

        lastActionStarted = action
        lastPlaceNames = placeNames

        val notificationBuilder = NotificationBuilder(this, "channel_open_spot_registration")
        notificationBuilder.setFlag(Notification.FLAG_ONGOING_EVENT, true)
        notificationBuilder.notification.icon = R.drawable.ic_notif
        notificationBuilder.color = ColorCompat.getColor(this, R.color.colorPrimary)
        notificationBuilder.contentText = NotificationBuilder.limitLength(
            getString(contentTextRes)
        )
        notificationBuilder.localOnly = true
        val notification = notificationBuilder.build()

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ForegroundServices.startForeground(this, notification)
        } else {
            startForeground(NOTIFICATION_ID, notification)
        }

        method(placeNames)
        return START_STICKY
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

        fun finishJob(service: OpenSpotAlertRegistrationService) {
            Logger.info("OpenSpotAlertRegistrationService", "Job's done, stopping self")
            service.stopForeground(true)
            service.stopSelf()
        }

        //endregion
    }
}
