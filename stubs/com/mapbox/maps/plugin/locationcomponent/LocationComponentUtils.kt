// Stand-in for the Mapbox Maps SDK (com.mapbox.maps.plugin.locationcomponent, not served): the
// location plugin holds its settings and listeners. While enabled it observes the stand-in device
// location provider and reports each location's position and bearing to its listeners.
package com.mapbox.maps.plugin.locationcomponent

import com.mapbox.common.location.LocationObserver
import com.mapbox.common.location.LocationServiceFactory
import com.mapbox.geojson.Point
import com.mapbox.maps.MapView
import com.mapbox.maps.plugin.LocationPuck
import com.mapbox.maps.plugin.LocationPuck2D

fun interface OnIndicatorPositionChangedListener {
    fun onIndicatorPositionChanged(point: Point)
}

fun interface OnIndicatorBearingChangedListener {
    fun onIndicatorBearingChanged(bearing: Double)
}

data class LocationComponentSettings(
    val enabled: Boolean,
    val locationPuck: LocationPuck,
    val pulsingEnabled: Boolean,
    val puckBearingEnabled: Boolean,
) {
    fun toBuilder() = Builder().setEnabled(enabled).setLocationPuck(locationPuck)
        .setPulsingEnabled(pulsingEnabled).setPuckBearingEnabled(puckBearingEnabled)

    class Builder {
        private var enabled = false
        private var locationPuck: LocationPuck = LocationPuck2D()
        private var pulsingEnabled = false
        private var puckBearingEnabled = false

        fun setEnabled(value: Boolean) = apply { enabled = value }
        fun setLocationPuck(value: LocationPuck) = apply { locationPuck = value }
        fun setPulsingEnabled(value: Boolean) = apply { pulsingEnabled = value }
        fun setPuckBearingEnabled(value: Boolean) = apply { puckBearingEnabled = value }
        fun build() = LocationComponentSettings(enabled, locationPuck, pulsingEnabled, puckBearingEnabled)
    }
}

class LocationComponentPlugin internal constructor() {
    var settings = LocationComponentSettings.Builder().build()
        private set

    val positionListeners = ArrayList<OnIndicatorPositionChangedListener>()
    val bearingListeners = ArrayList<OnIndicatorBearingChangedListener>()

    private val observer = LocationObserver { locations ->
        val location = locations.lastOrNull() ?: return@LocationObserver
        val point = Point.fromLngLat(location.longitude, location.latitude)
        // Each position reaches the listeners once, as it arrives. The SDK's puck animates between
        // locations and reports the positions along the way.
        positionListeners.toList().forEach { it.onIndicatorPositionChanged(point) }
        location.bearing?.let { bearing -> bearingListeners.toList().forEach { it.onIndicatorBearingChanged(bearing) } }
    }

    val enabled: Boolean get() = settings.enabled

    val locationPuck: LocationPuck get() = settings.locationPuck

    fun updateSettings(block: LocationComponentSettings.Builder.() -> Unit) {
        settings = settings.toBuilder().apply(block).build()
        val provider = LocationServiceFactory.deviceLocationProvider
        if (settings.enabled) provider.addLocationObserver(observer) else provider.removeLocationObserver(observer)
    }

    fun addOnIndicatorPositionChangedListener(listener: OnIndicatorPositionChangedListener) {
        if (listener !in positionListeners) positionListeners.add(listener)
    }

    fun removeOnIndicatorPositionChangedListener(listener: OnIndicatorPositionChangedListener) {
        positionListeners.remove(listener)
    }

    fun addOnIndicatorBearingChangedListener(listener: OnIndicatorBearingChangedListener) {
        if (listener !in bearingListeners) bearingListeners.add(listener)
    }

    fun removeOnIndicatorBearingChangedListener(listener: OnIndicatorBearingChangedListener) {
        bearingListeners.remove(listener)
    }
}

val MapView.location: LocationComponentPlugin
    get() = getPlugin<LocationComponentPlugin>("MAPBOX_LOCATION_COMPONENT_PLUGIN_ID")
        ?: LocationComponentPlugin().also { plugins["MAPBOX_LOCATION_COMPONENT_PLUGIN_ID"] = it }
