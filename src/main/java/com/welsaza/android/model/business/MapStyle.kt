package com.welsaza.android.model.business

import com.google.gson.annotations.SerializedName
import com.mapbox.maps.extension.style.expressions.generated.Expression

data class MapStyle(
    private val id: String,
    private val owner: String,
    private val draft: Boolean,

    val sources: kotlin.collections.Map<String, Source>,
    val layers: List<Layer>
) {
    val url: String
        get() = "mapbox://styles/$owner/$id${if (draft) { "/draft" } else { "" }}"

    data class Layer(
        val id: String,
        val source: String,
        @SerializedName("source-layer")
        val sourceLayer: String,
        val filter: Expression
    )

    /**
     * Searches the list in order, so a duplicate id returns the earliest layer; returns null when
     * no layer matches.
     */
    fun getLayer(id: String): Layer? {
        return layers.find { it.id == id }
    }

    data class Source(
        val url: String,
        val replace: Boolean,
        val vector: Boolean?,
        val tilesPath: String?,
        val monthlyTilesPath: String?,
        val availabilityTilesPath: String?,
        val maxZoom: Long?,
        val useParams: Boolean?,
        val refreshEvery: Int?,
        val useAuth: Boolean?,
        val useAuthMonthly: Boolean?,
        val useAuthAvailability: Boolean?
    )
}
