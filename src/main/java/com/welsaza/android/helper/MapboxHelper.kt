/*
 * Wraps one Mapbox MapView for the app: it configures the map, loads a style whose JSON is parsed
 * into a MapStyle, and then offers camera moves, feature queries, source and layer edits and
 * device-location tracking. The helper counts as ready only while mapStyle is non-null, which
 * happens once a style has finished loading. Until then most public methods return early, return
 * null or report an error, and setStyle clears the ready state again while a new style loads. Taps
 * become one chosen feature through a rendered-feature query that is passed to MapEventListener.
 * Location tracking combines a device location provider (for speed), a GPS broadcast receiver and
 * the location component's indicator listeners; startTracking and stopTracking pair registration
 * with removal.
 */
package com.welsaza.android.helper

import logging.Logger

import geometry.GeoMath

import android.Manifest
import android.animation.Animator
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.graphics.RectF
import android.location.LocationManager
import android.os.Handler
import android.os.Looper

import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity

import com.mapbox.android.gestures.MoveGestureDetector
import com.mapbox.bindgen.Expected
import com.mapbox.common.location.Location
import com.mapbox.common.location.LocationObserver
import com.mapbox.common.location.LocationServiceFactory
import com.mapbox.geojson.BoundingBox
import com.mapbox.geojson.Feature
import com.mapbox.geojson.FeatureCollection
import com.mapbox.geojson.LineString
import com.mapbox.geojson.Point
import com.mapbox.maps.CameraBoundsOptions
import com.mapbox.maps.CameraOptions
import com.mapbox.maps.CameraState
import com.mapbox.maps.CoordinateBounds
import com.mapbox.maps.EdgeInsets
import com.mapbox.maps.ImageHolder
import com.mapbox.maps.MapView
import com.mapbox.maps.QueriedFeature
import com.mapbox.maps.QueriedRenderedFeature
import com.mapbox.maps.QueriedSourceFeature
import com.mapbox.maps.RenderedQueryGeometry
import com.mapbox.maps.RenderedQueryOptions
import com.mapbox.maps.ScreenBox
import com.mapbox.maps.ScreenCoordinate
import com.mapbox.maps.SourceQueryOptions
import com.mapbox.maps.Style
import com.mapbox.maps.extension.style.expressions.dsl.generated.interpolate
import com.mapbox.maps.extension.style.expressions.generated.Expression
import com.mapbox.maps.extension.style.layers.Layer
import com.mapbox.maps.extension.style.layers.addLayer
import com.mapbox.maps.extension.style.layers.addLayerAt
import com.mapbox.maps.extension.style.layers.getLayer
import com.mapbox.maps.extension.style.layers.generated.CircleLayer
import com.mapbox.maps.extension.style.layers.generated.FillLayer
import com.mapbox.maps.extension.style.layers.generated.LineLayer
import com.mapbox.maps.extension.style.layers.generated.SymbolLayer
import com.mapbox.maps.extension.style.layers.properties.generated.Visibility
import com.mapbox.maps.extension.style.sources.Source
import com.mapbox.maps.extension.style.sources.addSource
import com.mapbox.maps.extension.style.sources.getSource
import com.mapbox.maps.extension.style.sources.getSourceAs
import com.mapbox.maps.extension.style.sources.generated.GeoJsonSource
import com.mapbox.maps.extension.style.sources.generated.VectorSource
import com.mapbox.maps.plugin.LocationPuck2D
import com.mapbox.maps.plugin.animation.MapAnimationOptions
import com.mapbox.maps.plugin.animation.camera
import com.mapbox.maps.plugin.compass.compass
import com.mapbox.maps.plugin.gestures.OnMoveListener
import com.mapbox.maps.plugin.gestures.addOnMapClickListener
import com.mapbox.maps.plugin.gestures.addOnMapLongClickListener
import com.mapbox.maps.plugin.gestures.addOnMoveListener
import com.mapbox.maps.plugin.gestures.gestures
import com.mapbox.maps.plugin.locationcomponent.OnIndicatorBearingChangedListener
import com.mapbox.maps.plugin.locationcomponent.OnIndicatorPositionChangedListener
import com.mapbox.maps.plugin.locationcomponent.location
import com.mapbox.maps.plugin.scalebar.scalebar
import com.welsaza.android.R
import com.welsaza.android.cache.UserCache
import com.welsaza.android.model.business.MapSettings
import com.welsaza.android.model.business.MapStyle
import com.welsaza.android.tracking.TrackHelper
import com.welsaza.android.util.AnimUtils
import com.welsaza.android.util.CameraUtils
import com.welsaza.android.util.JsonUtils
import com.welsaza.android.util.LocationUtils
import com.welsaza.android.util.extension.getCenter
import com.welsaza.android.util.extension.getSourceId
import com.welsaza.android.util.extension.setPadding

import kotlin.math.min

/**
 * Binds one MapView. context must be a FragmentActivity, because the drag callbacks and
 * centerOnLocation cast it. styleUrl is loaded with "?fresh=true" appended.
 */
