// Stand-in for the Mapbox Maps SDK (com.mapbox.maps, not served): the map holds its camera, camera
// bounds and loaded style. Screen positions use a north-up Web Mercator projection (512 px tiles)
// around the camera center placed in the middle of the padded view. Style loads and queries answer
// on the main looper, as the SDK does; nothing is drawn or downloaded.
package com.mapbox.maps

import android.os.Handler
import android.os.Looper
import com.mapbox.bindgen.ExpectedFactory
import com.mapbox.bindgen.Value
import com.mapbox.common.Cancelable
import com.mapbox.geojson.Feature
import com.mapbox.geojson.Geometry
import com.mapbox.geojson.LineString
import com.mapbox.geojson.MultiLineString
import com.mapbox.geojson.MultiPoint
import com.mapbox.geojson.MultiPolygon
import com.mapbox.geojson.Point
import com.mapbox.geojson.Polygon
import com.mapbox.maps.extension.style.expressions.generated.Expression
import com.mapbox.maps.extension.style.layers.SourceLayer
import com.mapbox.maps.extension.style.layers.properties.generated.Visibility
import com.mapbox.maps.extension.style.sources.generated.GeoJsonSource
import kotlin.math.PI
import kotlin.math.atan
import kotlin.math.exp
import kotlin.math.ln
import kotlin.math.log2
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sinh
import kotlin.math.tan

class MapboxMap internal constructor(internal val mapView: MapView) {

    private val handler = Handler(Looper.getMainLooper())

    private var camera = CameraState(Point.fromLngLat(0.0, 0.0), EdgeInsets(0.0, 0.0, 0.0, 0.0), 0.0, 0.0, 0.0)
    private var cameraBounds = CameraBounds(null, 22.0, 0.0, 85.0, 0.0)
    private var loadedStyle: Style? = null
    private var destroyed = false

    /** Every style string passed to loadStyle, oldest first. */
    val loadedStyles = ArrayList<String>()

    val cameraState: CameraState
        @JvmName("cameraStateProperty") get() = camera

    fun getCameraState(): CameraState = camera

    val style: Style?
        @JvmName("styleProperty") get() = loadedStyle

    fun getStyle(): Style? = loadedStyle

    /**
     * This only answers when a style is already loaded. While a load is pending or none has
     * started, the callback is dropped, whereas the SDK calls it once the style finishes loading.
     */
    fun getStyle(onStyleLoaded: Style.OnStyleLoaded) {
        loadedStyle?.let { onStyleLoaded.onStyleLoaded(it) }
    }

    fun isStyleLoaded() = loadedStyle != null

    fun isValid() = !destroyed

    /** Called by the destroyed MapView: a style load still pending is dropped, with its callback. */
    internal fun onDestroy() {
        destroyed = true
    }

    /** Loads a style URI or JSON text; the style is set and the callback runs on the main looper, unless the map is destroyed first. */
    @JvmOverloads
    fun loadStyle(style: String, onStyleLoaded: Style.OnStyleLoaded? = null) {
        loadedStyles.add(style)
        loadedStyle = null
        handler.post {
            if (destroyed) return@post
            val loaded = Style(style)
            loadedStyle = loaded
            onStyleLoaded?.onStyleLoaded(loaded)
        }
    }

    fun setCamera(options: CameraOptions) {
        // Only zoom is held inside the camera bounds; center and pitch are stored as given, unlike
        // the SDK, which also keeps them within the bounds. The anchor option is ignored.
        camera = CameraState(
            options.center ?: camera.center,
            options.padding ?: camera.padding,
            (options.zoom ?: camera.zoom).coerceIn(cameraBounds.minZoom, cameraBounds.maxZoom),
            options.bearing ?: camera.bearing,
            options.pitch ?: camera.pitch,
        )
    }

    fun getBounds(): CameraBounds = cameraBounds

    fun setBounds(options: CameraBoundsOptions) {
        cameraBounds = CameraBounds(
            options.bounds ?: cameraBounds.bounds,
            options.maxZoom ?: cameraBounds.maxZoom,
            options.minZoom ?: cameraBounds.minZoom,
            options.maxPitch ?: cameraBounds.maxPitch,
            options.minPitch ?: cameraBounds.minPitch,
        )
        setCamera(CameraOptions.Builder().build())
    }

    private fun worldSize(zoom: Double) = 512.0 * Math.pow(2.0, zoom)

    private fun mercatorX(point: Point, zoom: Double) = (point.longitude() + 180.0) / 360.0 * worldSize(zoom)

    private fun mercatorY(point: Point, zoom: Double): Double {
        val lat = Math.toRadians(point.latitude().coerceIn(-85.05112878, 85.05112878))
        return (1.0 - ln(tan(lat) + 1.0 / kotlin.math.cos(lat)) / PI) / 2.0 * worldSize(zoom)
    }

    private fun screenCenter(): ScreenCoordinate {
        val p = camera.padding
        return ScreenCoordinate(
            p.left + (mapView.width - p.left - p.right) / 2.0,
            p.top + (mapView.height - p.top - p.bottom) / 2.0,
        )
    }

    fun pixelForCoordinate(coordinate: Point): ScreenCoordinate {
        val center = screenCenter()
        return ScreenCoordinate(
            center.x + mercatorX(coordinate, camera.zoom) - mercatorX(camera.center, camera.zoom),
            center.y + mercatorY(coordinate, camera.zoom) - mercatorY(camera.center, camera.zoom),
        )
    }

