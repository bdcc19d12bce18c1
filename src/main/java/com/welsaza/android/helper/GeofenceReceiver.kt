/*
 * Turns geofence broadcasts into open-spot alert sign-ups. On entering, the triggering geofence
 * request IDs go to OpenSpotAlertRegistrationService with the register action and are tracked; on
 * exiting, they go with the unregister action. Events without triggering geofences are dropped
 * silently, and error events are logged and dropped.
 */
package com.welsaza.android.helper

import unnamed.LogDispatcher
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.google.android.gms.location.Geofence
import com.google.android.gms.location.GeofenceStatusCodes
import com.google.android.gms.location.GeofencingEvent
import com.welsaza.android.service.OpenSpotAlertRegistrationService
import com.welsaza.android.tracking.TrackHelper

class GeofenceReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // A non-geofencing intent makes error() throw IllegalStateException instead of returning
        // quietly.
        val event: GeofencingEvent = GeofencingEvent.fromIntent(intent)
                ?: error("missing geofencing event")

        // Request IDs are collected into a set, which removes duplicates; a null list gives an
        // empty set.
        val geofences = event.triggeringGeofences
                ?.map(Geofence::getRequestId)
                ?.toSet()
                .orEmpty()
        // This check runs before hasError, so an error event without geofences is not logged.
        if (geofences.isEmpty()) return

        LogDispatcher.i("GeofenceReceiver", "Received geofence event ${event.geofenceTransition} at location ${event.triggeringLocation} for geofences $geofences")
        if (event.hasError()) {
            LogDispatcher.w("GeofenceReceiver", GeofenceStatusCodes.getStatusCodeString(event.errorCode), null)
            return
        }

        // Any transition other than enter or exit, such as dwell, is only logged.
        when (event.geofenceTransition) {
            Geofence.GEOFENCE_TRANSITION_ENTER -> {
                LogDispatcher.i("GeofenceReceiver", "Entered geofence, register to open spot alerts for places $geofences")
                OpenSpotAlertRegistrationService.sendAction(context, "OpenSpotAlertRegistrationService.ACTION_REGISTER", geofences)
                TrackHelper.openSpotAlertEnterGeofence(geofences)
            }
            Geofence.GEOFENCE_TRANSITION_EXIT -> {
                LogDispatcher.i("GeofenceReceiver", "Exited geofence, unregister from open spot alerts for places $geofences")
                OpenSpotAlertRegistrationService.sendAction(context, "OpenSpotAlertRegistrationService.ACTION_UNREGISTER", geofences)
                TrackHelper.openSpotAlertExitGeofence(geofences)
            }
            else -> {
                LogDispatcher.i("GeofenceReceiver", "Unhandled geofence transition ${event.geofenceTransition}")
            }
        }
    }
}
