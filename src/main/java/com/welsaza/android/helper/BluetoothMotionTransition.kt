/*
 * Receives activity-transition broadcasts and reacts when the user gets into or out of a vehicle,
 * but only if Bluetooth permission is granted. The companion registers and removes the IN_VEHICLE
 * enter and exit request through one PendingIntent aimed at this receiver, so requesting and
 * removing must build equal intents. On a recent enter, the wall-clock time is stored in
 * lastUnresolvedTransitionEnter. If BluetoothParkService runs, a local broadcast hands the event
 * to it; otherwise the connected car device name goes to AppParkConnectionCallback. A recent exit
 * is forwarded only while that service runs.
 */
package com.welsaza.android.helper

import android.annotation.SuppressLint
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.SystemClock
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.android.gms.location.ActivityRecognition
import com.google.android.gms.location.ActivityTransition
import com.google.android.gms.location.ActivityTransitionEvent
import com.google.android.gms.location.ActivityTransitionRequest
import com.google.android.gms.location.ActivityTransitionResult
import com.google.android.gms.location.DetectedActivity
import com.welsaza.android.service.BluetoothParkService
import com.welsaza.android.util.BluetoothUtils
import com.welsaza.android.util.DeviceUtils
import com.welsaza.android.util.PermissionUtils
import com.welsaza.android.util.PrefUtils
import kotlin.math.abs
import unnamed.LogDispatcher
import unnamed.AppParkConnectionCallback

