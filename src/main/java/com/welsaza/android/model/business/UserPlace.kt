/*
 * Stores a place the user picked, as a name, an address and coordinates, and parcels those fields
 * in declaration order. Beyond real addresses, it encodes two special places by convention. A
 * segment keeps its numeric id in address with zero coordinates. A nearby place keeps the device
 * location and no address. The factories build these forms, and the is-checks recognise them.
 */
package com.welsaza.android.model.business

import com.mapbox.geojson.Point
import android.location.Location
import android.os.Parcel
import android.os.Parcelable

data class UserPlace(
    var name: String,
    var address: String,
    var lng: Double,
    var lat: Double,
    val mapboxName: String? = null,
    val mapboxType: String? = null
) : Parcelable {

    constructor(parcel: Parcel) : this(
        name = parcel.readString()!!,
        address = parcel.readString()!!,
        lng = parcel.readDouble(),
        lat = parcel.readDouble(),
        mapboxName = parcel.readString(),
        mapboxType = parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(address)
        parcel.writeDouble(lng)
        parcel.writeDouble(lat)
        parcel.writeString(mapboxName)
        parcel.writeString(mapboxType)
    }

    override fun describeContents(): Int {
        return 0
    }

    fun getPoint(): Point = Point.fromLngLat(lng, lat)

    /**
     * Only a numeric address yields an id; for example, "42" gives 42 and a street address gives
     * null.
     */
    fun getSegmentId(): Int? = address.toIntOrNull()

    fun isEmpty() = address.isBlank()

    fun isNearby() = name == NAME_NEARBY && address == ""

    /**
     * Both the name and the zero coordinates must match, so a real place that happens to be called
     * Segment is not taken for one.
     */
    fun isSegment() = name == NAME_SEGMENT && lng == 0.0 && lat == 0.0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<UserPlace> {
            override fun createFromParcel(parcel: Parcel) = UserPlace(parcel)

            override fun newArray(size: Int) = arrayOfNulls<UserPlace>(size)
        }

        fun segment(id: Int) = UserPlace(NAME_SEGMENT, id.toString(), 0.0, 0.0)

        /**
         * A nearby place has no address, so isEmpty also returns true for it.
         */
        fun nearby(location: Location) = UserPlace(
            NAME_NEARBY,
            "",
            location.longitude,
            location.latitude
        )

        /**
         * The park's address doubles as the display name.
         */
        fun fromPark(park: Park) = UserPlace(
            park.address,
            park.address,
            park.lng,
            park.lat
        )

        fun emptyPlace(name: String) = UserPlace(name, "", 0.0, 0.0)

        private const val NAME_SEGMENT = "Segment"
        private const val NAME_NEARBY = "Nearby"
    }
}
