/*
 * Parses the loaded style's JSON into a MapStyle with Gson and stores it on owner, then either
 * reports success through a Boolean callback or sets up the map. The type of target depends on
 * kind: a (Boolean) -> Unit callback for 0 and a MapboxMap otherwise, and a mismatch fails with a
 * ClassCastException. A JSON syntax error is logged and leaves the style null, which then throws
 * IllegalStateException, so an undecodable style never reaches the callback or the map setup.
 */
package unnamed

import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import com.mapbox.maps.CameraOptions
import com.mapbox.maps.MapboxMap
import com.mapbox.maps.Style
import com.welsaza.android.model.business.MapStyle
import com.welsaza.android.util.JsonUtils
import com.welsaza.android.util.extension.setPadding

/**
 * Style-loaded callbacks of MapboxHelper: kind 0 after setStyle, other kinds at init.
 */
class StyleLoadedListener2(
    private val kind: Int,
    private val owner: MapboxHelper,
    private val target: Any,
) : Style.OnStyleLoaded {
    override fun onStyleLoaded(style: Style) {
        when (kind) {
            0 ->
                run {
                    @Suppress("UNCHECKED_CAST")
                    val callback = target as (Boolean) -> Unit
                    var mapStyle: MapStyle? = null

                    try {
                        val json = style.styleJSON
                        // The anonymous TypeToken subclass captures MapStyle as a reflected Type
                        // for Gson.
                        val type = object : TypeToken<MapStyle>() {}.type
                        mapStyle = JsonUtils.gson.fromJson(json, type)
                    } catch (t: JsonSyntaxException) {
                        FormattedLogger.log(arrayOf<Any?>(t.message), 1, "Failed to decode json: %s", "JsonUtils", null)
                    }

                    if (mapStyle != null) {
                        owner.mapStyle = mapStyle
                        // styleLoading is cleared before the callback runs, so the callback sees
                        // the style as finished.
                        owner.styleLoading = false
                        callback(true)
                    } else {
                        // Thrown from inside onStyleLoaded, so it propagates to whatever invokes
                        // the style-loaded callback.
                        throw IllegalStateException("could not parse MapStyle from style json")
                        Unit
                    }
                }

            else ->
                run {
                    val mapboxMap = target as MapboxMap
                    var mapStyle: MapStyle? = null

                    try {
                        val json = style.styleJSON
                        val type = object : TypeToken<MapStyle>() {}.type
                        mapStyle = JsonUtils.gson.fromJson(json, type)
                    } catch (t: JsonSyntaxException) {
                        FormattedLogger.log(arrayOf<Any?>(t.message), 1, "Failed to decode json: %s", "JsonUtils", null)
                    }

                    if (mapStyle != null) {
                        owner.mapStyle = mapStyle
                        owner.registerLocationReceivers()
                        // Keeps the current center but resets bearing to 0, pointing the camera
                        // north.
                        mapboxMap.setCamera(
                            CameraOptions
                                .Builder()
                                .center(
                                    mapboxMap.getCameraState().center,
                                ).bearing(0.0)
                                .build(),
                        )
                        mapboxMap.setPadding(
                            top = owner.topPaddingOffset,
                            bottom = owner.bottomPadding,
                        )
                        // Installs move, click and long-click listeners, each wrapped with its own
                        // numeric code; all of them take owner so that gestures report back to it.
                        mapboxMap.gesturesPlugin(
                            GestureListenerInstaller(
                                MapMoveListener(owner, mapboxMap),
                                24,
                            ),
                        )
                        mapboxMap.gesturesPlugin(
                            GestureListenerInstaller(
                                MapClickListener(owner),
                                22,
                            ),
                        )
                        mapboxMap.gesturesPlugin(
                            GestureListenerInstaller(
                                MapLongClickListener(owner),
                                23,
                            ),
                        )
                        // Readiness is signalled last, after the style, receivers, camera, padding
                        // and gesture listeners are in place.
                        owner.centerListener.notifyReady()
                    } else {
                        throw IllegalStateException("could not parse MapStyle from style json")
                        Unit
                    }
                }
        }
    }
}
