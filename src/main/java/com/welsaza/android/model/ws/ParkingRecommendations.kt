/*
 * Parking recommendations with their GeoJSON map data, currency, address and parking-chance text,
 * passed between Android components as a Parcelable. A custom Parceler flattens the recommendation
 * list and the FeatureCollection into JSON strings and rebuilds them when the object is read back.
 */
package com.welsaza.android.model.ws

import android.os.Parcel
import android.os.Parcelable
import com.mapbox.geojson.BoundingBox
import com.mapbox.geojson.Feature
import com.mapbox.geojson.FeatureCollection
import com.welsaza.android.model.business.Currency
import com.welsaza.android.model.business.ParkingRecommendation
import com.welsaza.android.util.JsonUtils
import kotlinx.parcelize.Parceler
import kotlinx.parcelize.Parcelize

@Parcelize
data class ParkingRecommendations(
  val results: List<ParkingRecommendation>,
  private val geojson: FeatureCollection,
  val currency: Currency?,
  val address: String?,
  val chancesToFindParking: String?
) : Parcelable {

  /**
   * Read from the wrapped FeatureCollection on every access, and may be null.
   */
  val features: List<Feature>?
    get() = geojson.features()

  val bbox: BoundingBox?
    get() = geojson.bbox()

  // The results and the geojson are stored in the parcel as json strings
  companion object : Parceler<ParkingRecommendations> {

    // Must read values in the same order write stores them: results, geojson, currency, address,
    // then chance text. Changing one side without the other corrupts the parcel.
    override fun create(parcel: Parcel): ParkingRecommendations {
      // The !! asserts make reading throw if either JSON string is absent or the result list fails
      // to parse.
      return ParkingRecommendations(
        JsonUtils.fromJson<List<ParkingRecommendation>>(parcel.readString()!!)!!,
        FeatureCollection.fromJson(parcel.readString()!!),
        parcel.readParcelable(Currency::class.java.classLoader),
        parcel.readString(),
        parcel.readString()
      )
    }

    override fun ParkingRecommendations.write(parcel: Parcel, flags: Int) {
      parcel.writeString(JsonUtils.toJson(results))
      parcel.writeString(geojson.toJson())
      parcel.writeParcelable(currency, flags)
      parcel.writeString(address)
      parcel.writeString(chancesToFindParking)
    }
  }
}
