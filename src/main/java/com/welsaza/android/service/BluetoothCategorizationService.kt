package com.welsaza.android.service

import android.app.Notification
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.IBinder

import com.welsaza.android.R
import com.welsaza.android.util.PrefUtils

import unnamed.AppLogger
import unnamed.ColorCompat
import unnamed.ForegroundServiceCompat
import unnamed.MapTileUrls
import unnamed.NotificationBuilder
import unnamed.WrapperHolder

class BluetoothCategorizationService : Service() {

    companion object {

        const val EXTRA_DEVICE_NAME = "BluetoothCategorizationService.EXTRA_DEVICE_NAME"

        private var lastDeviceName by PrefUtils.string("BluetoothCategorizationService.LAST_DEVICE_NAME")

        // Remembers the device name and starts the categorizing service
        fun start(context: Context, deviceName: String) {
            // Saved first so a restart that delivers no intent extras can still find the name.
            lastDeviceName = deviceName
            val intent = Intent(context, BluetoothCategorizationService::class.java)
            intent.putExtra(EXTRA_DEVICE_NAME, deviceName)
            // From Android O a background app must use startForegroundService, and the service
            // then has to call startForeground.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(intent)
            } else {
                context.startService(intent)
            }
        }
    }

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        PrefUtils.init(this)

        // A sticky restart passes a null intent, so the name saved by start() is the fallback.
        val deviceName: String? = intent?.extras?.getString(EXTRA_DEVICE_NAME) ?: lastDeviceName

        if(deviceName == null){
            AppLogger.log("BluetoothCategorizationService", "Device name is null, stopping")
            stopSelf()
            return Service.START_NOT_STICKY
        } else {
            AppLogger.log("BluetoothCategorizationService", "Categorizing device named $deviceName, stopping")
            // The request runs asynchronously; the notification below is posted without waiting
            // for it.
            MapTileUrls.masterApi.categorizeBluetooth(deviceName).enqueue(WrapperHolder(0, deviceName, this))
        }

        // Show the foreground notification
        val notifBuilder = NotificationBuilder(applicationContext, "auto_park_service")
        notifBuilder.setFlag(Notification.FLAG_ONGOING_EVENT, true)
        notifBuilder.notification.icon = R.drawable.ic_notif
        notifBuilder.color = ColorCompat.getColor(this, R.color.colorPrimary)
        notifBuilder.contentText = NotificationBuilder.styleText(getString(R.string.notif_categorizing_bluetooth))
        notifBuilder.silent = true
        val notif = notifBuilder.build()

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ForegroundServiceCompat.startForeground(this, notif)
        } else {
            // The notification id must be non-zero for startForeground.
            startForeground(2, notif);
        }

        // If killed, the system recreates the service with a null intent, which the fallback above
        // handles.
        return Service.START_STICKY
    }

}
