/*
 * Models one recorded parking event for a car at a map location, typed as an app response body and
 * passed between components as a Parcelable. Derived properties give the map point, whether a
 * timeout applies and whether the park can be edited. toFeature turns it into a Mapbox feature
 * tagged as a park. writeToParcel and Creator.createFromParcel must keep the same field order and
 * the same null-flag encoding for the two optional numeric fields.
 */
package com.welsaza.android.model.business

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.JsonObject
import com.mapbox.geojson.Feature
import com.mapbox.geojson.Point
import com.welsaza.android.model.ws.AppResponseBody
import com.welsaza.android.cache.UserCache

data class Park constructor(
    val id: Int,
    val carId: Int,
    val lng: Double,
    val lat: Double,
    val segmentId: Int?,
    val address: String,
    val checkinTime: Long,
    val timeout: Long,
    val estimatedCheckoutTime: Long?,
    val source: String?,
    val leaveText: String?,
) : AppResponseBody(), Parcelable {
    /**
     * Only these two source values count as automated; a null or any other source makes isEditable
     * false.
     */
    private fun isAutomated() = source == "autodetect" || source == "bluetooth"

    /**
     * A timeout of zero or less means no timeout applies.
     */
    val hasTimeout: Boolean
        get() = timeout > 0

    val point: Point
        get() = Point.fromLngLat(lng, lat)

    /**
     * Automated parks are editable except the one matching UserCache.lastConfirmedPark.
     */
    val isEditable: Boolean
        get() = isAutomated() && UserCache.lastConfirmedPark != id

    fun toFeature(): Feature {
        val point = Point.fromLngLat(lng, lat)
        val properties = JsonObject().apply {
            addProperty("type", "park")
        }
        // The feature carries only the coordinates and a type property of park, with no id or
        // address attached.
        return Feature.fromGeometry(point, properties)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeInt(carId)
        parcel.writeDouble(lng)
        parcel.writeDouble(lat)
        // A 0 flag marks null; otherwise a 1 is followed by the value. For example, segmentId 7
        // writes 1 then 7, and null writes only 0.
        if (segmentId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(segmentId)
        }
        parcel.writeString(address)
        parcel.writeLong(checkinTime)
        parcel.writeLong(timeout)
        if (estimatedCheckoutTime == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(estimatedCheckoutTime)
        }
        // source and leaveText may be null; writeString accepts null and readString returns it.
        parcel.writeString(source)
        parcel.writeString(leaveText)
    }

    class Creator : Parcelable.Creator<Park> {
        /**
         * Reads the fields in exactly the order writeToParcel writes them, and each flag int
         * decides whether the next value is read. address throws if the parcel holds null there.
         */
        override fun createFromParcel(parcel: Parcel): Park {
            return Park(
                id = parcel.readInt(),
                carId = parcel.readInt(),
                lng = parcel.readDouble(),
                lat = parcel.readDouble(),
                segmentId = if (parcel.readInt() == 0) null else parcel.readInt(),
                address = parcel.readString()!!,
                checkinTime = parcel.readLong(),
                timeout = parcel.readLong(),
                estimatedCheckoutTime = if (parcel.readInt() == 0) null else parcel.readLong(),
                source = parcel.readString(),
                leaveText = parcel.readString(),
            )
        }

        override fun newArray(size: Int): Array<Park?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        const val UC_NO_DATA = 0

        @JvmField
        val CREATOR: Parcelable.Creator<Park> = Creator()
    }
}
