/*
 * Holds a recommendations result with its list, its GeoJSON feature collection, an optional
 * currency, an address and parking-chances text, and is made Parcelable by hand. The companion
 * object serves both as the Parceler and as the CREATOR. writeToParcel hands off to its write
 * extension, and createFromParcel hands off to create. Both sides must keep the same order:
 * results JSON, GeoJSON, currency, address, then chancesToFindParking.
 */
package com.welsaza.android.model.ws

import android.os.Parcel
import android.os.Parcelable
import com.mapbox.geojson.BoundingBox
import com.mapbox.geojson.Feature
import com.mapbox.geojson.FeatureCollection
import com.welsaza.android.model.business.Currency
import com.welsaza.android.model.business.Recommendation
import kotlinx.parcelize.Parceler
import com.welsaza.android.util.JsonUtils

data class RecommendationsResponse(
    val results: List<Recommendation>,
    private val geojson: FeatureCollection,
    val currency: Currency?,
    val address: String?,
    val chancesToFindParking: String?
) : Parcelable {

    /**
     * These read through to the stored collection, so each returns null when the GeoJSON carries
     * no bbox or no features.
     */
    val bbox: BoundingBox? get() = geojson.bbox()
    val features: List<Feature>? get() = geojson.features()

    //region Parcelable
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) = write(out, flags)

    companion object : Parceler<RecommendationsResponse> {

        @JvmField
        val CREATOR: Parcelable.Creator<RecommendationsResponse> =
            object : Parcelable.Creator<RecommendationsResponse> {
                override fun createFromParcel(parcel: Parcel): RecommendationsResponse = create(parcel)
                override fun newArray(size: Int): Array<RecommendationsResponse?> = arrayOfNulls(size)
            }

        override fun create(parcel: Parcel): RecommendationsResponse {
            // Results are stored as a JSON string in the parcel
            val json = parcel.readString()!!
            // The !! makes an unparsable or null string throw instead of yielding a response
            // without results.
            val results: List<Recommendation> = JsonUtils.fromJson<List<Recommendation>>(json)!!
            // The GeoJSON string comes second, matching write; reading it out of order would shift
            // every later field.
            val geojson = FeatureCollection.fromJson(parcel.readString()!!)!!
            val currency: Currency? = parcel.readParcelable(Currency::class.java.classLoader)
            val address = parcel.readString()
            val chancesToFindParking = parcel.readString()

            return RecommendationsResponse(results, geojson, currency, address, chancesToFindParking)
        }

        // The nullable currency, address and text fields are written as they are, so create gets
        // nulls back for them.
        override fun RecommendationsResponse.write(parcel: Parcel, flags: Int) {
            parcel.writeString(JsonUtils.toJson(results))
            parcel.writeString(geojson.toJson())
            parcel.writeParcelable(currency, flags)
            parcel.writeString(address)
            parcel.writeString(chancesToFindParking)
        }
    }
    //endregion Parcelable
}