class MapboxHelper(
    private val context: Context,
    private val mapView: MapView,
    styleUrl: String,
    private val listener: MapEventListener,
    compassEnabled: Boolean = false,
    rotateEnabled: Boolean = false,
    pitchEnabled: Boolean = false,
) {

    companion object {
        private const val TAG = "MapboxHelper"
    }

    /**
     * Parsed JSON of the loaded style; non-null means ready (see isReady). It is null before the
     * first load and again during a setStyle reload.
     */
    private var mapStyle: MapStyle? = null
    /**
     * Paddings are kept here so the style callback can reapply them and fitBounds and
     * setLocationEnabled can reuse them; the setters skip work when the value is unchanged.
     */
    private var topPadding = 0.0
    private var bottomPadding = 0.0

    /**
     * locationEnabled picks the directional puck and allows bearing tracking; tracking makes the
     * camera follow the puck; speed is the last reported device speed, read by
     * updateLocationTracking.
     */
    private var locationEnabled = false
    private var tracking = false
    private var speed = 0.0

    /**
     * True between a setStyle load request and onStyleSet, so a second setStyle call in that
     * window is dropped.
     */
    private var styleLoading = false

    /**
     * Half the marker size in pixels, so the tap query box is one marker wide and tall.
     */
    private val hitRadius by lazy { context.resources.getDimension(R.dimen.marker_size) / 2 }
    /**
     * Width and height of the hit rectangle built around a point feature in getHitRect.
     */
    private val hitWidth by lazy { context.resources.getDimension(R.dimen.display_size) }

    private val hitHeight by lazy { context.resources.getDimension(R.dimen.display_bounds) }

    /**
     * Main-thread handler used only to delay the camera-idle report after a drag; any drag
     * movement clears its pending posts.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Layers searched by tap queries; filled by addLayerIds and never cleared here.
     */
    private val layerIds = ArrayList<String>()
    /**
     * Features waiting on an in-flight source query in addFeatures, keyed by source id; a key is
     * present while a query for that source is running.
     */
    private val pendingFeatures = HashMap<String, MutableList<Feature>>()
    /**
     * Forwards system location-provider changes as GPS enabled or disabled events, reading the
     * current GPS state rather than the intent's extras.
     */
    private val locationReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.action == LocationManager.PROVIDERS_CHANGED_ACTION) {
                if (LocationUtils.isGpsEnabled(context))
                    listener.onGpsEnabled()
                else
                    listener.onGpsDisabled()
            }
        }
    }

    /**
     * Created on first use by startTracking or stopTracking; the Expected result is checked and an
     * error becomes a RuntimeException, so that first call can throw.
     */
    private val locationProvider by lazy {
        LocationServiceFactory.getOrCreate()
            .getDeviceLocationProvider(null)
            .also {
                if (!it.isValue)
                    throw RuntimeException("Could not get location provider: ${it.error?.message}")
            }.value ?: throw IllegalStateException("missing location provider value")
    }

    /**
     * Device location updates only feed speed into tracking; the camera's position and bearing
     * come from the location component listeners below.
     */
    private val locationObserver = LocationObserver { locations ->
        onLocationUpdate(locations)
    }

    /**
     * Registered only while tracking with location enabled at a speed of 3.0 or more; turns the
     * camera to the puck's bearing.
     */
    private val bearingListener = OnIndicatorBearingChangedListener {
        rotateCamera(it)
    }

    /**
     * Registered while tracking; keeps the camera centered on the puck.
     */
    private val positionListener = OnIndicatorPositionChangedListener {
        moveCameraCenter(it)
    }

    init {
        mapView.scalebar.enabled = false
        mapView.compass.enabled = compassEnabled
        mapView.gestures.rotateEnabled = rotateEnabled
        mapView.gestures.pitchEnabled = pitchEnabled

        val map = mapView.mapboxMap
        // Caps zoom at 19; fitBounds lowers this cap for a moment.
        map.setBounds(
            CameraBoundsOptions.Builder()
                .maxZoom(19.0)
                .build()
        )

        // Starts from the cached last camera center, when the cache has one, at zoom 16.
        map.setCamera(
            CameraOptions.Builder()
                .center(UserCache.getLastCameraPosition2()?.center)
                .zoom(16.0)
                .build()
        )

        // The callback parses the style JSON and throws if it can't, so nothing below runs and the
        // helper stays not ready. Gesture and click listeners are attached only here, after the
        // first style load.
        map.loadStyle("$styleUrl?fresh=true") {
            val styleJSON = it.styleJSON
            mapStyle = JsonUtils.fromJson<MapStyle>(styleJSON)
                ?: throw IllegalStateException("could not parse MapStyle from style json")
            updateLocationPuck()
            // Keeps the current center but turns the bearing back to north.
            map.setCamera(
                CameraOptions.Builder()
                    .center(map.cameraState.center)
                    .bearing(0.0)
                    .build()
            )
            // Padding set before the style loaded only updated the fields, so it is applied here.
            map.setPadding(top = topPadding, bottom = bottomPadding)
            map.addOnMoveListener(object : OnMoveListener {
                override fun onMoveBegin(detector: MoveGestureDetector) {
                    // Cancels a pending delayed idle report so it can't fire while a new drag is
                    // in progress.
                    handler.removeCallbacksAndMessages(null)
                    CameraUtils.onCameraMoveStarted(context as FragmentActivity, map.cameraState, true)
                }

                override fun onMove(detector: MoveGestureDetector): Boolean {
                    handler.removeCallbacksAndMessages(null)
                    CameraUtils.onCameraMove(context as FragmentActivity, map.cameraState)
                    // Returning false leaves the map's own panning in effect.
                    return false
                }

                override fun onMoveEnd(detector: MoveGestureDetector) {
                    // Reports idle 100 ms after the drag ends; a drag that starts within that
                    // delay cancels the report.
                    handler.postDelayed({
                        CameraUtils.onCameraIdle(context as FragmentActivity, map.cameraState)
                    }, 100L)
                }
            })
            map.addOnMapClickListener { point ->
                handleMapClick(point)
            }
            map.addOnMapLongClickListener { point ->
                handleMapLongClick(point)
            }
            // Sent after the listeners are attached and the helper is ready.
            listener.onStyleLoaded()
        }
    }

    /**
     * Returns true so the click counts as handled, even when not ready; when ready but no feature
     * is found, the listener receives null.
     */
    private fun handleMapClick(it: Point): Boolean {
        if (isReady()) {
            queryFeaturesAt(it) { feature ->
                listener.onMapClick(feature)
            }
        }
        return true
    }

    private fun handleMapLongClick(it: Point): Boolean {
        if (isReady()) {
            listener.onMapLongClick(it)
        }
        return true
    }

    /**
     * Only the newest location of a batch is used; a location without a speed is ignored.
     */
    private fun onLocationUpdate(locations: List<Location>) {
        val location = locations.lastOrNull() ?: return
        val speed = location.speed ?: return
        updateSpeed(speed)
    }

    /**
     * Fits bbox into view with a margin of the pane_top_h dimension on every side, added to
     * topPadding at the top and to bottom (or bottomPadding) at the bottom. The duration is the
     * platform short animation time when animated, else 0; function runs when the animation ends.
     * Does nothing when not ready.
     */
    fun fitBounds(
        bbox: BoundingBox,
        animated: Boolean = false,
        bottom: Double? = null,
        function: (() -> Unit)? = null
    ) {
        if (!isReady()) {
            return
        }
        val paddingPx = context.resources.getDimension(R.dimen.pane_top_h).toDouble()
        val map = mapView.mapboxMap
        // Remembers the current zoom cap, limited to 25, so it can be restored afterwards.
        val maxZoom = min(map.getBounds().maxZoom, 25.0)
        // Lowers the zoom cap to 15 around the camera computation and the start of the ease.
        map.setBounds(
            CameraBoundsOptions.Builder()
                .maxZoom(15.0)
                .build()
        )
        val camera = map.cameraForCoordinateBounds(
            CoordinateBounds(bbox.southwest(), bbox.northeast()),
            EdgeInsets(paddingPx + topPadding, paddingPx, (bottom ?: bottomPadding) + paddingPx, paddingPx),
        )
        mapView.camera.easeTo(
            camera,
            MapAnimationOptions.Builder()
                .duration(if (animated) context.resources.getInteger(android.R.integer.config_shortAnimTime).toLong() else 0L)
                .build(),
            function?.let {
                object : AnimUtils.AnimatorListenerImpl() {
                    override fun onAnimationEnd(animation: Animator) {
                        it()
                    }
                }
            }
        )
        // The earlier cap is restored as soon as easeTo has been issued, not when the animation
        // ends.
        map.setBounds(
            CameraBoundsOptions.Builder()
                .maxZoom(maxZoom)
                .build()
        )
    }

    /**
     * Moves the center to point at zoom (16 by default), with the same duration and completion
     * rules as fitBounds.
     */
    fun animateToPoint(
        point: Point,
        zoom: Double = 16.0,
        animated: Boolean = false,
        function: (() -> Unit)? = null
    ) {
        if (!isReady()) {
            return
        }
        mapView.camera.easeTo(
            CameraOptions.Builder()
                .center(point)
                .zoom(zoom)
                .build(),
            MapAnimationOptions.Builder()
                .duration(if (animated) context.resources.getInteger(android.R.integer.config_shortAnimTime).toLong() else 0L)
                .build(),
            function?.let {
                object : AnimUtils.AnimatorListenerImpl() {
                    override fun onAnimationEnd(animation: Animator) {
                        it()
                    }
                }
            }
        )
    }

    /**
     * Looks up one feature by id in a source. onResult gets null when not ready or nothing
     * matches, otherwise the first match; the id is compared with featureId as a string literal.
     */
    fun queryFeatureById(
        sourceId: String,
        featureId: String,
        onResult: (Feature?) -> Unit,
    ) {
        if (!isReady()) {
            onResult(null)
        } else {
            querySourceFeatures(
                sourceId,
                Expression.eq(
                    Expression.id(),
                    Expression.literal(featureId)
                )
            ) {
                onResult(it.firstOrNull())
            }
        }
    }

    /**
     * Returns every feature of the source through an unfiltered query, or an empty list when not
     * ready.
     */
    fun queryFeatures(
        sourceId: String,
        onResult: (List<Feature>) -> Unit,
    ) {
        if (!isReady()) {
            onResult(emptyList())
        } else {
            querySourceFeatures(sourceId, onResult = onResult)
        }
    }

    /**
     * Searches searchedSources in order for the feature whose id equals tileId, as a number or as
     * its string form (42 or "42"). type names the source layer used in vector sources. onResult
     * gets the first hit or null. Unlike the other queries, this needs only a loaded style, not
     * isReady.
     */
    fun queryStyleFeatures(
        styleSources: Map<String, MapStyle.Source>,
        searchedSources: List<MapSettings.Source>,
        type: String,
        tileId: Int,
        onResult: (Feature?) -> Unit
    ) {
        val style = mapView.mapboxMap.style ?: return onResult(null)
        querySourcesRecursive(style, styleSources, searchedSources, 0, type, tileId, Expression.any(
            Expression.eq(Expression.id(), Expression.literal(tileId)),
            Expression.eq(Expression.id(), Expression.literal(tileId.toString()))
        )) {
            onResult(it)
        }
    }

    /**
     * Throws when no style has been parsed; check isReady first.
     */
    fun getMapStyle(): MapStyle = mapStyle ?: throw IllegalStateException("missing style")

    fun isReady(): Boolean {
        return this.mapStyle != null
    }

    /**
     * Needs the ready state and location permission, otherwise returns without calling onDone.
     * With a last known location it eases there; without one it reports the current camera as idle
     * and calls onDone at once.
     */
    fun centerOnLocation(animate: Boolean = false, zoom: Double = 16.0, onDone: (() -> Unit)? = null) {
        if (!isReady()) {
            return
        }
        if (LocationUtils.isLocationGranted(context)) {
            LocationUtils.getLastLocation(context) { location ->
                if (location != null) {
                    val point = Point.fromLngLat(location.longitude, location.latitude)
                    animateToPoint(point, zoom, animate, onDone)
                } else {
                    CameraUtils.onCameraIdle(context as FragmentActivity, mapView.mapboxMap.cameraState)
                    onDone?.invoke()
                }
            }
        }
    }

    /**
     * Enables the location component only with fine location permission; without it the settings
     * are left unchanged.
     */
    private fun updateLocationPuck() {
        if (!isReady()) {
            return
        }
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            mapView.location.updateSettings {
                setEnabled(true)
                setLocationPuck(
                    LocationPuck2D(
                        topImage = null,
                        bearingImage = ImageHolder.from(if (isLocationEnabled()) R.drawable.ic_location_puck_directional else R.drawable.ic_location_puck),
                        shadowImage = ImageHolder.from(R.drawable.ic_location_puck_shadow),
                        scaleExpression = interpolate {
                            linear()
                            zoom()
                            stop {
                                literal(0.0)
                                literal(0.6)
                            }
                            stop {
                                literal(20.0)
                                literal(1.0)
                            }
                        }.toJson()
                    )
                )
            }
        }
    }

    fun refreshLocationPuck() {
        updateLocationPuck()
    }

    /**
     * Registers the GPS-change receiver and starts device location updates; stopTracking undoes
     * both.
     */
    fun startTracking() {
        ContextCompat.registerReceiver(context, locationReceiver, IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION), 4)
        locationProvider.addLocationObserver(locationObserver)
    }

    fun stopTracking() {
        locationProvider.removeLocationObserver(locationObserver)
        // unregisterReceiver throws IllegalArgumentException when the receiver isn't registered,
        // so calling stopTracking without startTracking is tolerated.
        try {
            context.unregisterReceiver(locationReceiver)
        } catch (ignored: IllegalArgumentException) {
        }
    }

    fun removeLayer(layerId: String) {
        if (!isReady()) {
            return
        }
        mapView.mapboxMap.style?.removeStyleLayer(layerId)
    }

    /**
     * Swaps a source for a new one with the same id while keeping the layers that use it: those
     * layers are removed before the source and re-added after the new source exists. Throws when
     * not ready.
     */
    fun replaceSource(source: Source) {
        if (!isReady()) {
            throw IllegalStateException("requested refresh source while not ready")
        }
        val style = mapView.mapboxMap.style ?: return
        // layers using the source, keyed by their position in the style
        val layersToReAdd = sortedMapOf<Int, Layer>()
        // Indices come from the style's layer order, so the sorted map restores the layers bottom
        // to top.
        style.styleLayers.forEachIndexed { index, styleLayer ->
            val layer = style.getLayer(styleLayer.id)
            if (layer != null && layer.getSourceId() == source.sourceId) {
                layersToReAdd[index] = layer
            }
        }
        layersToReAdd.forEach { (_, layer) -> style.removeStyleLayer(layer.layerId) }
        style.removeStyleSource(source.sourceId)
        style.addSource(source)
        // Ascending re-insertion keeps positions right. With matching layers at 2 and 5 out of 8,
        // six remain; layer 2 goes back at index 2 (seven layers), then layer 5 goes at index 5.
        // An index past the current end is appended.
        layersToReAdd.forEach { (index, layer) ->
            when {
                index < style.styleLayers.size -> style.addLayerAt(layer, index)
                else -> style.addLayer(layer)
            }
        }
    }

    /**
     * Eases back to north with no tilt around the current center; runs whether or not the helper
     * is ready.
     */
    fun resetBearing() {
        mapView.camera.easeTo(
            CameraOptions.Builder()
                .center(mapView.mapboxMap.cameraState.center)
                .bearing(0.0)
                .pitch(0.0)
                .build()
        )
    }

    /**
     * Converts a view pixel to map coordinates; null when not ready.
     */
    fun screenToCoordinate(x: Double, y: Double): Point? {
        return if (isReady()) {
            mapView.mapboxMap.coordinateForPixel(ScreenCoordinate(x, y))
        } else {
            null
        }
    }

    /**
     * Only the center of position is used; bearing is reset to 0, and zoom and pitch are not set.
     */
    fun setCameraState(position: CameraState) {
        mapView.mapboxMap.setCamera(
            CameraOptions.Builder()
                .center(position.center)
                .bearing(0.0)
                .build()
        )
    }

    /**
     * Ignored when the value is unchanged or location permission is missing, so the flag can't
     * turn on without permission. While enabled, the top padding becomes half the measured view
     * height (1600 px gives 800); disabling restores topPadding.
     */
    fun setLocationEnabled(enable: Boolean) {
        if (enable == locationEnabled) {
            return
        }
        if (!LocationUtils.isLocationGranted(context)) {
            return
        }
        locationEnabled = enable
        updateLocationPuck()
        updateLocationTracking()
        // setTopPadding doesn't check locationEnabled, so a later call replaces this value.
        val newTopPadding = when {
            enable -> mapView.measuredHeight * 0.5
            else -> topPadding
        }
        mapView.mapboxMap.setPadding(top = newTopPadding, bottom = bottomPadding)
    }

    /**
     * The filter is applied only to line, circle, fill and symbol layers; other layer types and
     * unknown ids are left as they are.
     */
    fun setLayerFilter(layerId: String, filter: Expression) {
        if (!isReady()) {
            return
        }
        when (val layer = mapView.mapboxMap.style?.getLayer(layerId)) {
            is LineLayer -> layer.filter(filter)
            is CircleLayer -> layer.filter(filter)
            is FillLayer -> layer.filter(filter)
            is SymbolLayer -> layer.filter(filter)
        }
    }

    /**
     * Turning tracking off stops running camera animations, including easeTo calls made by this
     * class; the puck and listeners are updated afterwards.
     */
    fun setTrackingEnabled(enabled: Boolean) {
        if (!isReady()) {
            return
        }
        tracking = enabled
        if (!enabled) {
            mapView.camera.cancelAllAnimators()
        }
        updateLocationPuck()
        updateLocationTracking()
    }

    /**
     * Ids with no matching layer are skipped.
     */
    fun setLayersVisible(layerIds: List<String>, visible: Boolean) {
        if (!isReady()) {
            return
        }
        val style = mapView.mapboxMap.style ?: return
        val visibility = if (visible) Visibility.VISIBLE else Visibility.NONE
        layerIds.forEach {
            style.getLayer(it)?.visibility(visibility)
        }
    }

    /**
     * Stored even before ready so the style callback can apply it; only the bottom value is passed
     * to setPadding.
     */
    fun setBottomPadding(padding: Double) {
        if (bottomPadding == padding) {
            return
        }
        bottomPadding = padding
        if (isReady()) {
            mapView.mapboxMap.setPadding(bottom = padding)
        }
    }

    fun setTopPadding(padding: Double) {
        if (topPadding == padding) {
            return
        }
        topPadding = padding
        if (isReady()) {
            mapView.mapboxMap.setPadding(top = padding)
        }
    }

    /**
     * Ids are appended, so adding the same id twice keeps a duplicate.
     */
    fun addLayerIds(layerIds: List<String>) {
        this.layerIds.addAll(layerIds)
    }

    /**
     * Merges features into a GeoJSON source while keeping the ones already there. The first call
     * for a source stores its features and queries the source; calls made before that query
     * returns are only appended. Example: add A, then B before the result arrives, with X already
     * in the source; the result sets X, A, B and clears the pending entry.
     */
    fun addFeatures(sourceId: String, features: List<Feature>) {
        pendingFeatures[sourceId]?.let {
            it.addAll(features)
            return
        }
        pendingFeatures[sourceId] = features.toMutableList()
        querySourceFeatures(sourceId) {
            setFeatures(sourceId, it + (pendingFeatures.remove(sourceId) ?: emptyList()))
        }
    }

    /**
     * Null entries are dropped before the collection is built.
     */
    fun setFeatures(sourceId: String, features: List<Feature?>) {
        setFeatureCollection(sourceId, FeatureCollection.fromFeatures(features.filterNotNull()))
    }

    /**
     * Only GeoJSON sources are emptied; other source types and missing ids are ignored.
     */
    fun clearSource(sourceId: String) {
        if (!isReady()) {
            return
        }
        val style = mapView.mapboxMap.style ?: return
        val source = style.getSource(sourceId) ?: return
        if (source is GeoJsonSource) {
            source.featureCollection(FeatureCollection.fromFeatures(emptyList()))
        }
    }

    /**
     * Replaces the whole content of a GeoJSON source with the given features; passing none empties
     * it.
     */
    fun replaceFeatures(sourceId: String, vararg features: Feature) {
        val collection = FeatureCollection.fromFeatures(features.filterNotNull())
        setFeatureCollection(sourceId, collection)
    }

    /**
     * Shows or hides every layer whose source is sourceId.
     */
    fun setSourceVisible(sourceId: String, visible: Boolean) {
        if (!isReady()) {
            return
        }
        val style = mapView.mapboxMap.style ?: return
        style.styleLayers.apply {
            val visibility = when {
                visible -> Visibility.VISIBLE
                else -> Visibility.NONE
            }
            forEach {
                style.getLayer(it.id)?.run {
                    if (this.getSourceId() == sourceId) {
                        visibility(visibility)
                    }
                }
            }
        }
    }

    /**
     * Resolves a tap to one feature by querying the rendered features of layerIds in a square of
     * side 2 * hitRadius around the tap pixel. A point feature whose hit rectangle contains the
     * tap wins, the nearest one first; otherwise the nearest line string is chosen; otherwise
     * null.
     */
    private fun queryFeaturesAt(point: Point, onResult: (Feature?) -> Unit) {
        val map = mapView.mapboxMap
        val pixel = map.pixelForCoordinate(point)
        fun onRenderedFeaturesResult(result: Expected<String, List<QueriedRenderedFeature>>) {
            if (result.isError) {
                TrackHelper.error(RuntimeException("error querying rendered features: ${result.error}"))
                onResult(null)
                return
            }
            val features = result.value ?: emptyList()
            // Only point geometries can match here; each rectangle is built around the pixel of
            // the feature's center.
            features.filter {
                val feature = it.queriedFeature.feature
                if (feature.geometry() is Point) {
                    it.queriedFeature.getHitRect(map.pixelForCoordinate(feature.getCenter()))
                        .contains(pixel.x.toFloat(), pixel.y.toFloat())
                } else {
                    false
                }
            }.minByOrNull {
                // GeoMath.distance from the feature center to the tap decides between overlapping
                // hit rectangles.
                GeoMath.distance(it.queriedFeature.feature.getCenter(), point)
            }?.queriedFeature?.feature?.let {
                onResult(it)
                return
            }
            // Other geometries, such as polygons, are never chosen.
            onResult(
                features.filter {
                    it.queriedFeature.feature.geometry() is LineString
                }.minByOrNull {
                    // A named line at distance 30 and an unnamed one at 20: the unnamed line
                    // scores 40, so the named line wins.
                    val distance = GeoMath.distance(point, it.queriedFeature.feature.getCenter())
                    // lines without a name count as twice as far
                    if (!it.queriedFeature.feature.hasProperty("name")) distance * 2 else distance
                }?.queriedFeature?.feature
            )
        }
        map.queryRenderedFeatures(RenderedQueryGeometry(
            ScreenBox(
                ScreenCoordinate(pixel.x - hitRadius, pixel.y - hitRadius),
                ScreenCoordinate(pixel.x + hitRadius, pixel.y + hitRadius),
            ),
        ), RenderedQueryOptions(layerIds, null)) {
            onRenderedFeaturesResult(it)
        }
    }

    /**
     * Hit rectangle of a point marker, in screen pixels. Parks get a box centered horizontally
     * that reaches hitHeight above the point and hitHeight / 2 below it. Other types reach a third
     * of hitWidth to the left, two thirds to the right, and hitHeight / 2 up and down. With
     * hitWidth 90, hitHeight 60 and center (100, 200), a park spans 55..145 by 140..230 and any
     * other type spans 70..160 by 170..230.
     */
    private fun QueriedFeature.getHitRect(coordinate: ScreenCoordinate): RectF {
        val type = feature.getStringProperty("type")
        return when {
            type == "park" -> {
                RectF(
                    coordinate.x.toFloat() - hitWidth / 2,
                    coordinate.y.toFloat() - hitHeight,
                    coordinate.x.toFloat() + hitWidth / 2,
                    coordinate.y.toFloat() + hitHeight / 2
                )
            }
            else -> {
                RectF(
                    coordinate.x.toFloat() - hitWidth / 3,
                    coordinate.y.toFloat() - hitHeight / 2,
                    coordinate.x.toFloat() + hitWidth * 2 / 3,
                    coordinate.y.toFloat() + hitHeight / 2
                )
            }
        }
    }

    /**
     * Changes only symbol layers; an id of another layer type is ignored.
     */
    fun setSymbolLayerVisible(id: String, visible: Boolean) {
        if (isReady()) {
            val layer = mapView.mapboxMap.style?.getLayer(id) as? SymbolLayer
            layer?.visibility(if (visible) Visibility.VISIBLE else Visibility.NONE)
        }
    }

    /**
     * Query errors are reported to TrackHelper and turned into an empty list, so callers see the
     * same result for an error and an empty source.
     */
    private fun onSourceFeaturesResult(sourceId: String, onResult: (List<Feature>) -> Unit, result: Expected<String, List<QueriedSourceFeature>>) {
        if (result.isError) {
            TrackHelper.error(RuntimeException("error querying source $sourceId features: ${result.error}"))
            onResult(emptyList())
            return
        }
        onResult((result.value ?: emptyList())
            .map { it.queriedFeature.feature }
        )
    }

    /**
     * Failures (not ready, no style, missing source, non-GeoJSON source) are reported to
     * TrackHelper instead of thrown.
     */
    private fun setFeatureCollection(sourceId: String, collection: FeatureCollection) {
        if (!isReady()) {
            TrackHelper.error(RuntimeException("tried to set feature collection for source $sourceId while MapboxHelper isn't ready"))
            return
        }
        val style = mapView.mapboxMap.style ?: run {
            TrackHelper.error(RuntimeException("tried to set feature collection for source $sourceId while map style isn't loaded"))
            return
        }
        when (val source = style.getSource(sourceId)) {
            is GeoJsonSource -> source.featureCollection(collection)
            else -> when {
                source == null -> {
                    // The log lists every layer id of the current style next to the missing source
                    // id.
                    Logger.e(TAG, "Layers when couldn't find $sourceId in ${style.styleURI}: ${style.styleLayers.joinToString(",") { it.id }}")
                    TrackHelper.error(RuntimeException("tried to set feature collection on non-existing source $sourceId in style ${style.styleURI}"))
                }
                else -> {
                    TrackHelper.error(RuntimeException("tried to set feature collection on non-geojson source $sourceId in style ${style.styleURI}"))
                }
            }
        }
    }

    /**
     * Completes setStyle: a successful parse restores readiness, clears styleLoading and reports
     * true. Unlike the first load, it doesn't refresh the puck or reapply padding.
     */
    private fun onStyleSet(style: Style, onStyleChanged: (Boolean) -> Unit) {
        val styleJSON = style.styleJSON
        mapStyle = JsonUtils.fromJson<MapStyle>(styleJSON)
            ?: throw IllegalStateException("could not parse MapStyle from style json")
        styleLoading = false
        onStyleChanged(true)
    }

    /**
     * Tries searchedSources one at a time from sourceIndex. Each name resolves through
     * styleSources to a url that serves as the source id, and unknown names are skipped. The next
     * source is queried only from the previous query's callback, so queries never overlap.
     */
    private fun querySourcesRecursive(style: Style, styleSources: Map<String, MapStyle.Source>, searchedSources: List<MapSettings.Source>,
                                      sourceIndex: Int, sourceLayer: String, tileId: Int,
                                      filter: Expression, function: (Feature?) -> Unit) {
        if (sourceIndex >= searchedSources.size) {
            function(null)
            return
        }
        val searchSource = searchedSources[sourceIndex]
        val sourceId = styleSources[searchSource.name]?.url
        if (sourceId == null) {
            querySourcesRecursive(style, styleSources, searchedSources, sourceIndex + 1, sourceLayer, tileId, filter, function)
            return
        }
        fun onRecursiveQueryResult(result: Expected<String, List<QueriedSourceFeature>>) {
            if (result.isError) {
                TrackHelper.error(RuntimeException("error querying source $sourceId features: ${result.error}"))
                querySourcesRecursive(style, styleSources, searchedSources, sourceIndex + 1, sourceLayer, tileId, filter, function)
            } else if (!result.value.isNullOrEmpty()) {
                // Returns the first feature of the first source that has results; later sources
                // are not queried.
                function(result.value?.firstOrNull()?.queriedFeature?.feature)
            } else {
                querySourcesRecursive(style, styleSources, searchedSources, sourceIndex + 1, sourceLayer, tileId, filter, function)
            }
        }
        // Vector sources are queried in the source layer found in searchSource.sourceLayers under
        // sourceLayer (null if absent); other sources are queried without a source layer.
        mapView.mapboxMap.querySourceFeatures(sourceId, SourceQueryOptions(if (style.getSource(sourceId) is VectorSource) {
            searchSource.sourceLayers[sourceLayer]
        } else {
            null
        }, filter)) {
            onRecursiveQueryResult(it)
        }
    }

    /**
     * With no filter, Expression.all() with no arguments is used, which matches every feature.
     */
    private fun querySourceFeatures(sourceId: String, filter: Expression? = null, onResult: (List<Feature>) -> Unit) {
        mapView.mapboxMap.querySourceFeatures(sourceId, SourceQueryOptions(null, filter ?: Expression.all())) {
            onSourceFeaturesResult(sourceId, onResult, it)
        }
    }

    /**
     * Each speed update re-evaluates tracking, so crossing 3.0 adds or removes the bearing
     * listener.
     */
    private fun updateSpeed(speed: Double) {
        if (!isReady()) {
            return
        }
        this.speed = speed
        updateLocationTracking()
    }

    /**
     * Recomputes listener registration from tracking, locationEnabled and speed, then reports the
     * result. Tracking adds the position listener; the bearing listener is added too only when
     * locationEnabled and speed is at least 3.0 (2.9 removes it). Without tracking, both listeners
     * are removed and the gesture focal point returns to the view center.
     */
    private fun updateLocationTracking() {
        if (!isReady()) {
            return
        }
        val positionTracking: Boolean
        val bearingTracking: Boolean
        when {
            tracking -> {
                mapView.location.addOnIndicatorPositionChangedListener(positionListener)
                positionTracking = true
                when {
                    locationEnabled && speed >= 3.0 -> {
                        mapView.location.addOnIndicatorBearingChangedListener(bearingListener)
                        bearingTracking = true
                    }
                    else -> {
                        mapView.location.removeOnIndicatorBearingChangedListener(bearingListener)
                        bearingTracking = false
                    }
                }
            }
            else -> {
                mapView.location.removeOnIndicatorPositionChangedListener(positionListener)
                val gestures = mapView.gestures
                // focus gestures on the map view's center, in view coordinates
                val center = android.graphics.Point(mapView.width / 2, mapView.height / 2)
                gestures.focalPoint = ScreenCoordinate(center.x.toDouble(), center.y.toDouble())
                mapView.location.removeOnIndicatorBearingChangedListener(bearingListener)
                positionTracking = false
                bearingTracking = false
            }
        }
        // Called on every re-evaluation, including ones where nothing changed.
        listener.updateCameraTracking(locationEnabled, tracking, positionTracking, bearingTracking, speed)
    }

    /**
     * Only the bearing changes; center and zoom are kept.
     */
    private fun rotateCamera(bearing: Double) {
        mapView.mapboxMap.setCamera(CameraOptions.Builder().bearing(bearing).build())
    }

    /**
     * Pinch and rotate gestures then pivot on the puck's pixel instead of the view center.
     */
    private fun moveCameraCenter(point: Point) {
        mapView.mapboxMap.setCamera(CameraOptions.Builder().center(point).build())
        mapView.gestures.focalPoint = mapView.mapboxMap.pixelForCoordinate(point)
    }

    /**
     * Pixel of the camera center, which moves off the view center when padding is set; null when
     * not ready.
     */
    fun getScreenCenter(): ScreenCoordinate? {
        return if (isReady()) {
            mapView.mapboxMap.pixelForCoordinate(mapView.mapboxMap.cameraState.center)
        } else {
            null
        }
    }

    /**
     * null when not ready or when the layer is missing.
     */
    fun getSourceIdForLayer(layerId: String): String? {
        if (!isReady()) {
            return null
        }
        return mapView.mapboxMap.style?.getLayer(layerId)?.getSourceId()
    }

    /**
     * updateCameraTracking has an empty default body, so implementers may leave it out;
     * handleMapLongClick passes no button, so it stays null.
     */
    interface MapEventListener {
        fun onMapClick(feature: Feature?)
        fun onMapLongClick(point: Point, button: Feature? = null)
        fun onGpsEnabled()
        fun onGpsDisabled()
        fun updateCameraTracking(
            locationEnabled: Boolean,
            isTracking: Boolean,
            positionTracking: Boolean,
            bearingTracking: Boolean,
            speed: Double
        ) {
        }
        fun onStyleLoaded()
    }

    /**
     * Loads a style's draft variant. styleUrl gets "/draft" unless it already ends with it, plus
     * "?fresh=true", so "base" and "base/draft" both load "base/draft?fresh=true". If that equals
     * the current style URI, onStyleChanged(false) runs and nothing reloads. Ignored when not
     * ready or already loading.
     */
    fun setStyle(styleUrl: String, onStyleChanged: (Boolean) -> Unit) {
        if (!isReady()) {
            return
        }
        if (styleLoading) {
            return
        }
        val loadUrl = styleUrl + (if (styleUrl.endsWith("/draft")) "" else "/draft") + "?fresh=true"
        if (loadUrl != mapView.mapboxMap.style?.styleURI) {
            styleLoading = true
            // Clearing mapStyle makes the helper not ready until onStyleSet parses the new style,
            // so most other calls do nothing in between.
            mapStyle = null
            mapView.mapboxMap.loadStyle(
                loadUrl
            ) {
                onStyleSet(it, onStyleChanged)
            }
        } else {
            onStyleChanged(false)
        }
    }

    /**
     * Throws when not ready; a missing vector source is reported, not thrown. A source with
     * non-empty bounds is rebuilt through replaceSource with only the new tiles and its maxzoom
     * (22 if unset); otherwise the tiles are set in place.
     */
    fun setSourceTiles(sourceId: String, tilesUrls: List<String>) {
        if (!isReady()) {
            throw IllegalStateException("requested set source tiles urls while not ready")
        }
        val source = mapView.mapboxMap.style?.getSourceAs<VectorSource>(sourceId) ?: run {
            TrackHelper.error(RuntimeException("vector source '$sourceId' not found to set tiles urls"))
            return
        }
        if (source.bounds?.isNotEmpty() == true) {
            replaceSource(VectorSource.Builder(sourceId).tiles(tilesUrls).maxzoom(source.maxzoom ?: 22L).build())
        } else {
            source.tiles(tilesUrls)
        }
    }

    fun isLocationEnabled(): Boolean {
        return locationEnabled
    }

    /**
     * null when not ready.
     */
    fun getCameraState(): CameraState? {
        return if (isReady()) {
            mapView.mapboxMap.cameraState
        } else {
            null
        }
    }

    fun isTracking(): Boolean {
        return tracking
    }

}