class BluetoothMotionTransition : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        if (!PermissionUtils.isBluetoothGranted(context)) {
            LogDispatcher.i("BluetoothMotionTransition", "Received activity transition but Blueooth is not granted")
            return
        }

        // extractResult gives null when the intent carries no transition result, and then the
        // broadcast is ignored.
        val result = ActivityTransitionResult.extractResult(intent)
        if (result != null) {
            // Wall-clock time is taken once per broadcast, so every enter in this batch stores the
            // same value; freshness is checked on the separate elapsed-realtime clock.
            val now = System.currentTimeMillis()
            // Checked once before the loop, so all events of one broadcast see the same service
            // state.
            val bluetoothServiceRunning = DeviceUtils.isServiceRunning(context, BluetoothParkService::class.java, true)

            for (event: ActivityTransitionEvent in result.transitionEvents) {
                // Logging happens before the freshness filter; an event whose elapsedRealTimeNanos
                // lags the current clock by 25_000_000_000 exceeds the 20_000_000_000 limit and is
                // skipped.
                LogDispatcher.i("BluetoothMotionTransition", "Received activity transition for " + event.activityType)
                // Only handle events within 20 seconds of now
                if (abs(event.elapsedRealTimeNanos - SystemClock.elapsedRealtimeNanos()) <= 20_000_000_000L) {
                    if (event.activityType == DetectedActivity.IN_VEHICLE && event.transitionType == ActivityTransition.ACTIVITY_TRANSITION_ENTER) {
                        // Written before the service branch, so the enter is recorded whether or
                        // not the service runs.
                        lastUnresolvedTransitionEnter = now
                        LogDispatcher.i(
                            "BluetoothMotionTransition", "Transition vehicle enter, bluetooth service : " + bluetoothServiceRunning
                        )

                        if (bluetoothServiceRunning) {
                            val intent = Intent("com.welsaza.android.bluetooth.broadcast_transition_vehicle_enter")
                            LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
                            // This returns from onReceive itself, so any later events in the same
                            // result are not handled.
                            return
                        } else {
                            // Without the service, the name of the connected car device, as found
                            // by BluetoothUtils, is passed to a new AppParkConnectionCallback
                            // built with the context and 0.
                            BluetoothUtils.getConnectedCarDeviceName(context) { name -> AppParkConnectionCallback(context, 0).invoke(name) }
                        }
                    } else if (event.activityType == DetectedActivity.IN_VEHICLE && event.transitionType == ActivityTransition.ACTIVITY_TRANSITION_EXIT) {
                        // When the service is not running, an exit is only logged.
                        LogDispatcher.i("BluetoothMotionTransition", "Transition vehicle exit, bluetooth service : " + bluetoothServiceRunning)
                        if (bluetoothServiceRunning) {
                            val intent = Intent("com.welsaza.android.bluetooth.broadcast_transition_vehicle_exit")
                            LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
                            // As with enter, the return drops any remaining events of this
                            // broadcast.
                            return
                        }
                    }
                }
            }
        }
    }

    companion object {
        /**
         * These are delegated properties under fixed pref keys held in the companion, so every
         * receiver instance shares them; this file writes only lastUnresolvedTransitionEnter.
         */
        var lastUnresolvedTransitionEnter by PrefUtils.long("key_last_unresolved_transition_enter")
        var lastParkBluetoothName by PrefUtils.string("last_bt_name_where_we_parked_with_transition")
        var lastParkTransitionEndTs by PrefUtils.long("last_park_with_transition_end_time_ts")

        private const val ACTION_ACTIVITY_TRANSITION = "com.welsaza.android.action.activity_transition"

        /** Must stay the request code MainActivity removes the updates with. */
        private const val REQUEST_CODE_ACTIVITY_TRANSITION = 17

        /** Same request code, target and action as MainActivity's removal, so both match. */
        private fun getPendingIntent(context: Context): PendingIntent {
            // An explicit intent to this receiver class with its own action keeps the
            // PendingIntent equal between requesting and removing.
            val intent = Intent(context, BluetoothMotionTransition::class.java)
            intent.action = ACTION_ACTIVITY_TRANSITION
            // Play services fills the transition result into the intent, so it must stay mutable.
            val mutable = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_MUTABLE else 0
            // FLAG_UPDATE_CURRENT reuses a matching PendingIntent and replaces its extras, so
            // repeated enable calls do not create a second one.
            return PendingIntent.getBroadcast(
                context, REQUEST_CODE_ACTIVITY_TRANSITION, intent, PendingIntent.FLAG_UPDATE_CURRENT or mutable
            )
        }

        /** Listens for entering and leaving a vehicle (IN_VEHICLE enter and exit). */
        @SuppressLint("MissingPermission")
        fun requestActivityTransitionUpdates(context: Context) {
            // One request covers both the enter and the exit transition of IN_VEHICLE.
            val transitions = listOf(
                ActivityTransition.Builder()
                    .setActivityType(DetectedActivity.IN_VEHICLE)
                    .setActivityTransition(ActivityTransition.ACTIVITY_TRANSITION_ENTER)
                    .build(),
                ActivityTransition.Builder()
                    .setActivityType(DetectedActivity.IN_VEHICLE)
                    .setActivityTransition(ActivityTransition.ACTIVITY_TRANSITION_EXIT)
                    .build(),
            )
            // Only failure is observed and logged; success is not checked and nothing retries.
            ActivityRecognition.getClient(context)
                .requestActivityTransitionUpdates(ActivityTransitionRequest(transitions), getPendingIntent(context))
                .addOnFailureListener { e -> LogDispatcher.w("BluetoothMotionTransition", "Could not request activity transitions", e) }
        }

        /** The stored transition values live in the app prefs, which must be ready first. */
        fun init(context: Context) {
            PrefUtils.init(context)
        }

        /**
         * Enabling only re-registers the transition request; it does not touch the stored pref
         * values.
         */
        fun enable(context: Context) {
            requestActivityTransitionUpdates(context)
        }

        /**
         * Removal passes an equal PendingIntent and does not observe the outcome of the task.
         */
        @SuppressLint("MissingPermission")
        fun disable(context: Context) {
            ActivityRecognition.getClient(context).removeActivityTransitionUpdates(getPendingIntent(context))
        }
    }
}
