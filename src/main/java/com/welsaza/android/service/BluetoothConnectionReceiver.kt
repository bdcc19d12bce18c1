package com.welsaza.android.service

import android.bluetooth.BluetoothClass
import android.bluetooth.BluetoothDevice
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.welsaza.android.tracking.TrackHelper
import com.welsaza.android.util.GeofenceUtils
import com.welsaza.android.util.PermissionUtils
import com.welsaza.android.util.PrefUtils
import com.welsaza.android.util.extension.getClassName

import unnamed.AppLogger
import unnamed.ConnectionListener
import unnamed.PrefsStore

class BluetoothConnectionReceiver : BroadcastReceiver() {

    companion object {
        val listeners = ArrayList<ConnectionListener>()
    }

    override fun onReceive(context: Context, intent: Intent) {

        // Broadcasts are ignored entirely while no user is stored.
        if (PrefsStore.user == null) {
            return
        }

        // Reading the device name requires Bluetooth permission, so nothing is read without it.
        if (PermissionUtils.isBluetoothGranted(context)) {
            val device: BluetoothDevice?

            // Get the bluetooth device
            try {
                // Any exception while reading the device or its name drops the broadcast.
                device = intent.extras?.getParcelable(BluetoothDevice.EXTRA_DEVICE)
                if (device == null || device.name == null) {
                    AppLogger.log("BluetoothConnectionReceiver", "Received Bluetooth broadcast '${intent.action}' without a device or device name")
                    return
                }
            } catch (e: Exception) {
                AppLogger.log("BluetoothConnectionReceiver", "Error getting bluetooth name: ${e.message}")
                return
            }

            when (intent.action) {
                BluetoothDevice.ACTION_ACL_CONNECTED -> {

                    PrefUtils.init(context)
                    val devName = device.name
                    if (devName == null) {
                        AppLogger.log("BluetoothConnectionReceiver", "Missing device name, nothing to do")
                        return
                    } else {
                        if(!PrefsStore.seenBluetoothNames.contains(devName)) {
                            TrackHelper.newBluetoothDevice(devName, null, null)
                        }
                    }
                    // Only the user's default car matters; without one, listeners and
                    // categorization are skipped too.
                    val car =
                        PrefsStore.user?.cars?.firstOrNull {
                            val user = PrefsStore.user
                            user != null && it.id == user.defaultCarId
                        }
                    if (car == null) {
                        return
                    }

                    // Received bluetooth connected
                    AppLogger.log(
                        "BluetoothConnectionReceiver",
                        "Received Bluetooth connected broadcast for device '$devName' (type ${device.getClassName()})"
                    )

                    // Notify listeners when a trusted device is connected
                    if (PrefsStore.trustedDevices().contains(devName)) {
                        // Iterates over a copy so a listener can unregister itself during the
                        // callback.
                        for(listener in ArrayList<ConnectionListener>().also { it.addAll(listeners) }){
                            listener.onDeviceConnected(device)
                        }
                    }
                    // Branch order matters: detection off, blacklist, trusted list, then device
                    // class. A name in both lists counts as blacklisted.
                    if (!car.bluetooth) {
                        AppLogger.log("BluetoothConnectionReceiver", "Bluetooth park detect disabled")
                        // Even with detection off, the device is still sent for categorization.
                        BluetoothCategorizationService.start(context, devName)
                        return
                    } else if (PrefsStore.blacklistedDevices().contains(devName)) {
                        AppLogger.log(
                            "BluetoothConnectionReceiver",
                            "Device '$devName' is in blacklist, nothing to do"
                        )
                        return
                    } else if (PrefsStore.trustedDevices().contains(devName)) {

                        AppLogger.log(
                            "BluetoothConnectionReceiver",
                            "Device '$devName' is in whitelist, starting service"
                        )

                        // Trusted names start the park service regardless of their Bluetooth
                        // class.
                        BluetoothParkService.start(context, devName)

                        // Set up the open spot alert geofence
                        GeofenceUtils.ensureOpenSpotAlertGeofencesSetup(context, devName)
                        return
                    } else if (device.bluetoothClass == null
                        || (device.bluetoothClass.deviceClass != BluetoothClass.Device.AUDIO_VIDEO_CAR_AUDIO && device.bluetoothClass.deviceClass != BluetoothClass.Device.AUDIO_VIDEO_HANDSFREE)
                    ) {
                        // A missing class or any class other than car audio or handsfree is not
                        // trusted automatically.
                        AppLogger.log(
                            "BluetoothConnectionReceiver",
                            "Device '$devName' without preference or of wrong type, starting categorizing service"
                        )
                        BluetoothCategorizationService.start(context, devName)
                        return
                    } else {
                        AppLogger.log(
                            "BluetoothConnectionReceiver",
                            "Device '$devName' is of right type (CAR_AUDIO or HANDSFREE), starting service"
                        )
                        // Trusting it here means later connections take the trusted branch above.
                        PrefsStore.addTrustedDevice(devName)
                        BluetoothParkService.start(context, devName)

                        // Set up the open spot alert geofence
                        GeofenceUtils.ensureOpenSpotAlertGeofencesSetup(context, devName)
                    }
                    // Reached only from the car audio or handsfree branch; every other branch has
                    // returned.
                    if (!PrefsStore.seenBluetoothNames.contains(devName)) {
                        // Notify analytics
                        TrackHelper.newBluetoothDevice(devName, isHandsFree = true, isCarAudio = true)
                        val seenNames = PrefsStore.seenBluetoothNames
                        seenNames.add(devName)
                        // The modified set is assigned back so PrefsStore stores the new name.
                        PrefsStore.seenBluetoothNames = seenNames
                    }

                    // Track the car locator status
                    TrackHelper.carLocatorStatusUpdated(true)

                }
                // Geofences are removed on any disconnect, trusted device or not; no default car
                // is required.
                BluetoothDevice.ACTION_ACL_DISCONNECTED -> {
                    AppLogger.log(
                        "BluetoothConnectionReceiver",
                        "Received Bluetooth disconnected broadcast for device '${device.name}'"
                    )
                    // Copied again, so listeners may unregister while being notified.
                    for(listener in ArrayList<ConnectionListener>().also { it.addAll(listeners) }){
                        listener.onDeviceDisconnected(device)
                    }
                    GeofenceUtils.removeGeofences(context)
                }
            }
        }else{
            AppLogger.log("BluetoothConnectionReceiver", "Received Bluetooth broadcast '${intent.action}' but Bluetooth permission not granted")
        }
    }
}
