// Stand-in for the Mapbox Maps SDK (com.mapbox.maps, not served): a loaded style holding its URI,
// JSON, sources and layers; nothing is drawn or fetched. A style URI loads the JSON put for it in
// Style.knownStyles, or else an empty style named after the URI; a JSON text loads as given.
package com.mapbox.maps

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.mapbox.bindgen.Expected
import com.mapbox.bindgen.ExpectedFactory
import com.mapbox.bindgen.None
import com.mapbox.geojson.FeatureCollection
import com.mapbox.maps.extension.style.expressions.generated.Expression
import com.mapbox.maps.extension.style.layers.Layer
import com.mapbox.maps.extension.style.layers.SourceLayer
import com.mapbox.maps.extension.style.layers.generated.CircleLayer
import com.mapbox.maps.extension.style.layers.generated.FillLayer
import com.mapbox.maps.extension.style.layers.generated.LineLayer
import com.mapbox.maps.extension.style.layers.generated.SymbolLayer
import com.mapbox.maps.extension.style.layers.properties.generated.Visibility
import com.mapbox.maps.extension.style.sources.Source
import com.mapbox.maps.extension.style.sources.generated.GeoJsonSource
import com.mapbox.maps.extension.style.sources.generated.VectorSource

class Style internal constructor(style: String) {

    fun interface OnStyleLoaded {
        fun onStyleLoaded(style: Style)
    }

    /** The URI the style was loaded from, or null for a style loaded from JSON text. */
    val styleURI: String? = if (style.trimStart().startsWith("{")) null else style

    private val loadedJson: JsonObject

    val sources = LinkedHashMap<String, Source>()
    val layers = ArrayList<Layer>()

    init {
        val text = if (styleURI == null) style else knownStyles[styleURI] ?: knownStyles[styleURI.substringBefore('?')]
        loadedJson = text?.let { JsonParser.parseString(it).asJsonObject } ?: emptyStyleJson(styleURI ?: "")
        loadedJson.getAsJsonObject("sources")?.entrySet()?.forEach { (id, element) ->
            val source = element.asJsonObject
            when (source.get("type")?.asString) {
                "geojson" -> GeoJsonSource.Builder(id).build().also { geoJson ->
                    source.get("data")?.takeIf { it.isJsonObject }?.let { geoJson.featureCollection(FeatureCollection.fromJson(it.toString())) }
                }
                else -> VectorSource.Builder(id).apply {
                    // Any source type other than geojson, such as raster, is built as a vector
                    // source here, keeping only url, tiles, maxzoom and bounds.
                    source.get("url")?.let { url(it.asString) }
                    source.getAsJsonArray("tiles")?.let { tiles -> tiles(tiles.map { it.asString }) }
                    source.get("maxzoom")?.let { maxzoom(it.asLong) }
                    source.getAsJsonArray("bounds")?.let { bounds -> bounds(bounds.map { it.asDouble }) }
                }.build()
            }.bindTo(this)
        }
        loadedJson.getAsJsonArray("layers")?.forEach { element ->
            val layer = element.asJsonObject
            val id = layer.get("id").asString
            val sourceId = layer.get("source")?.asString ?: ""
            when (layer.get("type")?.asString) {
                "line" -> LineLayer(id, sourceId)
                "circle" -> CircleLayer(id, sourceId)
                "fill" -> FillLayer(id, sourceId)
                "symbol" -> SymbolLayer(id, sourceId)
                else -> Layer.Other(id, layer.get("type")?.asString ?: "background")
            }.apply {
                (this as? SourceLayer)?.let { sourceLayerOwner ->
                    layer.get("source-layer")?.let { sourceLayerOwner.sourceLayer = it.asString }
                    layer.get("filter")?.let { sourceLayerOwner.filter = Expression.fromRaw(it.toString()) }
                }
                // Of a layer's layout and paint, only layout visibility is read here; every other
                // property in the JSON is dropped from the layer object.
                layer.getAsJsonObject("layout")?.get("visibility")?.let { visibility(Visibility.valueOf(it.asString.uppercase())) }
                bindTo(this@Style, null)
            }
        }
    }

    /** The loaded JSON; its "sources" and "layers" are the ones the style holds now. */
    val styleJSON: String
        get() = loadedJson.deepCopy().apply {
            add("sources", JsonObject().also { out ->
                sources.values.forEach { source ->
                    out.add(source.sourceId, loadedJson.getAsJsonObject("sources")?.getAsJsonObject(source.sourceId) ?: source.toJson())
                }
            })
            add("layers", JsonArray().also { out -> layers.forEach { out.add(it.toJson()) } })
        }.toString()

    val styleLayers: List<StyleObjectInfo>
        get() = layers.map { StyleObjectInfo(it.layerId, it.getType()) }

    val styleSources: List<StyleObjectInfo>
        get() = sources.values.map { StyleObjectInfo(it.sourceId, it.getType()) }

    fun isStyleLoaded() = true

    fun styleLayerExists(layerId: String) = layers.any { it.layerId == layerId }

    fun styleSourceExists(sourceId: String) = sources.containsKey(sourceId)

    fun removeStyleLayer(layerId: String): Expected<String, None> {
        val layer = layers.firstOrNull { it.layerId == layerId }
            ?: return ExpectedFactory.createError("layer $layerId is not in style")
        layers.remove(layer)
        layer.style = null
        return ExpectedFactory.createNone()
    }

    fun removeStyleSource(sourceId: String): Expected<String, None> {
        if (layers.any { it.sourceIdOrNull() == sourceId }) {
            return ExpectedFactory.createError("source $sourceId is in use by a layer")
        }
        val source = sources.remove(sourceId) ?: return ExpectedFactory.createError("source $sourceId is not in style")
        source.style = null
        return ExpectedFactory.createNone()
    }

    companion object {
        const val MAPBOX_STREETS = "mapbox://styles/mapbox/streets-v12"
        const val LIGHT = "mapbox://styles/mapbox/light-v11"
        const val DARK = "mapbox://styles/mapbox/dark-v11"

        /** Style JSON texts by style URI (with or without its query), loaded in place of a download. */
        @JvmField
        val knownStyles = HashMap<String, String>()

        private fun emptyStyleJson(uri: String): JsonObject {
            // mapbox://styles/{owner}/{id}[/draft]
            val parts = uri.substringBefore('?').removePrefix("mapbox://styles/").split('/')
            return JsonObject().apply {
                addProperty("version", 8)
                addProperty("owner", parts.getOrElse(0) { "" })
                addProperty("id", parts.getOrElse(1) { "" })
                addProperty("draft", parts.getOrNull(2) == "draft")
                add("sources", JsonObject())
                add("layers", JsonArray())
            }
        }
    }
}
