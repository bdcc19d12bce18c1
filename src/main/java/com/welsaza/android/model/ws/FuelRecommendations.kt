/*
 * Groups the recommendations for one fuel type with optional currency, address and parking text,
 * and keeps the GeoJSON collection private.
 */
package com.welsaza.android.model.ws

import com.mapbox.geojson.BoundingBox
import com.mapbox.geojson.Feature
import com.mapbox.geojson.FeatureCollection
import com.welsaza.android.model.business.Currency
import com.welsaza.android.model.business.FuelRecommendation

data class FuelRecommendations(val fuelType: String,
                           val results: List<FuelRecommendation>,
                           private val geojson: FeatureCollection,
                           val currency: Currency?,
                           val address: String?,
                           val chancesToFindParking: String?
) {

    /**
     * Both getters read the wrapped collection on each access instead of storing a copy, so they
     * always match it.
     */
    val bbox: BoundingBox?
        get() = geojson.bbox()

    val features: List<Feature>?
        get() = geojson.features()

}
