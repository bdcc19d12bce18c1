// Stand-in for the Mapbox Maps SDK (com.mapbox.maps, not served): the layer types the app uses,
// holding source, source layer and filter.
package com.mapbox.maps.extension.style.layers.generated

import com.mapbox.maps.extension.style.expressions.generated.Expression
import com.mapbox.maps.extension.style.layers.SourceLayer

/**
 * Only source, source layer and filter can be set here. The SDK's layer classes also carry paint
 * and layout properties.
 */
class LineLayer(layerId: String, sourceId: String) : SourceLayer(layerId, sourceId) {
    override fun getType() = "line"
    fun filter(filter: Expression) = apply { this.filter = filter }
    fun sourceLayer(sourceLayer: String) = apply { this.sourceLayer = sourceLayer }
}

class CircleLayer(layerId: String, sourceId: String) : SourceLayer(layerId, sourceId) {
    override fun getType() = "circle"
    fun filter(filter: Expression) = apply { this.filter = filter }
    fun sourceLayer(sourceLayer: String) = apply { this.sourceLayer = sourceLayer }
}

class FillLayer(layerId: String, sourceId: String) : SourceLayer(layerId, sourceId) {
    override fun getType() = "fill"
    fun filter(filter: Expression) = apply { this.filter = filter }
    fun sourceLayer(sourceLayer: String) = apply { this.sourceLayer = sourceLayer }
}

class SymbolLayer(layerId: String, sourceId: String) : SourceLayer(layerId, sourceId) {
    override fun getType() = "symbol"
    fun filter(filter: Expression) = apply { this.filter = filter }
    fun sourceLayer(sourceLayer: String) = apply { this.sourceLayer = sourceLayer }
}
