// Stand-in for the Mapbox Maps SDK (com.mapbox.maps.plugin.animation, not served): camera
// animations apply their target camera at once and then report start and end to the listener.
package com.mapbox.maps.plugin.animation

import android.animation.Animator
import android.animation.ValueAnimator
import com.mapbox.common.Cancelable
import com.mapbox.maps.CameraOptions
import com.mapbox.maps.MapView
import com.mapbox.maps.MapboxMap

class MapAnimationOptions private constructor(val owner: String?, val duration: Long?, val startDelay: Long?) {
    class Builder {
        private var owner: String? = null
        private var duration: Long? = null
        private var startDelay: Long? = null

        fun owner(value: String) = apply { owner = value }
        fun duration(value: Long) = apply { duration = value }
        fun startDelay(value: Long) = apply { startDelay = value }
        fun build() = MapAnimationOptions(owner, duration, startDelay)
    }

    companion object {
        @JvmStatic
        fun mapAnimationOptions(block: Builder.() -> Unit) = Builder().apply(block).build()
    }
}

class CameraAnimationsPlugin internal constructor(private val map: MapboxMap) {
    /** The target and options of the last animation started. */
    var lastTarget: CameraOptions? = null
        private set
    var lastOptions: MapAnimationOptions? = null
        private set

    private fun animate(target: CameraOptions, options: MapAnimationOptions?, listener: Animator.AnimatorListener?): Cancelable {
        lastTarget = target
        // Options are only recorded here: duration, startDelay and owner have no effect. The SDK
        // animates over the duration after the delay.
        lastOptions = options
        val animator = ValueAnimator.ofFloat(0f, 1f)
        listener?.onAnimationStart(animator)
        map.setCamera(target)
        listener?.onAnimationEnd(animator)
        // This Cancelable does nothing. The SDK's one stops the running animation.
        return Cancelable { }
    }

    @JvmOverloads
    fun easeTo(cameraOptions: CameraOptions, animationOptions: MapAnimationOptions? = null, animatorListener: Animator.AnimatorListener? = null) =
        animate(cameraOptions, animationOptions, animatorListener)

    @JvmOverloads
    fun flyTo(cameraOptions: CameraOptions, animationOptions: MapAnimationOptions? = null, animatorListener: Animator.AnimatorListener? = null) =
        animate(cameraOptions, animationOptions, animatorListener)

    /**
     * Empty here. The SDK cancels running camera animations whose owner is not listed.
     */
    @JvmOverloads
    fun cancelAllAnimators(exceptOwnerList: List<String> = emptyList()) {}
}

val MapView.camera: CameraAnimationsPlugin
    get() = getPlugin<CameraAnimationsPlugin>("MAPBOX_CAMERA_PLUGIN_ID") ?: CameraAnimationsPlugin(getMapboxMap()).also { plugins["MAPBOX_CAMERA_PLUGIN_ID"] = it }

@JvmOverloads
fun MapboxMap.easeTo(cameraOptions: CameraOptions, animationOptions: MapAnimationOptions? = null, animatorListener: Animator.AnimatorListener? = null) =
    mapView.camera.easeTo(cameraOptions, animationOptions, animatorListener)

@JvmOverloads
fun MapboxMap.flyTo(cameraOptions: CameraOptions, animationOptions: MapAnimationOptions? = null, animatorListener: Animator.AnimatorListener? = null) =
    mapView.camera.flyTo(cameraOptions, animationOptions, animatorListener)
