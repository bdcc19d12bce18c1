/*
 * Holds one parking recommendation read from JSON by Gson (the JSON key garage fills garageName)
 * and passes it between Android components through a hand-written Parcel format. The Parcel
 * constructor reads fields in exactly the order writeToParcel writes them, so adding, removing or
 * reordering a field means changing both in step. CREATOR hands that constructor to Android's
 * Parcelable machinery. The small helpers turn the stored coordinates, garage type and
 * availability flags into values ready for maps and display.
 */
package com.welsaza.android.model.business

import kotlinx.parcelize.parcelableCreator
import com.mapbox.geojson.Point
import com.google.gson.annotations.SerializedName
import android.content.res.Resources
import android.os.Parcel
import android.os.Parcelable
import com.welsaza.android.R

/**
 * Longitude and latitude are kept as two plain doubles rather than a Point, so they parcel as two
 * writeDouble calls.
 */
data class Recommendation(
    val id: Int,
    val spotInfoId: Int,
    val lng: Double,
    val lat: Double,
    val type: String?,
    val garageType: String?,
    val address: String,
    val walkingTime: Int,
    val distance: Int,
    val name: String,
    @SerializedName("garage") val garageName: String?,
    val reason: String?,
    val onsitePrice: Double?,
    val onsitePriceFmt: String?,
    val showReasonInSummary: Boolean?,
    val openSpot: Boolean,
    val higherChance: Boolean,
    val deals: List<GarageDeal>?,
    val hasPaymentOptions: Boolean,
    val pictures: List<SpotPicture>?,
    val iconTint: String?
) : Parcelable {

    // Nullable values are preceded by an int flag: 0 means null, anything else means the value follows.
    constructor(parcel: Parcel) : this(
        id = parcel.readInt(),
        spotInfoId = parcel.readInt(),
        lng = parcel.readDouble(),
        lat = parcel.readDouble(),
        type = parcel.readString(),
        garageType = parcel.readString(),
        address = parcel.readString()!!,
        walkingTime = parcel.readInt(),
        distance = parcel.readInt(),
        name = parcel.readString()!!,
        garageName = parcel.readString(),
        reason = parcel.readString(),
        onsitePrice = when (parcel.readInt() == 0) {
            true -> null
            false -> parcel.readDouble()
        },
        onsitePriceFmt = parcel.readString(),
        showReasonInSummary = when (parcel.readInt() == 0) {
            true -> null
            // A present boolean is stored as a second int after its flag, nonzero meaning true;
            // for example, false is written as 1 then 0.
            false -> parcel.readInt() != 0
        },
        openSpot = parcel.readInt() != 0,
        higherChance = parcel.readInt() != 0,
        deals = when (parcel.readInt() == 0) {
            true -> null
            false -> {
                // A list is written as presence flag, element count, then each element in order;
                // an empty list goes out as 1, 0 and reads back as an empty list, not null.
                val size = parcel.readInt()
                List(size) { GarageDeal.CREATOR.createFromParcel(parcel) }
            }
        },
        hasPaymentOptions = parcel.readInt() != 0,
        pictures = when (parcel.readInt() == 0) {
            true -> null
            false -> {
                val size = parcel.readInt()
                List(size) { parcelableCreator<SpotPicture>().createFromParcel(parcel) }
            }
        },
        iconTint = parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeInt(spotInfoId)
        parcel.writeDouble(lng)
        parcel.writeDouble(lat)
        parcel.writeString(type)
        parcel.writeString(garageType)
        parcel.writeString(address)
        parcel.writeInt(walkingTime)
        parcel.writeInt(distance)
        parcel.writeString(name)
        parcel.writeString(garageName)
        parcel.writeString(reason)
        // Writes 1 when a price exists and 0 for null, which the constructor's check on readInt()
        // == 0 relies on before reading the double.
        parcel.writeInt(onsitePrice?.let { 1 } ?: 0)
        if (onsitePrice != null) {
            parcel.writeDouble(onsitePrice)
        }
        parcel.writeString(onsitePriceFmt)
        parcel.writeInt(showReasonInSummary?.let { 1 } ?: 0)
        if (showReasonInSummary != null) {
            parcel.writeInt(if (showReasonInSummary) 1 else 0)
        }
        parcel.writeInt(if (openSpot) 1 else 0)
        parcel.writeInt(if (higherChance) 1 else 0)
        // Each deal writes itself with the same flags, so the count written just before is what
        // tells the reader how many GarageDeal records follow.
        parcel.writeInt(deals?.let { 1 } ?: 0)
        if (deals != null) {
            parcel.writeInt(deals.size)
            deals.forEach { it.writeToParcel(parcel, flags) }
        }
        parcel.writeInt(if (hasPaymentOptions) 1 else 0)
        parcel.writeInt(pictures?.let { 1 } ?: 0)
        if (pictures != null) {
            parcel.writeInt(pictures.size)
            pictures.forEach { it.writeToParcel(parcel, flags) }
        }
        parcel.writeString(iconTint)
    }

    /**
     * No file descriptors are written, so no special content flags are reported.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Returns the generic garage name from resources whenever garageType is null, so callers
     * always get a displayable string.
     */
    fun garageType(resources: Resources): String {
        return garageType
            ?: resources.getString(R.string.name_generic_garage)
    }

    /**
     * The parcel stores lng before lat, the order Point takes them in.
     */
    fun getPoint(): Point = Point.fromLngLat(lng, lat)

    /**
     * True if either flag is set; for example, openSpot false with higherChance true still counts
     * as an availability recommendation.
     */
    fun isAvailabilityReco() = openSpot || higherChance

    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<Recommendation> {
            override fun createFromParcel(parcel: Parcel) =
                Recommendation(parcel)

            override fun newArray(size: Int): Array<Recommendation?> =
                arrayOfNulls(size)
        }

        /**
         * The value is suggestion_id, not the constant's name, so anything matching on this key
         * must use that string.
         */
        const val PROP_RECOMMENDATION_ID = "suggestion_id"
    }
}
