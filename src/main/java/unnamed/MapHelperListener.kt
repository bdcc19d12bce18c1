package unnamed

import com.mapbox.geojson.Feature
import com.mapbox.geojson.Point

/**
 * What a screen holding a MapboxHelper hears from its map.
 */
interface MapHelperListener {
    /** The style has loaded and parsed; the map is ready. */
    fun onMapReady()

    /** A tap, with the feature chosen under it, or null when none was hit. */
    fun onFeatureClick(feature: Feature?)

    fun onMapLongClick(point: Point)

    fun onGpsEnabled()

    fun onGpsDisabled()

    fun onCameraMoveStarted() {}

    fun onCameraIdle() {}

    fun updateCameraTracking(
        isFollowing: Boolean,
        isDriving: Boolean,
        positionTracking: Boolean,
        bearingTracking: Boolean,
        speed: Double
    ) {
    }
}