    fun coordinateForPixel(pixel: ScreenCoordinate): Point {
        val center = screenCenter()
        val size = worldSize(camera.zoom)
        val x = mercatorX(camera.center, camera.zoom) + pixel.x - center.x
        val y = mercatorY(camera.center, camera.zoom) + pixel.y - center.y
        val lng = x / size * 360.0 - 180.0
        val lat = Math.toDegrees(atan(sinh(PI * (1.0 - 2.0 * y / size))))
        return Point.fromLngLat(lng, lat)
    }

    /** Center and zoom that fit the bounds inside the view less the padding, capped by maxZoom. */
    @JvmOverloads
    fun cameraForCoordinateBounds(
        bounds: CoordinateBounds,
        padding: EdgeInsets? = null,
        bearing: Double? = null,
        pitch: Double? = null,
        maxZoom: Double? = null,
        offset: ScreenCoordinate? = null,
    ): CameraOptions {
        // The offset argument is ignored, and bearing and pitch only pass into the result, while
        // the SDK uses all three when fitting the bounds.
        val sw = bounds.southwest
        val ne = bounds.northeast
        val width = max(1.0, mapView.width - (padding?.left ?: 0.0) - (padding?.right ?: 0.0))
        val height = max(1.0, mapView.height - (padding?.top ?: 0.0) - (padding?.bottom ?: 0.0))
        val spanX = max(1e-9, mercatorX(ne, 0.0) - mercatorX(sw, 0.0))
        val spanY = max(1e-9, mercatorY(sw, 0.0) - mercatorY(ne, 0.0))
        val zoom = min(log2(min(width / spanX, height / spanY)), min(maxZoom ?: cameraBounds.maxZoom, cameraBounds.maxZoom))
            .coerceAtLeast(cameraBounds.minZoom)
        val midX = (mercatorX(sw, 0.0) + mercatorX(ne, 0.0)) / 2.0 / 512.0
        val midY = (mercatorY(sw, 0.0) + mercatorY(ne, 0.0)) / 2.0 / 512.0
        val center = Point.fromLngLat(midX * 360.0 - 180.0, Math.toDegrees(atan(sinh(PI * (1.0 - 2.0 * midY)))))
        return CameraOptions.Builder().center(center).zoom(zoom).bearing(bearing ?: camera.bearing).pitch(pitch ?: camera.pitch).build()
    }

    private fun filterOf(value: Value?): Expression? = when (value) {
        null -> null
        is Expression -> value
        else -> if (value.contents == null) null else Expression.fromRaw(value.toJson())
    }

    private fun points(geometry: Geometry?): List<Point> = when (geometry) {
        is Point -> listOf(geometry)
        is MultiPoint -> geometry.coordinates()
        is LineString -> geometry.coordinates()
        is MultiLineString -> geometry.coordinates().flatten()
        is Polygon -> geometry.coordinates().flatten()
        is MultiPolygon -> geometry.coordinates().flatten().flatten()
        else -> emptyList()
    }

    /** Features of the GeoJSON sources under the queried layers that lie in the box or at the point. */
    fun queryRenderedFeatures(
        geometry: RenderedQueryGeometry,
        options: RenderedQueryOptions,
        callback: QueryRenderedFeaturesCallback,
    ): Cancelable {
        val style = loadedStyle
        val box = geometry.screenBox ?: geometry.screenCoordinate!!.let { ScreenBox(it, it) }
        val result = ArrayList<QueriedRenderedFeature>()
        // A feature matches when any of its vertices projects into the box, not by its drawn
        // shape, so a line crossing the box with no vertex inside is missed. Only GeoJSON sources
        // are searched.
        style?.layers?.filterIsInstance<SourceLayer>()?.filter {
            (options.layerIds == null || it.layerId in options.layerIds) && it.visibility != Visibility.NONE
        }?.forEach { layer ->
            val source = style.sources[layer.sourceId] as? GeoJsonSource ?: return@forEach
            val filter = filterOf(options.filter)
            source.features.filter { feature ->
                (layer.filter?.evaluate(feature) ?: true) == true &&
                    (filter?.evaluate(feature) ?: true) == true &&
                    points(feature.geometry()).any { point ->
                        val pixel = pixelForCoordinate(point)
                        pixel.x >= box.min.x && pixel.x <= box.max.x && pixel.y >= box.min.y && pixel.y <= box.max.y
                    }
            }.forEach { feature ->
                result.add(QueriedRenderedFeature(QueriedFeature(feature, layer.sourceId, layer.sourceLayer, Value.nullValue()), listOf(layer.layerId)))
            }
        }
        handler.post {
            if (style == null) callback.run(ExpectedFactory.createError("style is not loaded"))
            else callback.run(ExpectedFactory.createValue(result))
        }
        return Cancelable { }
    }

    /** Features of a GeoJSON source that pass the filter; a vector source has none loaded here. */
    fun querySourceFeatures(
        sourceId: String,
        options: SourceQueryOptions,
        callback: QuerySourceFeaturesCallback,
    ): Cancelable {
        // The source-layer ids in the options are ignored, and a vector source answers an empty
        // list, since no tiles are loaded.
        val source = loadedStyle?.sources?.get(sourceId)
        val filter = filterOf(options.filter)
        val features = (source as? GeoJsonSource)?.features?.filter { (filter?.evaluate(it) ?: true) == true }
            ?.map { QueriedSourceFeature(QueriedFeature(it, sourceId, null, Value.nullValue())) }
        handler.post {
            if (source == null) callback.run(ExpectedFactory.createError("source $sourceId is not in style"))
            else callback.run(ExpectedFactory.createValue(features ?: emptyList()))
        }
        return Cancelable { }
    }
}
