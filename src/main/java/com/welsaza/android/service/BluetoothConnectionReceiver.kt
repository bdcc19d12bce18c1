/*
 * Broadcast receiver for Bluetooth ACL connect and disconnect events, acting only when a user is
 * cached and Bluetooth permission is granted. On connect it uses the default car's settings and
 * the UserCache name lists to choose one outcome: start BluetoothParkService with an open-spot
 * geofence, start BluetoothCategorizationService, or do nothing. A device of car-audio or
 * handsfree class is added to the car list the first time it appears. Listeners in the shared
 * companion list hear about connects of listed car devices and about every disconnect, and a
 * disconnect also removes geofences.
 */
package com.welsaza.android.service

import com.welsaza.android.cache.UserCache
import unnamed.LogDispatcher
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

import unnamed.BluetoothConnectionListener

class BluetoothConnectionReceiver : BroadcastReceiver() {

    companion object {
        /**
         * Shared by all receiver instances. Each dispatch iterates over a copy, so a listener can
         * add or remove itself during its callback without a ConcurrentModificationException.
         */
        val listeners = ArrayList<BluetoothConnectionListener>()
    }

    override fun onReceive(context: Context, intent: Intent) {

        // Without a cached user there are no cars or name lists to match against, so the broadcast
        // is ignored.
        if (UserCache.user == null) {
            return
        }

        if (PermissionUtils.isBluetoothGranted(context)) {
            val device: BluetoothDevice?

            // Get the bluetooth device
            try {
                // Reading the parcelable or its name can throw, for example a SecurityException
                // when Bluetooth access is denied, so any exception ends handling.
                device = intent.extras?.getParcelable(BluetoothDevice.EXTRA_DEVICE)
                if (device == null || device.name == null) {
                    LogDispatcher.i("BluetoothConnectionReceiver", "Received Bluetooth broadcast '${intent.action}' without a device or device name")
                    return
                }
            } catch (e: Exception) {
                LogDispatcher.i("BluetoothConnectionReceiver", "Error getting bluetooth name: ${e.message}")
                return
            }

            when (intent.action) {
                BluetoothDevice.ACTION_ACL_CONNECTED -> {

                    PrefUtils.init(context)
                    val devName = device.name
                    if (devName == null) {
                        LogDispatcher.i("BluetoothConnectionReceiver", "Missing device name, nothing to do")
                        return
                    } else {
                        // Names never seen before are reported to analytics without any list or
                        // class information.
                        if(!UserCache.seenBluetoothNames.contains(devName)) {
                            TrackHelper.newBluetoothDevice(devName, null, null)
                        }
                    }
                    // The default car is the one whose id matches the user's defaultCarId. If
                    // there is no such car, handling stops and no listener is notified.
                    val car =
                        UserCache.user?.cars?.firstOrNull {
                            val user = UserCache.user
                            user != null && it.id == user.defaultCarId
                        }
                    if (car == null) {
                        return
                    }

                    // Received bluetooth connected
                    LogDispatcher.i("BluetoothConnectionReceiver", "Received Bluetooth connected broadcast for device '$devName' (type ${device.getClassName()})")

                    // Notify listeners when a trusted device is connected
                    if (UserCache.carBluetoothNames.contains(devName)) {
                        for(listener in ArrayList<BluetoothConnectionListener>().also { it.addAll(listeners) }){
                            listener.onDeviceConnected(device)
                        }
                    }
                    // The branches are tried in order, and every branch except the last returns.
                    // So the seen-name bookkeeping and car locator tracking below run only for a
                    // device trusted by its class. When car Bluetooth detection is off, the device
                    // is still sent for categorization.
                    if (!car.bluetooth) {
                        LogDispatcher.i("BluetoothConnectionReceiver", "Bluetooth park detect disabled")
                        BluetoothCategorizationService.start(context, devName)
                        return
                    } else if (UserCache.ignoredBluetoothNames.contains(devName)) {
                        LogDispatcher.i("BluetoothConnectionReceiver", "Device '$devName' is in blacklist, nothing to do")
                        return
                    } else if (UserCache.carBluetoothNames.contains(devName)) {

                        LogDispatcher.i("BluetoothConnectionReceiver", "Device '$devName' is in whitelist, starting service")

                        BluetoothParkService.start(context, devName)

                        // Set up the open spot alert geofence
                        GeofenceUtils.ensureOpenSpotAlertGeofencesSetup(context, devName)
                        return
                    } else if (device.bluetoothClass == null
                        || (device.bluetoothClass.deviceClass != BluetoothClass.Device.AUDIO_VIDEO_CAR_AUDIO && device.bluetoothClass.deviceClass != BluetoothClass.Device.AUDIO_VIDEO_HANDSFREE)
                    ) {
                        // A device with a missing class, or a class other than car audio or
                        // handsfree, is sent to the server to be categorized rather than trusted
                        // locally.
                        LogDispatcher.i("BluetoothConnectionReceiver", "Device '$devName' without preference or of wrong type, starting categorizing service")
                        BluetoothCategorizationService.start(context, devName)
                        return
                    } else {
                        LogDispatcher.i("BluetoothConnectionReceiver", "Device '$devName' is of right type (CAR_AUDIO or HANDSFREE), starting service")
                        // For example, an unlisted, non-ignored device of class
                        // AUDIO_VIDEO_HANDSFREE is added here, so its next connection takes the
                        // car-list branch above.
                        UserCache.addCarBluetoothName(devName)
                        BluetoothParkService.start(context, devName)

                        // Set up the open spot alert geofence
                        GeofenceUtils.ensureOpenSpotAlertGeofencesSetup(context, devName)
                    }
                    // Adding the name to the seen set means later connections skip both analytics
                    // calls for it.
                    if (!UserCache.seenBluetoothNames.contains(devName)) {
                        // Notify analytics
                        TrackHelper.newBluetoothDevice(devName, whiteList = true, fromClass = true)
                        val seenNames = UserCache.seenBluetoothNames
                        seenNames.add(devName)
                        // The modified set is assigned back so UserCache stores the new name.
                        UserCache.seenBluetoothNames = seenNames
                    }

                    // Track the car locator status
                    TrackHelper.carLocatorStatusUpdated(true)

                }
                BluetoothDevice.ACTION_ACL_DISCONNECTED -> {
                    // Disconnects are not filtered by the car list: any named device notifies
                    // every listener and clears the geofences.
                    LogDispatcher.i("BluetoothConnectionReceiver", "Received Bluetooth disconnected broadcast for device '${device.name}'")
                    for(listener in ArrayList<BluetoothConnectionListener>().also { it.addAll(listeners) }){
                        listener.onDeviceDisconnected(device)
                    }
                    GeofenceUtils.removeGeofences(context)
                }
            }
        }else{
            LogDispatcher.i("BluetoothConnectionReceiver", "Received Bluetooth broadcast '${intent.action}' but Bluetooth permission not granted")
        }
    }
}
