/*
 * Holds a fuel station's details and its prices keyed by fuel type, and turns them into display
 * strings and a map feature. Prices are stored in cents and formatted through the station's
 * currency. Price age comes from the report time via FormatUtils.
 */
package com.welsaza.android.model.business

import android.content.Context
import com.google.gson.JsonObject
import com.mapbox.geojson.Feature
import com.mapbox.geojson.Point
import com.welsaza.android.util.FormatUtils

data class FuelStationInfo(
  val id: Int, val name: String, val lng: Double, val lat: Double, val cityId: Int,
  val hasGas: Boolean, val hasEvCharging: Boolean, val address: String,
  val needsVerification: Boolean, val currency: Currency,
  val prices: Map<String, GasPrice>, val pictures: List<SpotPicture>
) {
  fun formattedPrice(type: String): String? {
    // Returns null for a type with no price; otherwise cents become whole units, so 1999 is
    // formatted as 19.99.
    return prices[type]?.let { currency.format(it.priceCents / 100.0) }
  }

  fun priceAge(context: Context, type: String): String? {
    return prices[type]?.let { FormatUtils.age(context, it.reportedAt) }
  }

  val latLng: Point
    get() = Point.fromLngLat(lng, lat)

  val asFeature: Feature
    get() {
      val point = Point.fromLngLat(lng, lat)
      val properties = JsonObject().apply {
        addProperty("type", "fuel_station")
        addProperty("name", name)
        addProperty("address", address)
        addProperty("has_gas", hasGas)
        addProperty("has_ev_charging", hasEvCharging)
        for ((key, value) in prices) {
          // Adds one property per price, named price_ followed by its map key.
          addProperty("price_$key", currency.format(value.priceCents / 100.0))
        }
      }
      return Feature.fromGeometry(point, properties, id.toString())
    }
}
