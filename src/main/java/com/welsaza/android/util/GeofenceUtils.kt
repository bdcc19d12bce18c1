/*
 * Keeps geofences around the user's favorite places that have open spot alerts in step with
 * whether the phone is connected to a car's Bluetooth device. ensureOpenSpotAlertGeofencesSetup
 * picks addGeofences or removeGeofences, either at once from a given device name or later, when an
 * asynchronous Bluetooth lookup reaches onBluetoothDeviceResolved. Both add and remove use the
 * same broadcast PendingIntent to GeofenceReceiver. The names of the places from the last
 * successful add are persisted through registeredGeofences, and removeGeofences clears them.
 */
package com.welsaza.android.util

import android.annotation.SuppressLint
import unnamed.LogDispatcher
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import com.google.android.gms.location.Geofence
import com.google.android.gms.location.GeofencingRequest
import com.google.android.gms.location.LocationServices
import com.welsaza.android.helper.GeofenceReceiver
import com.welsaza.android.model.business.FavoritePlace
import com.welsaza.android.service.OpenSpotAlertRegistrationService
import com.welsaza.android.tracking.TrackHelper
import com.welsaza.android.cache.UserCache

object GeofenceUtils {

    private const val LOG_TAG = "GeofenceUtils"

    private const val GEOFENCE_RADIUS_METERS = 1_000f

    /**
     * Holds the place names saved by the last successful add, or an empty set when nothing valid
     * is stored; only onAddSuccess and removeGeofences write it.
     */
    private var registeredGeofences by RegisteredGeofencesDelegate(
        refName = "GeofenceUtils.REGISTERED_GEOFENCES",
        defaultValue = emptySet()
    )

    /**
     * A non-null deviceName counts as a car connection and skips the Bluetooth lookup. With null,
     * the decision waits for the lookup's callback, so this method can return before any geofence
     * changes.
     */
    fun ensureOpenSpotAlertGeofencesSetup(context: Context, deviceName: String? = null) {
        LogDispatcher.i(LOG_TAG, "Ensuring open spot alert geofences are set up")

        val favoritePlaces = UserCache.requireUser.favoritePlaces.values

        val placesWithOpenSpotAlerts = favoritePlaces.filter {
            it.openSpotAlerts
        }

        // With no alert-enabled places, geofences are removed whatever the Bluetooth state.
        if (placesWithOpenSpotAlerts.isEmpty()) {
            LogDispatcher.i(LOG_TAG, "No places with open spot alerts, remove geofences")

            removeGeofences(context)

            return
        }

        LogDispatcher.i(LOG_TAG, "Has places with open spot alerts, check if connected to car Bluetooth device")

        if (deviceName != null) {
            LogDispatcher.i(LOG_TAG, "Told that connected to car Bluetooth device '$deviceName', add geofences")

            addGeofences(context, placesWithOpenSpotAlerts)
        } else {
            LogDispatcher.i(LOG_TAG, "No device name given, check if connected to car Bluetooth device")

            BluetoothUtils.getConnectedCarDeviceName(context) { carDeviceName ->
                onBluetoothDeviceResolved(context, placesWithOpenSpotAlerts, carDeviceName)
            }
        }
    }

    /**
     * Only a null name removes geofences; any non-null name adds them, even a blank one.
     */
    fun onBluetoothDeviceResolved(context: Context, placesWithOpenSpotAlerts: List<FavoritePlace>, carDeviceName: String?) {
        if (carDeviceName == null) {
            LogDispatcher.i(LOG_TAG, "Not connected to car Bluetooth device, remove geofences")

            removeGeofences(context)
        } else {
            LogDispatcher.i(LOG_TAG, "Connected to car Bluetooth device '$carDeviceName', add geofences")

            addGeofences(context, placesWithOpenSpotAlerts)
        }
    }

