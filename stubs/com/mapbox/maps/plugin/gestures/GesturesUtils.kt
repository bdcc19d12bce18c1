// Stand-in for the Mapbox Maps SDK (com.mapbox.maps.plugin.gestures, not served): the gestures
// plugin holds its settings and listeners; no touch is read, so gestures reach the listeners only
// through the perform* calls.
package com.mapbox.maps.plugin.gestures

import com.mapbox.android.gestures.MoveGestureDetector
import com.mapbox.geojson.Point
import com.mapbox.maps.MapView
import com.mapbox.maps.MapboxMap
import com.mapbox.maps.ScreenCoordinate

fun interface OnMapClickListener {
    fun onMapClick(point: Point): Boolean
}

fun interface OnMapLongClickListener {
    fun onMapLongClick(point: Point): Boolean
}

interface OnMoveListener {
    fun onMoveBegin(detector: MoveGestureDetector)
    fun onMove(detector: MoveGestureDetector): Boolean
    fun onMoveEnd(detector: MoveGestureDetector)
}

class GesturesPlugin internal constructor(private val map: MapboxMap) {
    var rotateEnabled = true
    var pitchEnabled = true
    var scrollEnabled = true
    var pinchToZoomEnabled = true
    var doubleTapToZoomInEnabled = true
    var focalPoint: ScreenCoordinate? = null

    val mapClickListeners = ArrayList<OnMapClickListener>()
    val mapLongClickListeners = ArrayList<OnMapLongClickListener>()
    val moveListeners = ArrayList<OnMoveListener>()

    fun addOnMapClickListener(listener: OnMapClickListener) { mapClickListeners.add(listener) }
    fun removeOnMapClickListener(listener: OnMapClickListener) { mapClickListeners.remove(listener) }
    fun addOnMapLongClickListener(listener: OnMapLongClickListener) { mapLongClickListeners.add(listener) }
    fun removeOnMapLongClickListener(listener: OnMapLongClickListener) { mapLongClickListeners.remove(listener) }
    fun addOnMoveListener(listener: OnMoveListener) { moveListeners.add(listener) }
    fun removeOnMoveListener(listener: OnMoveListener) { moveListeners.remove(listener) }

    /** A tap at the point: listeners are asked in order until one consumes it. */
    fun performClick(point: Point): Boolean = mapClickListeners.toList().any { it.onMapClick(point) }

    fun performLongClick(point: Point): Boolean = mapLongClickListeners.toList().any { it.onMapLongClick(point) }

    /** A drag that ends with the camera at the given center. */
    fun performMove(center: Point) {
        val detector = MoveGestureDetector()
        moveListeners.toList().forEach { it.onMoveBegin(detector) }
        map.setCamera(com.mapbox.maps.CameraOptions.Builder().center(center).build())
        // onMove runs once, after the camera has moved, and its result is ignored. In the SDK, a
        // listener returning true from onMove keeps the map from moving.
        moveListeners.toList().forEach { it.onMove(detector) }
        moveListeners.toList().forEach { it.onMoveEnd(detector) }
    }
}

val MapView.gestures: GesturesPlugin
    get() = getPlugin<GesturesPlugin>("MAPBOX_GESTURES_PLUGIN_ID") ?: GesturesPlugin(getMapboxMap()).also { plugins["MAPBOX_GESTURES_PLUGIN_ID"] = it }

fun MapboxMap.addOnMapClickListener(listener: OnMapClickListener) = mapView.gestures.addOnMapClickListener(listener)

fun MapboxMap.removeOnMapClickListener(listener: OnMapClickListener) = mapView.gestures.removeOnMapClickListener(listener)

fun MapboxMap.addOnMapLongClickListener(listener: OnMapLongClickListener) = mapView.gestures.addOnMapLongClickListener(listener)

fun MapboxMap.removeOnMapLongClickListener(listener: OnMapLongClickListener) = mapView.gestures.removeOnMapLongClickListener(listener)

fun MapboxMap.addOnMoveListener(listener: OnMoveListener) = mapView.gestures.addOnMoveListener(listener)

fun MapboxMap.removeOnMoveListener(listener: OnMoveListener) = mapView.gestures.removeOnMoveListener(listener)
