/*
 * Wraps a Mapbox MapView for the app. It sets camera bounds and gesture switches, loads a style,
 * parses its JSON into a MapStyle, and then routes taps, long taps, camera drags, GPS provider
 * changes and location updates to the MapHelperListener. The mapStyle field acts as the shared
 * readiness flag: the init style callback and onStyleSet set it, and loadStyle clears it while a
 * new style loads, and most public methods return early without it. Location updates store the
 * speed and call updateLocationTracking. Together with isFollowing and isDriving, that method
 * attaches or detaches the indicator listeners that move and rotate the camera. onStart and onStop
 * must bracket the visible lifecycle to attach and detach the location observer and the
 * provider-change receiver.
 */
package unnamed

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
import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.min
import kotlin.math.sin
import kotlin.math.sqrt

/**
 * Wraps a MapView. Most operations do nothing, or report an error, until a style has finished
 * loading, because isStyleLoaded only checks that the parsed style is set.
 */
class MapboxHelper @JvmOverloads constructor(
    val context: Context,
    val mapView: MapView,
    styleUrl: String,
    val listener: MapHelperListener,
    compassEnabled: Boolean = false,
    rotateEnabled: Boolean = false,
    pitchEnabled: Boolean = false,
) {

    /**
     * Holds the distance helper, which queryFeaturesAt uses to rank tap candidates by how far
     * their centre lies from the tapped point.
     */
    companion object {
        private const val TAG = "MapboxHelper"

        /** Great-circle distance in meters. */
        private fun distance(from: Point, to: Point): Double {
            val lat1 = Math.toRadians(from.latitude())
            val lat2 = Math.toRadians(to.latitude())
            val dLat = lat2 - lat1
            val dLng = Math.toRadians(to.longitude() - from.longitude())
            // Haversine term for the two points, turned into an arc length by 2 × radius ×
            // asin(sqrt(a)). Example: two points on the equator one degree of longitude apart give
            // dLat 0, dLng 0.017453 and a 7.615e-5, so sqrt(a) is about 0.0087266 and the result
            // is about 111195 m.
            val a = sin(dLat / 2) * sin(dLat / 2) + cos(lat1) * cos(lat2) * sin(dLng / 2) * sin(dLng / 2)
            return 2 * 6371008.8 * asin(sqrt(a))
        }
    }

    /**
     * Null means not ready. The init style callback and onStyleSet set it, loadStyle clears it,
     * and isStyleLoaded and mapStyle() read it.
     */
    private var mapStyle: MapStyle? = null

    /**
     * Padding set before the style has loaded is stored without being applied; the style-load
     * callback pushes it to the map.
     */
    var topPadding = 0.0
    /**
     * When moveToBounds gets no explicit bottom, it also uses this as its bottom inset, and
     * setFollowMode reapplies it unchanged in both modes.
     */
    var bottomPadding = 0.0

    /** Follow mode: the camera follows the user's position. */
    var isFollowing = false
        /**
         * Changes only in setFollowMode, and setTrackingEnabled goes through that method.
         * showUserLocation picks the directional puck image from this flag.
         */
        private set

    /** Driving mode: the camera follows the position, and the bearing once fast enough. */
    var isDriving = false
        /**
         * Only setTrackingEnabled writes this. While it is true, updateLocationTracking keeps the
         * position listener attached.
         */
        private set
    /**
     * Last speed from the location provider. It starts at 0.0, so bearing tracking stays off until
     * an update with a speed of at least 3.0 arrives. A location without a speed leaves the old
     * value in place.
     */
    private var speed = 0.0

    /**
     * True from the moment loadStyle starts a new style until onStyleSet runs. A loadStyle call in
     * that window returns without loading or calling back.
     */
    private var styleLoading = false

    /**
     * Half the marker size, read lazily on the first tap. The rendered-feature query box extends
     * this far from the tapped pixel on every side.
     */
    private val hitRadius by lazy { context.resources.getDimension(R.dimen.marker_size) / 2 }
    /**
     * Width of the per-feature hit rectangle in getHitRect. Parks centre it on the feature, and
     * other features shift it to the right.
     */
    private val hitWidth by lazy { context.resources.getDimension(R.dimen.display_size) }

    /**
     * Height used by getHitRect. Parks reach a full height above the feature pixel and half below,
     * and other features reach half above and half below.
     */
    private val hitHeight by lazy { context.resources.getDimension(R.dimen.display_bounds) }

    /**
     * Main-thread handler used only for the delayed camera-idle post.
     * removeCallbacksAndMessages(null) drops every pending post on it, so anything else posted
     * here would be dropped too.
     */
    private val handler = Handler(Looper.getMainLooper())

    /** Only these layers answer a tap. */
    val clickableLayers = ArrayList<String>()
    /**
     * Sends one listener callback per provider-change broadcast, chosen by the current GPS state,
     * even when the broadcast concerns another provider.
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
     * Created on first use in onStart or onStop. If the factory returns an error or a null value,
     * this throws, and so does the calling lifecycle method.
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
     * Forwards each batch of device locations to onLocationUpdate while registered between onStart
     * and onStop.
     */
    private val locationObserver = LocationObserver { locations ->
        onLocationUpdate(locations)
    }

    /**
     * Attached only by updateLocationTracking while driving and following at speed. Each puck
     * bearing change rotates the camera to match it.
     */
    private val bearingListener = OnIndicatorBearingChangedListener {
        rotateCamera(it)
    }

    /**
     * Attached by updateLocationTracking while driving. Each puck position change recentres the
     * camera and moves the gesture focal point.
     */
    private val positionListener = OnIndicatorPositionChangedListener {
        moveCameraCenter(it)
    }

    /**
     * Sets UI switches and the camera synchronously, while everything that needs the style happens
     * in the loadStyle callback, which runs later.
     */
    init {
        mapView.scalebar.enabled = false
        mapView.compass.enabled = compassEnabled
        mapView.gestures.rotateEnabled = rotateEnabled
        mapView.gestures.pitchEnabled = pitchEnabled

        // The 19 max zoom here is the value moveToBounds later saves and puts back.
        val map = mapView.mapboxMap
        // moveToBounds reads this max zoom and restores it after fitting.
        map.setBounds(
            CameraBoundsOptions.Builder()
                .maxZoom(19.0)
                .build()
        )

        // Zoom 16 around the cached centre, applied before any style is shown.
        map.setCamera(
            CameraOptions.Builder()
                .center(UserCache.lastCameraPosition?.center)
                .zoom(16.0)
                .build()
        )

        // mapStyle is only set inside this callback, so isStyleLoaded() is false until the style
        // has loaded and parsed. Click, long-click and move listeners are registered only once
        // that has happened.
        map.loadStyle("$styleUrl?fresh=true") {
            // The raw style JSON is parsed into the app's MapStyle model. A parse failure throws
            // inside the callback, so onMapReady is never reached.
            val styleJSON = it.styleJSON
            mapStyle = JsonUtils.fromJson<MapStyle>(styleJSON)
                ?: throw IllegalStateException("could not parse MapStyle from style json")
            // Runs after mapStyle is set, so its readiness check passes and the puck is shown when
            // the permission is granted.
            showUserLocation()
            // Keeps the current centre but resets the bearing to north.
            map.setCamera(
                CameraOptions.Builder()
                    .center(map.cameraState.center)
                    .bearing(0.0)
                    .build()
            )
            // Padding set before load was stored without being applied, so it is pushed to the
            // map here.
            map.setPadding(top = topPadding, bottom = bottomPadding)
            map.addOnMoveListener(object : OnMoveListener {
                override fun onMoveBegin(detector: MoveGestureDetector) {
                    // Cancels an idle report still pending from the previous drag, so a new drag
                    // starting within 100 ms of the last one does not report idle mid-gesture.
                    handler.removeCallbacksAndMessages(null)
                    // The cast needs the context to be a FragmentActivity, and any other context
                    // throws ClassCastException on the first drag.
                    CameraUtils.onCameraMoveStarted(context as FragmentActivity, map.cameraState, true)
                    listener.onCameraMoveStarted()
                }

                override fun onMove(detector: MoveGestureDetector): Boolean {
                    handler.removeCallbacksAndMessages(null)
                    CameraUtils.onCameraMove(context as FragmentActivity, map.cameraState)
                    // Returning false leaves the move to the gestures plugin, so the map keeps
                    // panning.
                    return false
                }

                override fun onMoveEnd(detector: MoveGestureDetector) {
                    // Reports idle 100 ms after the drag ends. A new drag or move within that
                    // delay removes the post, so one idle callback follows a burst of drags.
                    handler.postDelayed({
                        CameraUtils.onCameraIdle(context as FragmentActivity, map.cameraState)
                        listener.onCameraIdle()
                    }, 100L)
                }
            })
            // Taps go to handleMapClick, which resolves a feature from the clickable layers.
            map.addOnMapClickListener { point ->
                handleMapClick(point)
            }
            map.addOnMapLongClickListener { point ->
                handleMapLongClick(point)
            }
            // Called last, after the style is parsed, the puck is set up and all gesture listeners
            // are attached.
            listener.onMapReady()
        }
    }

    /**
     * Every tap is consumed by returning true. The listener gets null when no feature qualifies or
     * the query fails.
     */
    private fun handleMapClick(it: Point): Boolean {
        if (isStyleLoaded()) {
            queryFeaturesAt(it) { feature ->
                listener.onFeatureClick(feature)
            }
        }
        return true
    }

    /**
     * Also consumes the long tap. The listener only sees it once the style has loaded.
     */
    private fun handleMapLongClick(it: Point): Boolean {
        if (isStyleLoaded()) {
            listener.onMapLongClick(it)
        }
        return true
    }

    /**
     * Only the newest location of a batch counts. Without a speed, the update is dropped and the
     * stored speed stays as it was.
     */
    private fun onLocationUpdate(locations: List<Location>) {
        val location = locations.lastOrNull() ?: return
        val speed = location.speed ?: return
        updateSpeed(speed)
    }

    /**
     * The dimension is added on all four sides, on top of topPadding and either bottom or
     * bottomPadding. The current max zoom (capped at 25) is saved; max zoom is lowered to 15 while
     * the fitting camera is computed and the ease starts, then restored right after easeTo
     * returns, not when the animation ends.
     */
    fun moveToBounds(
        bbox: BoundingBox,
        bottom: Double? = null,
        function: (() -> Unit)? = null
    ) {
        if (!isStyleLoaded()) {
            return
        }
        // Extra margin added on all four sides of the fitted box.
        val paddingPx = context.resources.getDimension(R.dimen.spacing_xxlarge).toDouble()
        val map = mapView.mapboxMap
        // The current limit is read before being lowered, so the restore puts back the caller's
        // value, capped at 25.
        val maxZoom = min(map.getBounds().maxZoom, 25.0)
        map.setBounds(
            CameraBoundsOptions.Builder()
                .maxZoom(15.0)
                .build()
        )
        // Insets are top, left, bottom, right. Example: paddingPx 48, topPadding 100, bottom null
        // and bottomPadding 200 give 148, 48, 248, 48.
        val camera = map.cameraForCoordinateBounds(
            CoordinateBounds(bbox.southwest(), bbox.northeast()),
            EdgeInsets(paddingPx + topPadding, paddingPx, (bottom ?: bottomPadding) + paddingPx, paddingPx),
        )
        // Eases over the platform short animation time. The end listener is attached only when a
        // function is passed.
        mapView.camera.easeTo(
            camera,
            MapAnimationOptions.Builder()
                .duration(context.resources.getInteger(android.R.integer.config_shortAnimTime).toLong())
                .build(),
            function?.let {
                object : AnimUtils.AnimatorListenerImpl() {
                    override fun onAnimationEnd(animation: Animator) {
                        it()
                    }
                }
            }
        )
        // Runs right after easeTo returns, while the camera is still animating toward the fitted
        // position.
        map.setBounds(
            CameraBoundsOptions.Builder()
                .maxZoom(maxZoom)
                .build()
        )
    }

    /**
     * With animated false the duration is 0, and the ease and optional end callback still go
     * through the camera plugin.
     */
    @JvmOverloads
    fun moveTo(
        point: Point,
        zoom: Double = 16.0,
        animated: Boolean = false,
        function: (() -> Unit)? = null
    ) {
        if (!isStyleLoaded()) {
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
     * Returns the features of the source through querySourceFeatures with no filter, so every
     * feature the source has loaded is included.
     */
    fun withSourceFeatures(
        sourceId: String,
        onResult: (List<Feature>) -> Unit,
    ) {
        // When not ready, the callback gets an empty list immediately.
        if (!isStyleLoaded()) {
            onResult(emptyList())
        } else {
            querySourceFeatures(sourceId, onResult = onResult)
        }
    }

    /**
     * Searches the listed sources in order for one feature with the given id. The result is null
     * when no source matches or the style is missing.
     */
    fun findFeatureInSources(
        styleSources: Map<String, MapStyle.Source>,
        searchedSources: List<MapSettings.Source>,
        type: String,
        tileId: Int,
        onResult: (Feature?) -> Unit
    ) {
        // This is not gated by isStyleLoaded(); only a missing style short-circuits to null.
        val style = mapView.mapboxMap.style ?: return onResult(null)
        // The filter matches the id as a number or as a string. Example: tileId 42 matches a
        // feature id of 42 or of "42".
        querySourcesRecursive(style, styleSources, searchedSources, 0, type, tileId, Expression.any(
            Expression.eq(Expression.id(), Expression.literal(tileId)),
            Expression.eq(Expression.id(), Expression.literal(tileId.toString()))
        )) {
            onResult(it)
        }
    }

    /**
     * Throws until a style has been parsed, and again while loadStyle is loading a new one.
     */
    fun mapStyle(): MapStyle = mapStyle ?: throw IllegalStateException("missing style")

    /**
     * Reads the same state that loadStyle clears, so this is false during a style switch as well
     * as before the first load.
     */
    fun isStyleLoaded(): Boolean {
        return this.mapStyle != null
    }

    /**
     * Without the location permission nothing happens and onDone is not called. When no last
     * location is known, idle is reported at the current camera and onDone runs without a move.
     */
    @JvmOverloads
    fun moveToUserLocation(onDone: (() -> Unit)? = null, animate: Boolean = false, zoom: Double = 16.0) {
        if (!isStyleLoaded()) {
            return
        }
        if (LocationUtils.isLocationGranted(context)) {
            LocationUtils.getLastLocation(context) { location ->
                if (location != null) {
                    val point = Point.fromLngLat(location.longitude, location.latitude)
                    moveTo(point, zoom, animate, onDone)
                } else {
                    CameraUtils.onCameraIdle(context as FragmentActivity, mapView.mapboxMap.cameraState)
                    onDone?.invoke()
                }
            }
        }
    }

    /**
     * The puck image depends on isFollowing, so setFollowMode and setTrackingEnabled call this
     * again after a mode change. Only fine location permission is checked here.
     */
    fun showUserLocation() {
        if (!isStyleLoaded()) {
            return
        }
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            mapView.location.updateSettings {
                setEnabled(true)
                setLocationPuck(
                    LocationPuck2D(
                        topImage = null,
                        bearingImage = ImageHolder.from(if (isFollowing) R.drawable.ic_location_puck_directional else R.drawable.ic_location_puck),
                        shadowImage = ImageHolder.from(R.drawable.ic_location_puck_shadow),
                        scaleExpression = interpolate {
                            // Linear scale by zoom from 0.6 at zoom 0 to 1.0 at zoom 20. At zoom
                            // 10, for example, the puck is drawn at 0.8.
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

    /**
     * Listens for location provider changes (not exported) and for location updates.
     */
    fun onStart() {
        // Registering again without an onStop in between adds a second registration of the same
        // receiver and observer.
        ContextCompat.registerReceiver(context, locationReceiver, IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION), ContextCompat.RECEIVER_NOT_EXPORTED)
        locationProvider.addLocationObserver(locationObserver)
    }

    /**
     * unregisterReceiver throws IllegalArgumentException for a receiver that isn't registered.
     * Swallowing it lets this run without a prior onStart or run twice.
     */
    fun onStop() {
        // Runs before the receiver removal, so the observer is removed even when the receiver was
        // never registered.
        locationProvider.removeLocationObserver(locationObserver)
        try {
            context.unregisterReceiver(locationReceiver)
        } catch (ignored: IllegalArgumentException) {
        }
    }

    /**
     * Replaces a source that layers already use. Layers that reference the source are removed
     * first and re-added after the new source, each back at its old index, in ascending index
     * order. An index beyond the current layer count appends the layer at the end instead.
     */
    fun replaceSource(source: Source) {
        // Reports and returns when the style is not ready, unlike the silent early returns
        // elsewhere.
        if (!isStyleLoaded()) {
            TrackHelper.error(RuntimeException("requested refresh source while not ready"))
            return
        }
        val style = mapView.mapboxMap.style ?: return
        // layers using the source, keyed by their position in the style
        val layersToReAdd = sortedMapOf<Int, Layer>()
        // Indexes follow the style's layer order. Only layers that getLayer resolves and whose
        // source id matches are kept.
        style.styleLayers.forEachIndexed { index, styleLayer ->
            val layer = style.getLayer(styleLayer.id)
            if (layer != null && layer.getSourceId() == source.sourceId) {
                layersToReAdd[index] = layer
            }
        }
        // All matching layers must go before the source can be removed.
        layersToReAdd.forEach { (_, layer) -> style.removeStyleLayer(layer.layerId) }
        style.removeStyleSource(source.sourceId)
        style.addSource(source)
        // Ascending order rebuilds the stack. Example: layers at indices 2 and 5 of 8 are removed,
        // leaving 6; the layer for 2 goes back at 2 (7 layers), then the layer for 5 at 5 (8
        // layers). A layer that was last at index 7 finds only 7 layers and is appended, which
        // puts it back at 7.
        layersToReAdd.forEach { (index, layer) ->
            when {
                index < style.styleLayers.size -> style.addLayerAt(layer, index)
                else -> style.addLayer(layer)
            }
        }
    }

    /**
     * Only the centre is taken from the state, with bearing reset to 0, so zoom and pitch stay as
     * they are. No readiness check applies.
     */
    fun restoreCamera(position: CameraState) {
        mapView.mapboxMap.setCamera(
            CameraOptions.Builder()
                .center(position.center)
                .bearing(0.0)
                .build()
        )
    }

    /**
     * Nothing is done when the mode does not change, which also skips the puck refresh and
     * tracking update.
     */
    fun setFollowMode(enable: Boolean) {
        if (enable == isFollowing) {
            return
        }
        // Without the location permission the request is dropped and isFollowing keeps its old
        // value.
        if (!LocationUtils.isLocationGranted(context)) {
            return
        }
        isFollowing = enable
        showUserLocation()
        updateLocationTracking()
        // While following, the top padding is half the view height without changing the stored
        // topPadding, which pushes the tracked position into the lower part of the map. With a
        // height of 1000 and no bottom padding, the camera center sits 750 px down. Disabling
        // restores the stored topPadding.
        val newTopPadding = when {
            enable -> mapView.measuredHeight * 0.5
            else -> topPadding
        }
        // Uses the stored bottomPadding in both modes, so only the top inset switches.
        mapView.mapboxMap.setPadding(top = newTopPadding, bottom = bottomPadding)
    }

    /**
     * Only these four layer types take a filter. A missing layer or another type is skipped
     * without a report.
     */
    fun setLayerFilter(filter: Expression, layerId: String) {
        if (!isStyleLoaded()) {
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
     * isDriving is set before setFollowMode, so the tracking update inside it already sees the new
     * driving state.
     */
    fun setTrackingEnabled(enabled: Boolean) {
        if (!isStyleLoaded()) {
            return
        }
        isDriving = enabled
        // Tracking turns follow mode on and off with it, so a recenter after a drag follows again.
        setFollowMode(enabled)
        // Stops any ease still running, for example one started by moveTo, when tracking ends.
        if (!enabled) {
            mapView.camera.cancelAllAnimators()
        }
        // Repeated here because setFollowMode returns early when follow mode is already in the
        // requested state or the permission is missing.
        showUserLocation()
        updateLocationTracking()
    }

    /**
     * Only symbol layers are affected. Other layer types and missing ids are ignored.
     */
    fun setLayerVisibility(layerId: String, visible: Boolean) {
        if (isStyleLoaded()) {
            val layer = mapView.mapboxMap.style?.getLayer(layerId) as? SymbolLayer
            layer?.visibility(if (visible) Visibility.VISIBLE else Visibility.NONE)
        }
    }

    /**
     * Null entries are dropped before the collection is built. An empty list clears the source
     * through the same path.
     */
    fun setSourceData(sourceId: String, features: List<Feature?>) {
        setFeatureCollection(sourceId, FeatureCollection.fromFeatures(features.filterNotNull()))
    }

    /**
     * Clears only GeoJSON sources. Other source types and missing ids are skipped without the
     * error report setFeatureCollection makes.
     */
    fun clearSource(sourceId: String) {
        if (!isStyleLoaded()) {
            return
        }
        val style = mapView.mapboxMap.style ?: return
        val source = style.getSource(sourceId) ?: return
        if (source is GeoJsonSource) {
            source.featureCollection(FeatureCollection.fromFeatures(emptyList()))
        }
    }

    fun setSourceFeatures(sourceId: String, vararg features: Feature?) {
        val collection = FeatureCollection.fromFeatures(features.filterNotNull())
        setFeatureCollection(sourceId, collection)
    }

    /**
     * Shows a spot on the spot info source: the feature loaded from the map's sources when there
     * is one, otherwise the original feature the spot was picked with.
     */
    fun showSpotInfo(sourceId: String, original: Feature, loaded: Feature?) {
        // Shows every layer on the source before its data is replaced with one feature.
        setSourceVisibility(sourceId, true)
        setSourceFeatures(sourceId, loaded ?: original)
    }

    /**
     * Applies to every layer of any type that draws from the source.
     */
    fun setSourceVisibility(sourceId: String, visible: Boolean) {
        if (!isStyleLoaded()) {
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
     * Two passes over the same query result. First, point features whose hit rectangle contains
     * the tapped pixel are ranked by distance from the tap. Only when none qualifies is the
     * nearest LineString chosen.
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
            // Point features are kept only when the tapped pixel falls inside a rectangle anchored
            // at the feature's own pixel. This lets a tall marker drawn above its anchor still be
            // hit.
            features.filter {
                val feature = it.queriedFeature.feature
                if (feature.geometry() is Point) {
                    it.queriedFeature.getHitRect(map.pixelForCoordinate(feature.getCenter()))
                        .contains(pixel.x.toFloat(), pixel.y.toFloat())
                } else {
                    false
                }
            }.minByOrNull {
                distance(it.queriedFeature.feature.getCenter(), point)
            }?.queriedFeature?.feature?.let {
                onResult(it)
                // Returns from the local result function, so the line pass is skipped once a point
                // wins.
                return
            }
            onResult(
                features.filter {
                    it.queriedFeature.feature.geometry() is LineString
                }.minByOrNull {
                    val distance = distance(point, it.queriedFeature.feature.getCenter())
                    // lines without a name count as twice as far
                    if (!it.queriedFeature.feature.hasProperty("name")) distance * 2 else distance
                }?.queriedFeature?.feature
            )
        }
        // Only the clickable layers are queried. The box is 2 × hitRadius on each side, centered
        // on the tapped pixel.
        map.queryRenderedFeatures(RenderedQueryGeometry(
            ScreenBox(
                ScreenCoordinate(pixel.x - hitRadius, pixel.y - hitRadius),
                ScreenCoordinate(pixel.x + hitRadius, pixel.y + hitRadius),
            ),
        ), RenderedQueryOptions(clickableLayers, null)) {
            // The result arrives asynchronously, so onResult is called after queryFeaturesAt has
            // returned.
            onRenderedFeaturesResult(it)
        }
    }

    /**
     * Builds a screen rectangle around the feature's pixel. Example: hitWidth 90, hitHeight 40 and
     * a pixel at (100, 200) give (55, 160, 145, 220) for a park and (70, 180, 160, 220) for
     * anything else.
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
     * An error is reported and answered with an empty list, so callers cannot tell a failed query
     * from an empty source.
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
     * Only GeoJSON sources accept the collection. A missing source or a source of another type is
     * reported and left unchanged.
     */
    private fun setFeatureCollection(sourceId: String, collection: FeatureCollection) {
        if (!isStyleLoaded()) {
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
                    // Logs the layer ids present to show which style lacked the source.
                    android.util.Log.e(TAG, "Layers when couldn't find $sourceId in ${style.styleURI}: ${style.styleLayers.joinToString(",") { it.id }}")
                    TrackHelper.error(RuntimeException("tried to set feature collection on non-existing source $sourceId in style ${style.styleURI}"))
                }
                else -> {
                    TrackHelper.error(RuntimeException("tried to set feature collection on non-geojson source $sourceId in style ${style.styleURI}"))
                }
            }
        }
    }

    /**
     * Parses the new style before styleLoading is cleared and the callback runs, so the callback
     * sees a ready helper and can call loadStyle again.
     */
    private fun onStyleSet(style: Style, onStyleChanged: (Boolean) -> Any?) {
        val styleJSON = style.styleJSON
        mapStyle = JsonUtils.fromJson<MapStyle>(styleJSON)
            ?: throw IllegalStateException("could not parse MapStyle from style json")
        styleLoading = false
        onStyleChanged(true)
    }

    /**
     * Queries one source at a time. The next one starts only inside the previous query's callback.
     * Example: with sources A, B, C, where A has no style entry and B returns nothing, C is
     * queried and its first match is returned. Running past the end returns null.
     */
    private fun querySourcesRecursive(style: Style, styleSources: Map<String, MapStyle.Source>, searchedSources: List<MapSettings.Source>,
                                      sourceIndex: Int, sourceLayer: String, tileId: Int,
                                      filter: Expression, function: (Feature?) -> Unit) {
        if (sourceIndex >= searchedSources.size) {
            function(null)
            return
        }
        val searchSource = searchedSources[sourceIndex]
        // The style entry's url value serves as the map source id. Names without an entry move on
        // to the next source.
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
                function(result.value?.firstOrNull()?.queriedFeature?.feature)
            } else {
                querySourcesRecursive(style, styleSources, searchedSources, sourceIndex + 1, sourceLayer, tileId, filter, function)
            }
        }
        // Vector sources need a source layer, looked up by the requested type. Other source types
        // query with no source layer.
        mapView.mapboxMap.querySourceFeatures(sourceId, SourceQueryOptions(if (style.getSource(sourceId) is VectorSource) {
            searchSource.sourceLayers[sourceLayer]
        } else {
            null
        }, filter)) {
            onRecursiveQueryResult(it)
        }
    }

    /**
     * Expression.all() with no arguments is true, so without a filter every feature of the source
     * matches.
     */
    fun querySourceFeatures(sourceId: String, filter: Expression? = null, onResult: (List<Feature>) -> Unit) {
        // The result arrives asynchronously through onSourceFeaturesResult, which turns errors
        // into an empty list.
        mapView.mapboxMap.querySourceFeatures(sourceId, SourceQueryOptions(null, filter ?: Expression.all())) {
            onSourceFeaturesResult(sourceId, onResult, it)
        }
    }

    /**
     * Ignored before the style is ready, so speeds from that time are not stored.
     */
    private fun updateSpeed(speed: Double) {
        if (!isStyleLoaded()) {
            return
        }
        this.speed = speed
        updateLocationTracking()
    }

    /**
     * Reports the chosen tracking flags and the speed to the listener on every call, even when
     * nothing changed.
     */
    private fun updateLocationTracking() {
        if (!isStyleLoaded()) {
            return
        }
        val positionTracking: Boolean
        val bearingTracking: Boolean
        // Driving always tracks position. Bearing follows only while following at a speed of at
        // least 3.0. Without driving, both listeners are removed.
        when {
            isDriving -> {
                mapView.location.addOnIndicatorPositionChangedListener(positionListener)
                positionTracking = true
                when {
                    // The camera follows bearing only while following and speed is at least 3.0.
                    // Otherwise it follows position only.
                    isFollowing && speed >= 3.0 -> {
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
                // With tracking off, gestures focus on the view centre in view coordinates.
                // Example: a 1080x1600 view gives (540, 800), wherever it lies on screen.
                val center = android.graphics.Point(mapView.width / 2, mapView.height / 2)
                gestures.focalPoint = ScreenCoordinate(center.x.toDouble(), center.y.toDouble())
                mapView.location.removeOnIndicatorBearingChangedListener(bearingListener)
                positionTracking = false
                bearingTracking = false
            }
        }
        // Reports the resulting flags and speed so the listener can reflect the tracking state.
        listener.updateCameraTracking(isFollowing, isDriving, positionTracking, bearingTracking, speed)
    }

    /**
     * Sets only the bearing, leaving centre and zoom as they are.
     */
    private fun rotateCamera(bearing: Double) {
        mapView.mapboxMap.setCamera(CameraOptions.Builder().bearing(bearing).build())
    }

    private fun moveCameraCenter(point: Point) {
        mapView.mapboxMap.setCamera(CameraOptions.Builder().center(point).build())
        // Keeps pinch and rotate gestures centred on the puck while it is tracked.
        mapView.gestures.focalPoint = mapView.mapboxMap.pixelForCoordinate(point)
    }

    /**
     * Ignored until ready and while a previous load is still running, and the callback is not
     * called then. mapStyle is cleared here, so isStyleLoaded() stays false, and every
     * ready-gated method is a no-op, until onStyleSet parses the new style.
     */
    fun loadStyle(styleUrl: String, onStyleChanged: (Boolean) -> Any?) {
        // Comparing against the current style URI stops a switch back to the same style from
        // reloading it.
        if (!isStyleLoaded()) {
            return
        }
        if (styleLoading) {
            return
        }
        // The fresh query parameter is appended the same way as in init, so a repeat of the
        // current URL matches and reports false without a reload.
        if ("$styleUrl?fresh=true" != mapView.mapboxMap.style?.styleURI) {
            styleLoading = true
            mapStyle = null
            // The URL itself is loaded, as in init: its MapStyle.url is the one the callers compare with.
            mapView.mapboxMap.loadStyle("$styleUrl?fresh=true") {
                onStyleSet(it, onStyleChanged)
            }
        } else {
            // False tells the caller the style did not change. Readiness is untouched.
            onStyleChanged(false)
        }
    }

    /**
     * Reports and returns when not ready or when the id is not a vector source.
     */
    fun setSourceTiles(sourceId: String, tilesUrls: List<String>) {
        if (!isStyleLoaded()) {
            TrackHelper.error(RuntimeException("requested set source tiles urls while not ready"))
            return
        }
        val source = mapView.mapboxMap.style?.getSourceAs<VectorSource>(sourceId) ?: run {
            TrackHelper.error(RuntimeException("vector source '$sourceId' not found to set tiles urls"))
            return
        }
        // A source with bounds is rebuilt through replaceSource with only the new tiles and its
        // maxzoom, defaulting to 22. Without bounds, the tiles are set on the existing source in
        // place.
        if (source.bounds?.isNotEmpty() == true) {
            replaceSource(VectorSource.Builder(sourceId).tiles(tilesUrls).maxzoom(source.maxzoom ?: 22L).build())
        } else {
            source.tiles(tilesUrls)
        }
    }

    /**
     * Null before the style is ready and during a style switch, even though the map itself has a
     * camera then.
     */
    fun currentCameraState(): CameraState? {
        return if (isStyleLoaded()) {
            mapView.mapboxMap.cameraState
        } else {
            null
        }
    }
}
