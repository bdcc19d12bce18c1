// Stand-in for the Mapbox Maps SDK (com.mapbox.maps, not served): GeoJSON and vector sources,
// holding their features, tiles, url, bounds and zoom range.
package com.mapbox.maps.extension.style.sources.generated

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.mapbox.geojson.Feature
import com.mapbox.geojson.FeatureCollection
import com.mapbox.maps.extension.style.sources.Source

class GeoJsonSource private constructor(sourceId: String) : Source(sourceId) {
    override fun getType() = "geojson"

    /** The features set last (empty until set). */
    var features: List<Feature> = emptyList()
        private set

    /** The GeoJSON text set last. */
    var data: String? = null
        private set

    /**
     * dataId is ignored here and by the Builder. The SDK passes it on with the event that reports
     * the source data loaded.
     */
    fun featureCollection(value: FeatureCollection, dataId: String = ""): GeoJsonSource = apply {
        features = value.features() ?: emptyList()
        data = value.toJson()
    }

    fun feature(value: Feature, dataId: String = ""): GeoJsonSource = featureCollection(FeatureCollection.fromFeature(value), dataId)

    /**
     * The string is parsed as a feature collection here, so a URL throws. The SDK's data accepts
     * either a URL or inline GeoJSON.
     */
    fun data(value: String, dataId: String = ""): GeoJsonSource = featureCollection(FeatureCollection.fromJson(value), dataId)

    override fun toJson(): JsonObject = super.toJson().apply {
        add("data", JsonParser.parseString(data ?: FeatureCollection.fromFeatures(emptyList<Feature>()).toJson()))
    }

    class Builder(private val sourceId: String) {
        private var collection: FeatureCollection? = null

        fun featureCollection(value: FeatureCollection, dataId: String = "") = apply { collection = value }
        fun feature(value: Feature, dataId: String = "") = apply { collection = FeatureCollection.fromFeature(value) }
        fun data(value: String, dataId: String = "") = apply { collection = FeatureCollection.fromJson(value) }
        fun build() = GeoJsonSource(sourceId).also { source -> collection?.let { source.featureCollection(it) } }
    }
}

class VectorSource private constructor(sourceId: String) : Source(sourceId) {
    override fun getType() = "vector"

    var tiles: List<String>? = null
        private set
    var url: String? = null
        private set
    var bounds: List<Double>? = null
        private set
    var maxzoom: Long? = null
        private set
    var minzoom: Long? = null
        private set

    fun tiles(value: List<String>): VectorSource = apply { tiles = value }
    fun url(value: String): VectorSource = apply { url = value }

    override fun toJson(): JsonObject = super.toJson().apply {
        url?.let { addProperty("url", it) }
        tiles?.let { t -> add("tiles", JsonArray().apply { t.forEach { add(it) } }) }
        bounds?.let { b -> add("bounds", JsonArray().apply { b.forEach { add(it) } }) }
        maxzoom?.let { addProperty("maxzoom", it) }
        minzoom?.let { addProperty("minzoom", it) }
    }

    class Builder(private val sourceId: String) {
        private var tiles: List<String>? = null
        private var url: String? = null
        private var bounds: List<Double>? = null
        private var maxzoom: Long? = null
        private var minzoom: Long? = null

        fun tiles(value: List<String>) = apply { tiles = value }
        fun url(value: String) = apply { url = value }
        fun bounds(value: List<Double>) = apply { bounds = value }
        fun maxzoom(value: Long) = apply { maxzoom = value }
        fun minzoom(value: Long) = apply { minzoom = value }
        fun build() = VectorSource(sourceId).also {
            it.tiles = tiles
            it.url = url
            it.bounds = bounds
            it.maxzoom = maxzoom
            it.minzoom = minzoom
        }
    }
}
