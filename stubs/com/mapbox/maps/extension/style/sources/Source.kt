// Stand-in for the Mapbox Maps SDK (com.mapbox.maps, not served): style sources, holding their data
// and tiles; adding one to a Style puts it in the style's source map.
package com.mapbox.maps.extension.style.sources

import com.google.gson.JsonObject
import com.mapbox.maps.MapboxLogger
import com.mapbox.maps.Style

abstract class Source(val sourceId: String) {
    internal var style: Style? = null

    abstract fun getType(): String

    open fun toJson(): JsonObject = JsonObject().apply { addProperty("type", getType()) }

    fun bindTo(style: Style) {
        style.sources[sourceId] = this
        this.style = style
    }
}

fun Style.addSource(source: Source) = source.bindTo(this)

fun Style.getSource(sourceId: String): Source? = sources[sourceId]

inline fun <reified T : Source> Style.getSourceAs(sourceId: String): T? {
    val source = getSource(sourceId)
    if (source !is T) {
        MapboxLogger.logW("StyleSourcePlugin", "Given sourceId = $sourceId is not requested type in getSourceAs.")
        return null
    }
    return source
}
