// Stand-in for the Mapbox Maps SDK (com.mapbox.maps, not served): style layers, holding their
// properties; adding one to a Style puts it in the style's layer list.
package com.mapbox.maps.extension.style.layers

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.mapbox.maps.LayerPosition
import com.mapbox.maps.Style
import com.mapbox.maps.extension.style.expressions.generated.Expression
import com.mapbox.maps.extension.style.layers.properties.generated.Visibility

abstract class Layer {
    abstract val layerId: String
    abstract fun getType(): String

    internal var style: Style? = null

    var visibility: Visibility? = null
        private set

    var minZoom: Double? = null
    var maxZoom: Double? = null

    open fun sourceIdOrNull(): String? = null

    fun visibility(visibility: Visibility): Layer = apply { this.visibility = visibility }

    fun minZoom(value: Double): Layer = apply { minZoom = value }

    fun maxZoom(value: Double): Layer = apply { maxZoom = value }

    /** Adds the layer to the style at the position (on top when null). */
    fun bindTo(style: Style, position: LayerPosition? = null) {
        val index = when {
            position?.at != null -> position.at.coerceIn(0, style.layers.size)
            position?.below != null -> style.layers.indexOfFirst { it.layerId == position.below }.takeIf { it >= 0 } ?: style.layers.size
            position?.above != null -> style.layers.indexOfFirst { it.layerId == position.above }.let { if (it >= 0) it + 1 else style.layers.size }
            else -> style.layers.size
        }
        // A layer with the same id is replaced here and takes the new position. The SDK refuses to
        // add a layer whose id already exists in the style.
        style.layers.removeAll { it.layerId == layerId }
        style.layers.add(index.coerceAtMost(style.layers.size), this)
        this.style = style
    }

    open fun toJson(): JsonObject = JsonObject().apply {
        addProperty("id", layerId)
        addProperty("type", getType())
        visibility?.let { add("layout", JsonObject().apply { addProperty("visibility", it.value) }) }
    }

    internal class Other(override val layerId: String, private val type: String) : Layer() {
        override fun getType() = type
    }
}

/** Base of the layers that draw a source: source, source layer and filter. */
abstract class SourceLayer(override val layerId: String, val sourceId: String) : Layer() {
    var sourceLayer: String? = null
    var filter: Expression? = null

    override fun sourceIdOrNull(): String? = sourceId

    override fun toJson(): JsonObject = super.toJson().apply {
        addProperty("source", sourceId)
        sourceLayer?.let { addProperty("source-layer", it) }
        filter?.let { add("filter", JsonParser.parseString(it.toJson())) }
    }
}

fun Style.addLayer(layer: Layer) = layer.bindTo(this)

fun Style.addLayerAt(layer: Layer, index: Int) = layer.bindTo(this, LayerPosition(null, null, index))

fun Style.addLayerBelow(layer: Layer, below: String?) = layer.bindTo(this, LayerPosition(null, below, null))

fun Style.addLayerAbove(layer: Layer, above: String?) = layer.bindTo(this, LayerPosition(above, null, null))

fun Style.getLayer(layerId: String): Layer? = layers.firstOrNull { it.layerId == layerId }
