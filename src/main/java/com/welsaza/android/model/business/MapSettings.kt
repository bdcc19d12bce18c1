/*
 * Holds map configuration read from JSON, exposing style URLs, sources, layer lists and type
 * filters, with accessors derived from them. Named sources are looked up by key in the sources
 * map, and a missing key is logged and replaced by a source built from a fixed default URL.
 * Missing type filters fall back to an empty "all" expression.
 */
package com.welsaza.android.model.business

import unnamed.LogDispatcher
import com.google.gson.annotations.SerializedName
import com.welsaza.android.util.JsonUtils
import com.mapbox.maps.extension.style.expressions.generated.Expression

data class MapSettings(
        val styleUrl: String,
        val darkStyleUrl: String,
        val navigationStyleUrl: String,
        val sources: Map<String, MapStyle.Source>,
        val filterableLayers: List<String>,
        val dataLayers: List<String>,
        val priceFilterLayerRef: Map<String, String>,
        @SerializedName("sorted_clickable_sources")
        val clickableSources: List<Source>,
        @SerializedName("clickable_layers")
        private val _clickableLayers: List<Map<String, Double>>,
        val bookingResultsClickableLayers: List<Map<String, Double>>,
        val walkingRanges: Map<String, Double>,
        private val typeFilters: Map<String, Expression>,
        val monthlyTypes: List<MonthlyType>
) {

    /**
     * When Gson builds this through the no-arg constructor, fields missing from the JSON keep
     * these empty values instead of null.
     */
    constructor() : this(
            "", "", "", emptyMap(), emptyList(), emptyList(), emptyMap(),
            emptyList(), emptyList(), emptyList(), emptyMap(), emptyMap(), emptyList()
    )

    /**
     * Flattens the keys of every map in order and drops the Double values, so
     * [{"a":1.0},{"b":2.0,"c":3.0}] gives ["a","b","c"]. Duplicate keys are kept, and the list is
     * rebuilt on each read.
     */
    val clickableLayers: List<String>
        get() =
            _clickableLayers.fold(mutableListOf<String>()) { acc, layers ->
                acc.addAll(layers.keys)
                acc
            }

    /**
     * A missing "garages" key yields an "all" expression with no conditions.
     */
    val garagesLayerFilters
        get() = typeFilters["garages"] ?: Expression.ExpressionBuilder("all").build()

    val metersLayerFilters
        get() = typeFilters["meters"] ?: Expression.ExpressionBuilder("all").build()

    val freeLayerFilters
        get() = typeFilters["free"] ?: Expression.ExpressionBuilder("all").build()

    /**
     * Each read repeats the lookup, so a missing key logs again and builds a new fallback every
     * time.
     */
    val spotInfoSource
        get() = getSource("spot_info", "mapbox://example-user.31hpokxd")

    val parkSource
        get() = getSource("park", "mapbox://example-user.cj9rfvf4y26iv2xntdbajr0t3-3c1jm")

    val placeSource
        get() = getSource("place", "mapbox://example-user.cj9rxiu8767zq2ylgfrrmsfkv-9hjpn")

    val parkSelectedSource
        get() = getSource("park_selected", "mapbox://example-user.cja00wv792m3j2xpczu122i5j-9tn16")

    val recommendationsSource
        get() = getSource("suggestions", "mapbox://example-user.cjnnqtlek0npz31jvgf4k5bki-4a5qp")

    // Logs the missing source and falls back to one built from the default URL.
    private fun getSource(name: String, defaultUrl: String): MapStyle.Source {
        return sources[name] ?:
                run {
                    // The whole settings object is serialized into the log, and the exception
                    // carries the missing key.
                    LogDispatcher.e(LOG_TAG, "Map settings: ${JsonUtils.toJson(this)}", RuntimeException("Missing source '$name' in map settings"))
                    MapStyle.Source(defaultUrl, true, false, null, null, null, null, null, null, null, null, null)
                }
    }

    companion object {
        private const val LOG_TAG = "MapSettings"
    }

    /**
     * Matches on the source URL, not the map key; it returns the first match in map order, or null
     * when none matches.
     */
    fun sourceSettings(sourceId: String): MapStyle.Source? = sources.values.find { it.url == sourceId }

    data class Source(
        val name: String,
        val sourceLayers: Map<String, List<String>>
    )

    data class MonthlyType(val id: Int, val label: String, val filter: Expression)
}
