// Stand-in for the Mapbox Maps SDK (com.mapbox.maps, not served): the camera, screen and query
// value types, holding what they are built with.
package com.mapbox.maps

import androidx.annotation.DrawableRes
import android.graphics.Bitmap
import android.util.Log
import com.mapbox.bindgen.Value
import com.mapbox.geojson.Feature
import com.mapbox.geojson.Point

data class EdgeInsets(val top: Double, val left: Double, val bottom: Double, val right: Double)

data class ScreenCoordinate(val x: Double, val y: Double)

data class ScreenBox(val min: ScreenCoordinate, val max: ScreenCoordinate)

data class CoordinateBounds @JvmOverloads constructor(val southwest: Point, val northeast: Point, val infiniteBounds: Boolean = false) {
    fun southwest() = southwest
    fun northeast() = northeast
}

data class CameraState(
    val center: Point,
    val padding: EdgeInsets,
    val zoom: Double,
    val bearing: Double,
    val pitch: Double,
)

class CameraOptions private constructor(
    val center: Point?,
    val padding: EdgeInsets?,
    val anchor: ScreenCoordinate?,
    val zoom: Double?,
    val bearing: Double?,
    val pitch: Double?,
) {
    val isEmpty: Boolean
        get() = center == null && padding == null && anchor == null && zoom == null && bearing == null && pitch == null

    fun toBuilder() = Builder().center(center).padding(padding).anchor(anchor).zoom(zoom).bearing(bearing).pitch(pitch)

    override fun toString() = "CameraOptions(center=$center, padding=$padding, zoom=$zoom, bearing=$bearing, pitch=$pitch)"

    class Builder {
        private var center: Point? = null
        private var padding: EdgeInsets? = null
        private var anchor: ScreenCoordinate? = null
        private var zoom: Double? = null
        private var bearing: Double? = null
        private var pitch: Double? = null

        fun center(value: Point?) = apply { center = value }
        fun padding(value: EdgeInsets?) = apply { padding = value }
        fun anchor(value: ScreenCoordinate?) = apply { anchor = value }
        fun zoom(value: Double?) = apply { zoom = value }
        fun bearing(value: Double?) = apply { bearing = value }
        fun pitch(value: Double?) = apply { pitch = value }
        fun build() = CameraOptions(center, padding, anchor, zoom, bearing, pitch)
    }
}

data class CameraBounds(val bounds: CoordinateBounds?, val maxZoom: Double, val minZoom: Double, val maxPitch: Double, val minPitch: Double)

class CameraBoundsOptions private constructor(
    val bounds: CoordinateBounds?,
    val maxZoom: Double?,
    val minZoom: Double?,
    val maxPitch: Double?,
    val minPitch: Double?,
) {
    class Builder {
        private var bounds: CoordinateBounds? = null
        private var maxZoom: Double? = null
        private var minZoom: Double? = null
        private var maxPitch: Double? = null
        private var minPitch: Double? = null

        fun bounds(value: CoordinateBounds?) = apply { bounds = value }
        fun maxZoom(value: Double?) = apply { maxZoom = value }
        fun minZoom(value: Double?) = apply { minZoom = value }
        fun maxPitch(value: Double?) = apply { maxPitch = value }
        fun minPitch(value: Double?) = apply { minPitch = value }
        fun build() = CameraBoundsOptions(bounds, maxZoom, minZoom, maxPitch, minPitch)
    }
}

/**
 * Only a box or a single point can be queried here; the SDK also accepts a list of screen
 * coordinates.
 */
class RenderedQueryGeometry private constructor(val screenBox: ScreenBox?, val screenCoordinate: ScreenCoordinate?) {
    constructor(screenBox: ScreenBox) : this(screenBox, null)
    constructor(screenCoordinate: ScreenCoordinate) : this(null, screenCoordinate)
}

data class RenderedQueryOptions(val layerIds: List<String>?, val filter: Value?)

data class SourceQueryOptions(val sourceLayerIds: List<String>?, val filter: Value)

data class QueriedFeature(val feature: Feature, val source: String, val sourceLayer: String?, val state: Value)

data class QueriedRenderedFeature(val queriedFeature: QueriedFeature, val layers: List<String>)

data class QueriedSourceFeature(val queriedFeature: QueriedFeature)

data class LayerPosition(val above: String?, val below: String?, val at: Int?)

data class StyleObjectInfo(val id: String, val type: String)

class ImageHolder private constructor(@DrawableRes val drawableId: Int?, val bitmap: Bitmap?) {
    companion object {
        @JvmStatic
        fun from(@DrawableRes drawableId: Int) = ImageHolder(drawableId, null)

        @JvmStatic
        fun from(bitmap: Bitmap) = ImageHolder(null, bitmap)
    }
}

class MapboxStyleException(message: String) : RuntimeException(message)

object MapboxLogger {
    @JvmStatic
    fun logD(tag: String, message: String) { Log.d(tag, message) }

    @JvmStatic
    fun logI(tag: String, message: String) { Log.i(tag, message) }

    @JvmStatic
    fun logW(tag: String, message: String) { Log.w(tag, message) }

    @JvmStatic
    fun logE(tag: String, message: String) { Log.e(tag, message) }
}

fun interface QueryRenderedFeaturesCallback {
    fun run(features: com.mapbox.bindgen.Expected<String, List<QueriedRenderedFeature>>)
}

fun interface QuerySourceFeaturesCallback {
    fun run(features: com.mapbox.bindgen.Expected<String, List<QueriedSourceFeature>>)
}
