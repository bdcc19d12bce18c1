// Stand-in for the Mapbox Maps SDK (com.mapbox.common.location, not served): locations and the
// device location provider. No positioning runs: the provider holds the last location it was given
// (push) and hands it to its observers and getLastLocation callers.
package com.mapbox.common.location

import com.mapbox.bindgen.Expected
import com.mapbox.bindgen.ExpectedFactory
import com.mapbox.common.Cancelable

class Location private constructor(builder: Builder) {
    val latitude: Double = builder.latitude
    val longitude: Double = builder.longitude
    val timestamp: Long = builder.timestamp
    val altitude: Double? = builder.altitude
    val horizontalAccuracy: Double? = builder.horizontalAccuracy
    val speed: Double? = builder.speed
    val bearing: Double? = builder.bearing
    val source: String? = builder.source

    fun toBuilder() = Builder().latitude(latitude).longitude(longitude).timestamp(timestamp)
        .altitude(altitude).horizontalAccuracy(horizontalAccuracy).speed(speed).bearing(bearing).source(source)

    override fun toString() = "Location(lat=$latitude, lng=$longitude, speed=$speed, bearing=$bearing)"

    class Builder {
        internal var latitude = 0.0
        internal var longitude = 0.0
        internal var timestamp = 0L
        internal var altitude: Double? = null
        internal var horizontalAccuracy: Double? = null
        internal var speed: Double? = null
        internal var bearing: Double? = null
        internal var source: String? = null

        fun latitude(value: Double) = apply { latitude = value }
        fun longitude(value: Double) = apply { longitude = value }
        fun timestamp(value: Long) = apply { timestamp = value }
        fun altitude(value: Double?) = apply { altitude = value }
        fun horizontalAccuracy(value: Double?) = apply { horizontalAccuracy = value }
        fun speed(value: Double?) = apply { speed = value }
        fun bearing(value: Double?) = apply { bearing = value }
        fun source(value: String?) = apply { source = value }
        fun build() = Location(this)
    }
}

fun interface LocationObserver {
    fun onLocationUpdateReceived(locations: List<Location>)
}

fun interface GetLocationCallback {
    fun run(location: Location?)
}

class LocationError(val code: String, val message: String) {
    override fun toString() = "LocationError($code: $message)"
}

class LocationProviderRequest

interface DeviceLocationProvider {
    fun addLocationObserver(observer: LocationObserver)
    fun removeLocationObserver(observer: LocationObserver)
    fun getLastLocation(callback: GetLocationCallback): Cancelable
}

/**
 * The one device provider of this stand-in. push() records a location as the last one and
 * reports it to every observer.
 */
class StandInDeviceLocationProvider internal constructor() : DeviceLocationProvider {
    val observers = ArrayList<LocationObserver>()
    var lastLocation: Location? = null

    override fun addLocationObserver(observer: LocationObserver) {
        if (observer !in observers) observers.add(observer)
    }

    override fun removeLocationObserver(observer: LocationObserver) {
        observers.remove(observer)
    }

    /**
     * The callback runs at once on the caller's thread, before the Cancelable is returned, so
     * cancel() can never stop it.
     */
    override fun getLastLocation(callback: GetLocationCallback): Cancelable {
        callback.run(lastLocation)
        return Cancelable { }
    }

    fun push(location: Location) {
        lastLocation = location
        observers.toList().forEach { it.onLocationUpdateReceived(listOf(location)) }
    }
}

interface LocationService {
    fun getDeviceLocationProvider(request: LocationProviderRequest?): Expected<LocationError, DeviceLocationProvider>
}

object LocationServiceFactory {
    val deviceLocationProvider = StandInDeviceLocationProvider()

    private val service = object : LocationService {
        // The request is ignored and no LocationError is ever given; every caller gets the same
        // shared provider.
        override fun getDeviceLocationProvider(request: LocationProviderRequest?): Expected<LocationError, DeviceLocationProvider> =
            ExpectedFactory.createValue(deviceLocationProvider)
    }

    @JvmStatic
    fun getOrCreate(): LocationService = service
}
