package unnamed

import android.Manifest
import android.content.Context
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.location.LocationManager
import android.os.Handler
import android.os.Looper
import com.mapbox.common.location.DeviceLocationProvider
import com.mapbox.geojson.BoundingBox
import com.mapbox.geojson.Feature
import com.mapbox.geojson.FeatureCollection
import com.mapbox.geojson.Point
import com.mapbox.maps.CameraBoundsOptions
import com.mapbox.maps.CameraOptions
import com.mapbox.maps.CameraState
import com.mapbox.maps.CoordinateBounds
import com.mapbox.maps.EdgeInsets
import com.mapbox.maps.LayerPosition
import com.mapbox.maps.MapView
import com.mapbox.maps.MapboxLogger
import com.mapbox.maps.MapboxStyleException
import com.mapbox.maps.ScreenCoordinate
import com.mapbox.maps.SourceQueryOptions
import com.mapbox.maps.Style
import com.welsaza.android.R
import com.welsaza.android.model.business.MapSettings
import com.welsaza.android.model.business.MapStyle
import com.welsaza.android.tracking.TrackHelper
import com.welsaza.android.util.LocationUtils
import com.welsaza.android.util.extension.getSourceId
import com.welsaza.android.util.extension.setPadding
import java.util.TreeMap
import kotlin.math.min

/**
 * Wraps a MapView. Most operations do nothing, or report an error, until a style has finished
 * loading, because isReady only checks that loadedStyle is set.
 */
