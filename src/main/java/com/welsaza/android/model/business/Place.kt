/*
 * Holds a map location as name, address and coordinates, plus optional Mapbox metadata, a category
 * and an attached Poi, and makes it Parcelable. Two special kinds live in the ordinary fields. A
 * nearby place has an empty address and real coordinates. A segment place keeps its integer id in
 * address and has zero coordinates. writeToParcel and CREATOR must handle the fields in the same
 * order, with an int flag before the optional poi.
 */
package com.welsaza.android.model.business

import android.os.Parcel
import android.os.Parcelable
import com.mapbox.common.location.Location
import com.mapbox.geojson.Point

data class Place(
    val name: String,
    val address: String,
    val lng: Double,
    val lat: Double,
    val mapboxName: String? = null,
    val mapboxType: String? = null,
    val category: String? = null,
    val poi: Poi? = null
) : Parcelable {

    /**
     * Parses address as an Int, so segment(42) yields 42, while a text address or an empty one
     * yields null.
     */
    val segmentId: Int?
        get() = address.toIntOrNull()

    val point: Point
        get() = Point.fromLngLat(lng, lat)

    /**
     * Places from nearby() and emptyPlace() both count as empty, because each stores "" as the
     * address.
     */
    fun isEmpty(): Boolean {
        return address.isBlank()
    }

    fun isNearby(): Boolean {
        return name == NAME_NEARBY && address == ""
    }

    fun isSegment(): Boolean {
        // Exact double comparison holds here because segment() stores the literal 0.0 for both
        // coordinates.
        return name == NAME_SEGMENT && lng == 0.0 && lat == 0.0
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(name)
            writeString(address)
            writeDouble(lng)
            writeDouble(lat)
            writeString(mapboxName)
            writeString(mapboxType)
            writeString(category)
            // Presence flag, then the poi written inline
            if (poi == null) {
                writeInt(0)
            } else {
                writeInt(1)
                poi.writeToParcel(this, flags)
            }
        }
    }

    companion object {
        private const val NAME_NEARBY = "Nearby"
        private const val NAME_SEGMENT = "Segment"

        fun nearby(location: Location): Place {
            return Place(NAME_NEARBY, "", location.longitude, location.latitude)
        }

        fun segment(id: Int): Place {
            return Place(NAME_SEGMENT, id.toString(), 0.0, 0.0)
        }

        fun fromPark(park: Park): Place {
            // The park's address serves as both name and address.
            return Place(park.address, park.address, park.lng, park.lat)
        }

        fun emptyPlace(name: String): Place {
            return Place(name, "", 0.0, 0.0)
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<Place> {
            override fun createFromParcel(parcel: Parcel): Place {
                // Reads must follow the write order exactly. The !! on name and address rely on
                // writeToParcel writing those non-null strings. The int flag decides whether the
                // poi bytes that follow are parsed.
                return Place(
                    parcel.readString()!!, parcel.readString()!!, parcel.readDouble(), parcel.readDouble(),
                    parcel.readString(), parcel.readString(), parcel.readString(),
                    if (parcel.readInt() == 0) null else Poi.CREATOR.createFromParcel(parcel)
                )
            }

            override fun newArray(size: Int): Array<Place?> {
                return arrayOfNulls(size)
            }
        }
    }
}
