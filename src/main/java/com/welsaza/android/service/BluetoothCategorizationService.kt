/*
 * Foreground service that sends one Bluetooth device name to the remote categorization API while
 * showing a silent, ongoing notification. Callers use start, which saves the name in preferences
 * and starts the service in the way the OS version needs. onStartCommand takes the name from the
 * intent extra, or from the saved name if the extra is missing. It enqueues the request with a
 * ServiceResponseCallback and then moves the service to the foreground.
 */
package com.welsaza.android.service

import unnamed.LogDispatcher
import unnamed.RESTData
import android.app.Notification
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.IBinder

import com.welsaza.android.R
import com.welsaza.android.util.PrefUtils

import androidx.core.content.ContextCompat
import android.content.pm.ServiceInfo
import androidx.core.app.NotificationCompat
import com.welsaza.android.model.business.BluetoothCategory
import unnamed.ServiceResponseCallback

class BluetoothCategorizationService : Service() {

    companion object {

        const val EXTRA_DEVICE_NAME = "BluetoothCategorizationService.EXTRA_DEVICE_NAME"

        /**
         * Stored through PrefUtils so the name outlives the process, and onStartCommand falls back
         * to it when the intent has no extra.
         */
        private var lastDeviceName by PrefUtils.string("BluetoothCategorizationService.LAST_DEVICE_NAME")

        // Remembers the device name and starts the categorizing service
        fun start(context: Context, deviceName: String) {
            lastDeviceName = deviceName
            val intent = Intent(context, BluetoothCategorizationService::class.java)
            intent.putExtra(EXTRA_DEVICE_NAME, deviceName)
            // From Android O, apps starting a service from the background must use
            // startForegroundService, which obliges the service to call startForeground soon
            // after.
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
        // Initialized first so that the preference-backed lastDeviceName can be read on the next
        // line.
        PrefUtils.init(this)

        // When the system restarts a sticky service it delivers a null intent, so the name saved
        // by start is used instead.
        val deviceName: String? = intent?.extras?.getString(EXTRA_DEVICE_NAME) ?: lastDeviceName

        if(deviceName == null){
            LogDispatcher.i("BluetoothCategorizationService", "Device name is null, stopping")
            stopSelf()
            return Service.START_NOT_STICKY
        } else {
            LogDispatcher.i("BluetoothCategorizationService", "Categorizing device named $deviceName, stopping")
            RESTData.masterApi.categorizeBluetooth(deviceName)
                .enqueue(ServiceResponseCallback<BluetoothCategory>(0, deviceName, this))
        }

        // Show the foreground notification
        val notifBuilder = NotificationCompat.Builder(applicationContext, "auto_park_service")
        notifBuilder.setOngoing(true)
        notifBuilder.setSmallIcon(R.drawable.ic_notif)
        notifBuilder.color = ContextCompat.getColor(this, R.color.colorPrimary)
        notifBuilder.setContentText(getString(R.string.notif_categorizing_bluetooth))
        notifBuilder.setSilent(true)
        val notif: Notification = notifBuilder.build()

        // The overload that declares a foreground service type exists only from API 29 (Q).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            startForeground(2, notif, ServiceInfo.FOREGROUND_SERVICE_TYPE_CONNECTED_DEVICE)
        } else {
            startForeground(2, notif);
        }

        // START_STICKY asks the system to recreate the service if it is killed, which produces the
        // null-intent case handled above.
        return Service.START_STICKY
    }

}
