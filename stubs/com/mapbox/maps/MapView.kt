// Stand-in for the Mapbox Maps SDK (com.mapbox.maps, not served): the map view is a plain
// FrameLayout that draws nothing; it owns its MapboxMap and its plugins. As the SDK's lifecycle
// plugin does, once attached it follows its view tree's lifecycle owner and is destroyed with it.
package com.mapbox.maps

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.findViewTreeLifecycleOwner

open class MapView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    private val map = MapboxMap(this)

    internal val plugins = HashMap<String, Any>()

    private var lifecycleOwner: LifecycleOwner? = null

    val mapboxMap: MapboxMap
        @JvmName("mapboxMapProperty") get() = map

    fun getMapboxMap(): MapboxMap = map

    @Suppress("UNCHECKED_CAST")
    fun <T> getPlugin(id: String): T? = plugins[id] as T?

    @Suppress("UNCHECKED_CAST")
    internal fun <T : Any> plugin(id: String, create: () -> T): T = plugins.getOrPut(id, create) as T

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (lifecycleOwner != null) return
        lifecycleOwner = findViewTreeLifecycleOwner()?.also {
            it.lifecycle.addObserver(object : DefaultLifecycleObserver {
                override fun onDestroy(owner: LifecycleOwner) = this@MapView.onDestroy()
            })
        }
    }

    fun onStart() {}

    fun onStop() {}

    fun onLowMemory() {}

    fun onDestroy() {
        map.onDestroy()
        plugins.clear()
    }
}