    fun removeGeofences(context: Context) {
        LogDispatcher.i(LOG_TAG, "Removing geofences...")

        val geofencingClient = LocationServices.getGeofencingClient(context)

        // The removal is asynchronous and its result is only logged or reported; the persisted
        // state below is cleared whether or not it succeeds.
        geofencingClient
            .removeGeofences(getPendingIntent(context))
            .addOnSuccessListener { onRemoveSuccess(it) }
            .addOnFailureListener { onRemoveFailure(it) }

        // The unregister action is sent only when an add was recorded, so repeated removals do not
        // send it again. It carries every favorite place key, not just the alert-enabled ones.
        if (registeredGeofences.isNotEmpty()) {
            registeredGeofences = emptySet()

            OpenSpotAlertRegistrationService.sendAction(
                context,
                "OpenSpotAlertRegistrationService.ACTION_UNREGISTER",
                UserCache.requireUser.favoritePlaces.keys
            )
        }
    }

    fun onRemoveSuccess(voidValue: Void?) {
        LogDispatcher.i(LOG_TAG, "Removing geofences success")
    }

    private fun onRemoveFailure(exception: Exception) {
        LogDispatcher.i(LOG_TAG, "Removing geofences failure: $exception")

        TrackHelper.error(exception)
    }

    private fun addGeofences(context: Context, placesWithOpenSpotAlerts: List<FavoritePlace>) {
        // An empty list is reported as an error instead of being sent as a request with no
        // geofences.
        if (placesWithOpenSpotAlerts.isEmpty()) {
            TrackHelper.error(IllegalStateException("tried to add geofences for zero places"))

            return
        }

        // Without location permission nothing is registered, and registeredGeofences keeps its
        // previous value.
        if (!LocationUtils.isLocationGranted(context)) {
            LogDispatcher.e(LOG_TAG, "Tried to add geofences for ${placesWithOpenSpotAlerts.count()} place(s) but location isn't granted", null)

            return
        }

        LogDispatcher.i(LOG_TAG, "Adding geofences for ${placesWithOpenSpotAlerts.count()} place(s)...")

        // Each place becomes a 1 km circle with its name as request id, watched for enter and exit
        // until it is removed.
        val geofences = placesWithOpenSpotAlerts.map { favoritePlace ->
            Geofence.Builder()
                .setRequestId(favoritePlace.name)
                .setCircularRegion(
                    favoritePlace.lat,
                    favoritePlace.lng,
                    GEOFENCE_RADIUS_METERS
                )
                .setTransitionTypes(Geofence.GEOFENCE_TRANSITION_ENTER or Geofence.GEOFENCE_TRANSITION_EXIT)
                .setExpirationDuration(Geofence.NEVER_EXPIRE)
                .build()
        }

        // INITIAL_TRIGGER_ENTER fires an enter event at once for any place the device is already
        // inside.
        @SuppressLint("MissingPermission") // handled by LocationUtils.isLocationGranted check
        LocationServices.getGeofencingClient(context)
            .addGeofences(
                GeofencingRequest.Builder()
                    .addGeofences(geofences)
                    .setInitialTrigger(GeofencingRequest.INITIAL_TRIGGER_ENTER)
                    .build(),
                getPendingIntent(context)
            )
            .addOnSuccessListener { onAddSuccess(placesWithOpenSpotAlerts, geofences, it) }
            .addOnFailureListener { onAddFailure(geofences, it) }
    }

    fun onAddSuccess(
        placesWithOpenSpotAlerts: List<FavoritePlace>,
        geofences: List<Geofence>,
        voidValue: Void?
    ) {
        // Replaces the previous set with the place names, not the geofence objects.
        registeredGeofences = placesWithOpenSpotAlerts.map { it.name }.toSet()

        LogDispatcher.i(LOG_TAG, "Adding ${geofences.size} geofence(s) success")
    }

    private fun onAddFailure(geofences: List<Geofence>, exception: Exception) {
        LogDispatcher.i(LOG_TAG, "Adding ${geofences.size} geofence(s) failure: $exception")

        TrackHelper.error(exception)
    }

    /**
     * Request code 0 and the same explicit Intent give an equal PendingIntent on every call, so
     * removeGeofences reaches the geofences added here. FLAG_UPDATE_CURRENT reuses the existing
     * intent.
     */
    private fun getPendingIntent(context: Context): PendingIntent {
        return PendingIntent.getBroadcast(
            context,
            0,
            Intent(
                context,
                GeofenceReceiver::class.java
            ),
            PendingIntent.FLAG_UPDATE_CURRENT or Constants.FLAG_MUTABLE_COMPAT
        )
    }
}