class MapboxHelper
@JvmOverloads
constructor(
    val context: Context,
    val mapView: MapView,
    styleUrl: String,
    val callback: MapFragmentCallback,
    gestures: Boolean = false
) {
    val scaleLazy = lazy(HelperFloatInitializer(this, 0))
    fun getScale() = (scaleLazy.value as Number).toFloat()
    val compassLazy = lazy(HelperFloatInitializer(this, 1))
    fun getCompass() = (compassLazy.value as Number).toFloat()
    val zoomLazy = lazy(HelperFloatInitializer(this, 2))
    fun getZoom() = (zoomLazy.value as Number).toFloat()
    // Null until a style has loaded.
    val cameraState2: CameraState? get() = if (isReady) mapView.getMapboxMap().cameraState else null

    var loadedStyle: MapStyle? = null

    val mapStyle: MapStyle?
        get() {
            // Logs an error on every read while no style is loaded.
            return loadedStyle ?: null.also {
                ErrorLog.logError("missing style")
            }
        }

    val isReady: Boolean
        get() = loadedStyle != null

    var topPadding = 0.toDouble()
    var bottomPadding = 0.toDouble()
    var followLocation = false
    var trackingEnabled = false
    var lastSpeed = 0.toDouble()
    var loadingStyle = false
    val mainHandler = Handler(Looper.getMainLooper())
    val pendingItems = ArrayList<Any>()
    val providersReceiver = LocationProvidersReceiver(this, 9)

    init {
        // Hide the scale bar
        val scaleBarHost = mapView.getPlugin<ScaleBarHost>("MAPBOX_SCALEBAR_PLUGIN_ID")!!
        // The scale bar settings are rebuilt only when it is enabled. Every field is copied, with
        // enabled forced off and the metric flag derived from distanceUnits.
        if (scaleBarHost.settings.enabled) {
            scaleBarHost.pendingTask?.cancel()
            val current = scaleBarHost.settings
            scaleBarHost.settings = ScaleBarConfig(
                false,
                current.position,
                current.marginLeft,
                current.marginTop,
                current.marginRight,
                current.marginBottom,
                current.textColor,
                current.primaryColor,
                current.secondaryColor,
                current.borderWidth,
                current.height,
                current.textBarMargin,
                current.textBorderWidth,
                current.textSize,
                current.distanceUnits == ScaleUnits.METRIC,
                current.refreshInterval,
                current.showTextBorder,
                current.ratio,
                current.useContinuousRendering,
                current.distanceUnits
            )
            scaleBarHost.scaleBar.setEnable(false)
        }
        mapView.getPlugin<CompassHost>("MAPBOX_COMPASS_PLUGIN_ID")!!.setEnabled(false)

        // Rotation follows the gestures argument, while pitch is always disabled. Settings are
        // reassigned only when they differ.
        val rotationGestures = GesturesUtils.gestures(mapView) as GesturesPluginHost
        val rotationSettings = rotationGestures.gesturesSettings
        if (rotationSettings.rotateEnabled != gestures) {
            val builder = rotationSettings.toBuilder()
            builder.rotateEnabled = gestures
            rotationGestures.gesturesSettings = builder.build()
        }
        val pitchGestures = GesturesUtils.gestures(mapView) as GesturesPluginHost
        val pitchSettings = pitchGestures.gesturesSettings
        if (pitchSettings.pitchEnabled) {
            val builder = pitchSettings.toBuilder()
            builder.pitchEnabled = false
            pitchGestures.gesturesSettings = builder.build()
        }

        val mapboxMap = mapView.getMapboxMap()
        // fitToBounds reads this max zoom and restores it after fitting.
        mapboxMap.setBounds(CameraBoundsOptions.Builder().maxZoom(19.0).build())
        mapboxMap.setCamera(
            CameraOptions.Builder()
                .center(AppPreferences.lastCameraState?.center)
                .zoom(16.0)
                .build()
        )
        mapboxMap.loadStyle(styleUrl + "?fresh=true", StyleLoadedCallback(this, mapboxMap, 1))
    }

    val locationProviderLazy = lazy(LocationProviderFactory(7))
    val locationObserver = LocationObserverImpl(this)
    val zoomListener = ZoomListenerImpl(this, 1)
    val centerListener = CenterListenerImpl(this, 1)

    // Ignored while not ready or while another load is in flight, and the callback is not called
    // in that case. An equal URI reports false without reloading. Otherwise, clearing loadedStyle
    // makes isReady false until the new style's callback runs.
    fun loadStyleIfChanged(style: String, callback: (Boolean) -> Unit) {
        if (!isReady || loadingStyle)
            return

        val mapboxMap = mapView.getMapboxMap()
        val currentStyle = mapboxMap.getStyle()
        when (style) {
            currentStyle?.styleURI -> callback(false)
            else -> {
                loadingStyle = true
                loadedStyle = null
                mapboxMap.loadStyle(
                    style + (if (style.endsWith("/draft")) "" else "/draft") + "?fresh=true",
                    StyleLoadedCallback(this, callback, 0)
                )
            }
        }
    }

    // Only fill, circle, line and symbol layers are filtered. Other layer types are silently
    // ignored.
    fun setLayerFilter(filter: FilterExpr?, id: String) {
        if (!isReady)
            return
        val style = mapView.getMapboxMap().getStyle() ?: return

        ObjectsUtil.getLayer(style, id)?.let {
            when (it) {
                is FillLayerBase -> it.setProperty(Pair2("filter", filter))

                is CircleLayerBase -> it.setProperty(Pair2("filter", filter))

                is LineLayerBase -> it.setProperty(Pair2("filter", filter))

                is SymbolLayerBase -> it.setProperty(Pair2("filter", filter))
            }
        }
    }

    fun setSourceVisibility(sourceId: String, visible: Boolean) {
        if (!isReady)
            return

        val style = mapView.getMapboxMap().getStyle() ?: return
        val visibility = if (visible) LayerVisibility.VISIBLE else LayerVisibility.NONE
        // Applies to every layer whose source matches, not just the first one.
        style.styleLayers.forEach { layer ->
            val layerId = layer.id
            ObjectsUtil.getLayer(style, layerId).let {
                if (it?.getSourceId() == sourceId) {
                    it?.withVisibility(visibility)
                }
            }
        }
    }

    fun setLayerVisibility(layerId: String, visible: Boolean) {
        if (!isReady)
            return

        val style = mapView.getMapboxMap().getStyle()
        // Only symbol layers are affected. Other layer types are ignored.
        val layer = style?.let { ObjectsUtil.getLayer(it, layerId) } as? SymbolLayerBase
        if (layer != null) {
            val visibility = if (visible) LayerVisibility.VISIBLE else LayerVisibility.NONE
            layer.setProperty(Pair2("visibility", visibility))
        }
    }

    fun setSourceTiles(sourceId: String, urls: List<String>) {
        if (!isReady) {
            ErrorLog.logError("requested set source tiles urls while not ready")
            return
        }

        val style = mapView.getMapboxMap().getStyle()
        val mapBoxSource = if (style != null) {
            var source = StyleSourceHelper.getSource(style, sourceId)
            // A source of any other type is treated as missing and reported below.
            if (source !is VectorType) {
                MapboxLogger.logW(
                    "StyleSourcePlugin",
                    "Given sourceId = $sourceId is not requested type in getSourceAs."
                )
                source = null
            }
            source as VectorType?
        } else {
            null
        }

        if (mapBoxSource == null) {
            TrackHelper.error(
                RuntimeException("vector source '$sourceId' not found to set tiles urls")
            )
            return
        }

        val id = mapBoxSource.sourceId
        val boundsManager = mapBoxSource.styleManager
            ?: throw MapboxStyleException("Couldn't get bounds: source is not added to style yet.")
        // A failed bounds read is logged and then treated as having no bounds.
        val bounds = try {
            StyleValueUtils.unwrap(boundsManager.getStyleSourceProperty(id, "bounds"), List::class.java)
        } catch (e: RuntimeException) {
            MapboxLogger.logW("Mbgl-Source", "Get source property bounds failed: " + e.message)
            MapboxLogger.logW(
                "Mbgl-Source",
                "Value returned: " + boundsManager.getStyleSourceProperty(id, "bounds").value.toJson()
            )
            null
        }

        // Without bounds, the tiles are updated in place. The property is also recorded in the
        // source's dynamic properties.
        if (bounds.isNullOrEmpty()) {
            val tiles = Pair2("tiles", ValueConverter.toValue(urls))
            mapBoxSource.dynamicProperties().put(tiles.propertyName, tiles)
            mapBoxSource.setProperty(tiles)
        } else {
            // Sources with bounds are rebuilt and re-added instead of updated in place
            val dynamicProperties = HashMap<String, Pair2>()
            val staticProperties = HashMap<String, Pair2>()

            dynamicProperties.put("tiles", Pair2("tiles", ValueConverter.toValue(urls)))

            val zoomManager = mapBoxSource.styleManager
                ?: throw MapboxStyleException("Couldn't get maxzoom: source is not added to style yet.")
            val zoom = try {
                StyleValueUtils.unwrap(
                    zoomManager.getStyleSourceProperty(id, "maxzoom"),
                    Long::class.javaObjectType
                )
            } catch (e: RuntimeException) {
                MapboxLogger.logW("Mbgl-Source", "Get source property maxzoom failed: " + e.message)
                MapboxLogger.logW(
                    "Mbgl-Source",
                    "Value returned: " + zoomManager.getStyleSourceProperty(id, "maxzoom").value.toJson()
                )
                null
            }

            // Falls back to 22 when maxzoom cannot be read.
            dynamicProperties.put(
                "maxzoom",
                Pair2("maxzoom", ValueConverter.toValue(zoom ?: 22L))
            )

            // The rebuilt source carries only tiles and maxzoom, because the static property map
            // is empty.
            val vectorSource = VectorType(sourceId).apply {
                dynamicProperties().putAll(dynamicProperties)
                staticProperties().putAll(staticProperties)
            }

            refreshSource(vectorSource)
        }
    }

    fun setFeatureCollection(sourceId: String, featureCollection: FeatureCollection) {
        if (!isReady) {
            TrackHelper.error(
                RuntimeException("tried to set feature collection for source $sourceId while MapboxHelper isn't ready")
            )
            return
        }
        // Each failure is reported through TrackHelper instead of throwing.
        val style = mapView.getMapboxMap().getStyle().let { style ->
            if (style == null) {
                TrackHelper.error(
                    RuntimeException("tried to set feature collection for source $sourceId while map style isn't loaded")
                )
                return@setFeatureCollection
            }
            style
        }
        when (val source = StyleSourceHelper.getSource(style, sourceId)) {
            is GeoJsonType -> {
                source.featureCollection(featureCollection, "")
            }

            null -> {
                // Dumps every layer's id, class and type to help diagnose why the source was not
                // found.
                val layers = style.styleLayers
                AppLogger.log(
                    "MapboxHelper",
                    "Layers when couldn't find $sourceId in ${style.styleURI}: ${
                        layers.joinToString(
                            ",",
                            transform = { "${it.id}:${it.javaClass.simpleName}:${it.type}" }
                        )
                    }",
                    null
                )

                TrackHelper.error(
                    RuntimeException("tried to set feature collection on non-existing source $sourceId in style ${style.styleURI}")
                )
            }

            else -> {
                TrackHelper.error(
                    RuntimeException("tried to set feature collection on non-geojson source $sourceId in style ${style.styleURI}")
                )
            }
        }
    }

    fun setFeatureList(sourceId: String, features: List<Feature>) {
        // A copy of the list is passed, so later changes to features do not reach the collection.
        val featureCollection = FeatureCollection.fromFeatures(features.toMutableList())
        setFeatureCollection(sourceId, featureCollection)
    }

    fun setFeatureArray(sourceId: String, vararg features: Feature) {
        val featureCollection = FeatureCollection.fromFeatures(features.toMutableList())
        setFeatureCollection(sourceId, featureCollection)
    }

    // Silently does nothing when not ready or when the source is not GeoJSON.
    fun clearFeatures(sourceId: String) {
        if (!isReady)
            return
        val style = mapView.getMapboxMap().getStyle()
        val source = style?.let { StyleSourceHelper.getSource(it, sourceId) } as? GeoJsonType

        source?.featureCollection(FeatureCollection.fromFeatures(emptyList<Feature>()), "")
    }

    // Replaces a source that layers already use. The layers are removed first and the source after
    // them, because a style source cannot be removed while layers still reference it. The new
    // source is bound before the layers are re-added, so the layers have a source to attach to.
    fun refreshSource(source: StyleSource) {
        val sourceId = source.sourceId
        if (!isReady) {
            ErrorLog.logError("requested refresh source while not ready")
            return
        }

        val style = mapView.getMapboxMap().getStyle() ?: return

        // Layers using the source, keyed by their position in the style
        val layersLocations = TreeMap<Int, LayerBase>()

        style
            .styleLayers
            .forEachIndexed { i, layer ->
                val layerBase = ObjectsUtil.getLayer(style, layer.id)
                if (layerBase != null && layerBase.getSourceId() == sourceId) {
                    layersLocations[i] = layerBase
                }
            }

        layersLocations.forEach { layer ->
            style.removeStyleLayer(layer.value.layerId())
        }
        style.removeStyleSource(sourceId)

        source.bindTo(style)

        layersLocations.forEach { layer ->
            if (layer.key < style.styleLayers.size) {
                layer.value.bindTo(style, LayerPosition(null, null, layer.key))
            } else {
                layer.value.bindTo(style, null)
            }
        }
    }

    fun queryFeatures(sourceId: String, callback: (Any?) -> Unit) {
        // When not ready, the callback gets an empty list immediately, not null.
        if (!isReady) {
            callback(emptyList<Feature>())
            return
        }
        querySourceFeatures(
            sourceId,
            null,
            Callback3Fn(11, callback)
        )
    }

    fun queryFeaturesById(
        styleSources: Map<String, MapStyle.Source>,
        settingsSources: List<MapSettings.Source>,
        layer: String,
        featureId: Int,
        callback: (List<Feature>?) -> Unit
    ) {
        val style = mapView.getMapboxMap().getStyle()

        if (style == null) {
            callback(null)
            return
        }

        // The id is matched both as a number and as a string, so a feature matches whichever form
        // it is stored in.
        val filterOptions = FilterBuilder("==").apply {
            addArgument(FilterBuilder("id").build())
            addArgument(
                FilterExpr(featureId)
            )
        }.build()

        val filterOptions2 = FilterBuilder("==").apply {
            addArgument(FilterBuilder("id").build())
            addArgument(
                FilterExpr(featureId.toString())
            )
        }.build()

        queryFeaturesRecursive(
            style,
            styleSources,
            settingsSources,
            0,
            layer,
            featureId,
            FilterHelper.anyOf(filterOptions, filterOptions2),
            callback
        )
    }

    fun querySourceFeatures(
        sourceId: String,
        filter: FilterExpr?,
        callback: (Any?) -> Unit
    ) {
        mapView.getMapboxMap().querySourceFeatures(
            sourceId,
            SourceQueryOptions(
                null,
                filter ?: FilterBuilder("all").build()
            ),
            QueryFeaturesCallback(18, sourceId, callback)
        )
    }

    // Walks settingsSources in order from index. Entries with no style source or no url are
    // skipped. The style source's url is used as the source ID. Source layers are passed only for
    // vector sources. The callback gets null once the list is exhausted.
    fun queryFeaturesRecursive(
        style: Style,
        styleSources: Map<String, MapStyle.Source>,
        settingsSources: List<MapSettings.Source>,
        index: Int,
        layerId: String,
        featureId: Int,
        filterOptions: FilterExpr,
        callback: (List<Feature>?) -> Unit
    ) {
        if (index >= settingsSources.size) {
            callback(null)
            return
        }

        val settingsSource = settingsSources[index]

        val styleSource = styleSources.get(settingsSource.name)

        if (styleSource == null) {
            queryFeaturesRecursive(
                style,
                styleSources,
                settingsSources,
                index + 1,
                layerId,
                featureId,
                filterOptions,
                callback
            )
            return
        }

        val source = styleSource.url

        if (source == null) {
            queryFeaturesRecursive(
                style,
                styleSources,
                settingsSources,
                index + 1,
                layerId,
                featureId,
                filterOptions,
                callback
            )
            return
        }

        val isVector = StyleSourceHelper.getSource(style, source) is VectorType

        val sourceLayerIds = if (isVector) {
            settingsSource.sourceLayers.get(layerId)
        } else {
            null
        }

        val queryOptions = SourceQueryOptions(sourceLayerIds, filterOptions)
        val wrapped = SourceCallback(
            source,
            this,
            style,
            styleSources,
            settingsSources,
            index,
            layerId,
            featureId,
            filterOptions,
            callback
        )

        mapView.getMapboxMap().querySourceFeatures(
            source,
            queryOptions,
            wrapped
        )
    }

    fun flyToCenter(point: Point, zoom: Double, animated: Boolean, onEnd: (() -> Unit)?) {
        if (!isReady)
            return
        val camera = CameraUtils.camera(mapView) as CameraAnimationsHost
        val options = CameraOptions.Builder().center(point).zoom(zoom).build()
        // A duration of 0 applies the camera change without visible animation.
        val duration = if (animated)
            context.resources.getInteger(android.R.integer.config_shortAnimTime).toLong()
        else
            0L
        val listener = if (onEnd != null) AnimationEndListener(onEnd) else null
        camera.animateTo(options, AnimationOptions(null, duration, null), listener)
    }

    fun registerLocationReceivers() {
        val filter = IntentFilter().apply {
            addAction(LocationManager.PROVIDERS_CHANGED_ACTION)
        }
        // Listens for location provider changes. The receiver is not exported, so it is not
        // exposed to other apps.
        ContextCompatUtils.registerReceiver(
            context,
            providersReceiver,
            filter,
            Context.RECEIVER_NOT_EXPORTED
        )
        (locationProviderLazy.value as DeviceLocationProvider).addLocationObserver(locationObserver)
    }

    fun unregisterLocationReceivers() {
        (locationProviderLazy.value as DeviceLocationProvider).removeLocationObserver(locationObserver)
        // unregisterReceiver throws IllegalArgumentException when the receiver is not registered.
        // Swallowing it lets this run twice or without a prior register.
        try {
            context.unregisterReceiver(providersReceiver)
        } catch (_: IllegalArgumentException) {
        }
    }

    // Requires fine-location permission. When the enabled flag changes, a settings set with only
    // that flag toggled is applied first, and then the full settings are applied.
    fun updateLocationTracking() {
        if (isReady && ContextCompatUtils.checkSelfPermission(
                context,
                Manifest.permission.ACCESS_FINE_LOCATION
            )
            == PackageManager.PERMISSION_GRANTED
        ) {
            val component = LocationComponentUtils.locationComponent(mapView)
            val configurator = LocationSettingsConfigurator(this, 19)
            val builder = component.currentSettings().toBuilder()
            configurator.invoke(builder)
            val settings = builder.build()
            val enabled = settings.enabled
            // Toggle the enabled state first when it changes
            if (component.currentSettings().enabled != enabled) {
                val toggleBuilder = component.currentSettings().toBuilder()
                toggleBuilder.enabled = enabled
                component.internalSettings = toggleBuilder.build()
                component.applySettings()
            }
            component.internalSettings = settings
            component.applySettings()
        }
    }

    fun setFollowLocation(follow: Boolean) {
        if (follow == followLocation)
            return
        // followLocation stays unchanged when permission is missing.
        if (!LocationUtils.isLocationGranted(context))
            return
        followLocation = follow
        updateLocationTracking()
        updateCenterListener()
        // While following, the top padding is half the view height, which pushes the tracked
        // position into the lower part of the map. Example: a 2000 px tall view gives 1000 px top
        // padding.
        mapView.getMapboxMap().setPadding(
            top = if (follow)
                mapView.measuredHeight * 0.5
            else
                topPadding,
            bottom = bottomPadding
        )
    }

    fun updateZoomListener() {
        // The zoom listener is attached only while following and lastSpeed is at least 3.0. The
        // last known zoom is replayed at once so the listener starts from current state.
        if (followLocation && lastSpeed >= 3.0) {
            val component = LocationComponentUtils.locationComponent(mapView)
            component.zoomListeners.add(zoomListener)
            component.lastZoom?.let { value ->
                zoomListener.onZoomChanged(value.toDouble())
            }
            return
        }
        val component = LocationComponentUtils.locationComponent(mapView)
        component.zoomListeners.remove(zoomListener)
    }

    fun resetNorth(cameraState: CameraState) {
        mapView.getMapboxMap().setCamera(
            CameraOptions.Builder()
                .center(cameraState.center)
                .bearing(0.0)
                .build()
        )
    }

    fun setTrackingEnabled(enabled: Boolean) {
        if (!isReady)
            return
        trackingEnabled = enabled
        if (!enabled) {
            (CameraUtils.camera(mapView) as CameraAnimationsHost).cancelAllAnimators(emptyList())
        }
        updateLocationTracking()
        updateCenterListener()
    }

    fun updateCenterListener() {
        if (!isReady) return
        // With tracking off, gestures focus on the view centre in screen coordinates. Example: a
        // 1080x1600 view at screen offset (0, 200) gives the focal point (540, 1000).
        if (!trackingEnabled) {
            val component = LocationComponentUtils.locationComponent(mapView)
            component.centerListeners.remove(centerListener)

            val gesturesPlugin = GesturesUtils.gestures(mapView) as GesturesPluginHost
            val location = IntArray(2)
            mapView.getLocationOnScreen(location)
            val x = mapView.width / 2 + location[0]
            val y = mapView.height / 2 + location[1]
            val newTrackingPoint = android.graphics.Point(x, y)

            // Gestures focus on the center of the map view
            val newScreenCoordinate = ScreenCoordinate(
                newTrackingPoint.x.toDouble(),
                newTrackingPoint.y.toDouble()
            )
            if (gesturesPlugin.gesturesSettings.focalPoint != newScreenCoordinate) {
                val builder = gesturesPlugin.gesturesSettings.toBuilder()
                builder.focalPoint = newScreenCoordinate
                gesturesPlugin.gesturesSettings = builder.build()
            }
            // The zoom listener is also dropped, since it is only wanted while tracking.
            LocationComponentUtils.locationComponent(mapView).zoomListeners.remove(zoomListener)
            return
        }
        val component = LocationComponentUtils.locationComponent(mapView)
        // The last known centre is replayed so the listener acts without waiting for the next
        // update.
        component.centerListeners.add(centerListener)
        val centerPoint = component.lastCenter
        if (centerPoint != null) {
            centerListener.onCenterChanged(centerPoint)
        }
        updateZoomListener()
    }

    companion object {
        @JvmStatic
        @JvmOverloads
        fun centerOnPoint(
            helper: MapboxHelper,
            point: Point,
            zoom: Double = 16.0,
            animated: Boolean = false
        ) = helper.flyToCenter(point, zoom, animated, null)

        @JvmStatic
        @JvmOverloads
        fun centerOnUserLocation(
            helper: MapboxHelper,
            animated: Boolean = false,
            listener: UserLocationListener? = null
        ) {
            // Does nothing, and never calls listener, when not ready or when location permission
            // is missing.
            val ctx = helper.context
            if (helper.isReady) {
                if (LocationUtils.isLocationGranted(ctx)) {
                    LocationUtils.getLastLocation(ctx, LastLocationCallback(helper, animated, listener, 3))
                }
            }
        }

        @JvmStatic
        @JvmOverloads
        fun fitToBounds(
            helper: MapboxHelper,
            bounds: BoundingBox,
            overridePadding: Double? = null
        ) {
            val map = helper.mapView
            val ctx = helper.context
            if (!helper.isReady) {
                return
            }
            // The dimension is added on all four sides, on top of the helper's top padding and
            // either overridePadding or bottomPadding. Example: 48 dp spacing with topPadding 100
            // and bottomPadding 200 gives insets of top 148, left 48, bottom 248, right 48.
            val padding = ctx.resources.getDimension(R.dimen.spacing_xxlarge).toDouble()

            val mapboxMap = map.getMapboxMap()
            val zoom = mapboxMap.getBounds().maxZoom
            // The value restored afterwards is never above 25. Example: a max zoom of 19 is
            // restored as 19.
            val constrainedMaxZoom = min(zoom, 25.0)

            // The max zoom is capped while the camera is fitted and restored afterwards
            mapboxMap.setBounds(
                CameraBoundsOptions.Builder().maxZoom(15.0).build()
            )

            (CameraUtils.camera(map) as CameraAnimationsHost).animateTo(
                mapboxMap.cameraForCoordinateBounds(
                    CoordinateBounds(bounds.southwest(), bounds.northeast()),
                    EdgeInsets(
                        padding + helper.topPadding, padding,
                        (overridePadding ?: helper.bottomPadding) + padding,
                        padding
                    ),
                    null,
                    null,
                    null,
                    null
                ), AnimationOptions(
                    null,
                    ctx.resources.getInteger(android.R.integer.config_shortAnimTime).toLong(),
                    null
                ), null
            )
            // Runs right after animateTo is started, so the 15 cap covers only computing and
            // starting the fit.
            mapboxMap.setBounds(
                CameraBoundsOptions.Builder().maxZoom(constrainedMaxZoom).build()
            )
        }
    }
}
