/*
 * Holds one parking recommendation and carries it between Android components as a Parcel.
 * writeToParcel writes the fields in a fixed order, and the nested Creator reads them back in
 * exactly that order, so any field that is added, removed or moved must change in both places
 * together. Nullable numbers and booleans get a leading presence int, and lists also carry their
 * size before their elements. The point, the garage type label and the availability flag are
 * computed from the stored fields on each access.
 */
package com.welsaza.android.model.business

import kotlinx.parcelize.parcelableCreator
import android.content.res.Resources
import android.os.Parcel
import android.os.Parcelable
import com.mapbox.geojson.Point
import com.welsaza.android.R

data class ParkingRecommendation(
        val id: Int,
        val spotInfoId: Int,
        val lng: Double,
        val lat: Double,
        val type: String?,
        val garageType: String?,
        val address: String,
        val distance: Int,
        val walkingTime: Int,
        val name: String,
        val garageName: String?,
        val reason: String?,
        val onsitePrice: Double?,
        val onsitePriceFmt: String?,
        val showReasonInSummary: Boolean?,
        val openSpot: Boolean,
        val higherChance: Boolean,
        val deals: List<GarageDeal>?,
        val hasPaymentOptions: Boolean,
        val airportParking: Boolean?,
        val shuttleSummary: String?,
        val pictures: List<SpotPicture>?,
        val iconTint: String?
) : Parcelable {

    /**
     * The spot info fetched for this recommendation once it is tapped. Kept in memory only; it is
     * not written to the parcel.
     */
    var spotInfo: SpotInfo? = null

    /**
     * A new Point is built on every access; fromLngLat takes longitude first, which matches the
     * lng, lat order here.
     */
    val point: Point
        get() = Point.fromLngLat(lng, lat)

    /**
     * Resources are used only for the fallback, a localized generic garage name when garageType is
     * null.
     */
    fun garageType(resources: Resources) = garageType
            ?: resources.getString(R.string.name_generic_garage)

    /**
     * Either flag is enough; for example, openSpot false and higherChance true gives true.
     */
    val isAvailabilityReco: Boolean
        get() = openSpot || higherChance

    // Nullable values and lists are preceded by a presence flag (0 = null, 1 = present)
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeInt(spotInfoId)
        dest.writeDouble(lng)
        dest.writeDouble(lat)
        // writeString accepts null on its own, so nullable strings are written without a presence
        // int.
        dest.writeString(type)
        dest.writeString(garageType)
        dest.writeString(address)
        dest.writeInt(distance)
        dest.writeInt(walkingTime)
        dest.writeString(name)
        dest.writeString(garageName)
        dest.writeString(reason)
        // A price of 12.5 writes 1 and then 12.5, while null writes only 0, so the reader must
        // skip readDouble in that case.
        if (onsitePrice == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(onsitePrice)
        }
        dest.writeString(onsitePriceFmt)
        if (showReasonInSummary == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // A Boolean? takes two ints, presence and then value: true writes 1, 1 and null writes
            // 0.
            dest.writeInt(if (showReasonInSummary) 1 else 0)
        }
        dest.writeInt(if (openSpot) 1 else 0)
        dest.writeInt(if (higherChance) 1 else 0)
        if (deals == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The size comes before the elements so the reader knows how many to read, and each
            // deal writes its own fields inline.
            dest.writeInt(deals.size)
            for (deal in deals) {
                deal.writeToParcel(dest, flags)
            }
        }
        dest.writeInt(if (hasPaymentOptions) 1 else 0)
        if (airportParking == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (airportParking) 1 else 0)
        }
        dest.writeString(shuttleSummary)
        if (pictures == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(pictures.size)
            for (picture in pictures) {
                picture.writeToParcel(dest, flags)
            }
        }
        dest.writeString(iconTint)
    }

    override fun describeContents() = 0

    class Creator : Parcelable.Creator<ParkingRecommendation> {
        /**
         * Each read must mirror writeToParcel one for one, because a single mismatch shifts every
         * read after it.
         */
        override fun createFromParcel(source: Parcel) = ParkingRecommendation(
                id = source.readInt(),
                spotInfoId = source.readInt(),
                lng = source.readDouble(),
                lat = source.readDouble(),
                type = source.readString(),
                garageType = source.readString(),
                address = source.readString()!!,
                distance = source.readInt(),
                walkingTime = source.readInt(),
                name = source.readString()!!,
                garageName = source.readString(),
                reason = source.readString(),
                onsitePrice = if (source.readInt() == 0) null else source.readDouble(),
                onsitePriceFmt = source.readString(),
                showReasonInSummary = if (source.readInt() == 0) null else source.readInt() != 0,
                openSpot = source.readInt() != 0,
                higherChance = source.readInt() != 0,
                deals = if (source.readInt() == 0) {
                    null
                } else {
                    // The list is pre-sized, and a size of 0 gives an empty non-null list, which
                    // stays distinct from null.
                    val size = source.readInt()
                    ArrayList<GarageDeal>(size).apply {
                        repeat(size) { add(GarageDeal.CREATOR.createFromParcel(source)) }
                    }
                },
                hasPaymentOptions = source.readInt() != 0,
                airportParking = if (source.readInt() == 0) null else source.readInt() != 0,
                shuttleSummary = source.readString(),
                pictures = if (source.readInt() == 0) {
                    null
                } else {
                    val size = source.readInt()
                    ArrayList<SpotPicture>(size).apply {
                        // parcelableCreator looks up the Parcelable creator for SpotPicture, and
                        // it must consume exactly what SpotPicture.writeToParcel wrote.
                        repeat(size) { add(parcelableCreator<SpotPicture>().createFromParcel(source)) }
                    }
                },
                iconTint = source.readString()
        )

        override fun newArray(size: Int) = arrayOfNulls<ParkingRecommendation>(size)
    }

    companion object {
        const val PROP_RECOMMENDATION_ID = "suggestion_id"

        @JvmField
        val CREATOR: Parcelable.Creator<ParkingRecommendation> = Creator()
    }
}
