package com.welsaza.android.util

import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationManager

import com.mapbox.common.location.DeviceLocationProvider
import com.mapbox.common.location.Location
import com.mapbox.common.location.LocationService
import com.mapbox.common.location.LocationServiceFactory

import androidx.core.content.ContextCompat

object LocationUtils {

    /**
     * Stays 0.0 until a last-location callback delivers a location with a non-null speed. A null
     * location or speed keeps the previous value.
     */
    var lastKnownSpeed = 0.0
        private set

    /**
     * Gets the device location provider from the shared location service.
     * Throws if the service returns an error or no provider.
     */
    private fun getLocationProvider(): DeviceLocationProvider {
        val locationService: LocationService =
            LocationServiceFactory.getOrCreate()
        val result = locationService.getDeviceLocationProvider(null)
        // A successful result may still carry a null value, which checkNotNull turns into
        // IllegalStateException.
        return if (result.isValue) {
            checkNotNull(result.value) { "missing location provider value" }
        } else {
            throw RuntimeException("Could not get location provider: ${result.error?.message}")
        }
    }

    private fun storeSpeed(location: Location?) {
        location?.speed?.let { speed ->
            lastKnownSpeed = speed
        }
    }

    /**
     * Get last known location of the device and pass it to onUpdate.
     * Calls onUpdate with null if there are no location permissions.
     */
    @SuppressLint("MissingPermission")
    fun getLastLocation(context: Context, onUpdate: (location: Location?) -> Unit){
        // Only fine location counts. With coarse permission alone, onUpdate gets null.
        if (ContextCompat.checkSelfPermission(context, ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            // The speed is stored before onUpdate runs, so the callback already sees the new
            // lastKnownSpeed.
            getLocationProvider().getLastLocation { location ->
                storeSpeed(location)
                onUpdate(location)
            }
        } else {
            onUpdate(null)
        }
    }

    /**
     * The freshest location the system already holds, without waiting for a fix; null without
     * fine location permission or when no provider has one.
     */
    @SuppressLint("MissingPermission")
    fun getImmediateLastLocation(context: Context): android.location.Location? {
        if (!isLocationGranted(context)) return null
        val locationManager = ContextCompat.getSystemService(context, LocationManager::class.java) ?: return null
        return locationManager.getProviders(true)
            .mapNotNull { locationManager.getLastKnownLocation(it) }
            .maxByOrNull { it.time }
    }

    fun isGpsEnabled(context: Context): Boolean {
        val locationManager: LocationManager = ContextCompat.getSystemService(context, LocationManager::class.java)!!
        // Checks the GPS provider only. Other location providers being on does not make this true.
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
    }

    fun isLocationGranted(context: Context): Boolean {
        return ContextCompat.checkSelfPermission(context, ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
    }
}
