/*
 * Describes a point of interest with coordinates, an optional address and a list of dated events,
 * all Parcelable. toPlace wraps it in a Place, and that Place's own parcel then carries this Poi
 * inline. Events are written as a count followed by each Event in turn. Each Event stores its
 * Calendar as a Serializable.
 */
package com.welsaza.android.model.business

import android.os.Parcel
import android.os.Parcelable
import java.util.Calendar

data class Poi(
    val name: String,
    val lng: Double,
    val lat: Double,
    val address: String?,
    val events: List<Event>
) : Parcelable {

    /**
     * A null address becomes "Unknown address", so the resulting Place always has a non-blank
     * address and isEmpty() returns false for it.
     */
    fun toPlace(category: String): Place {
        return Place(
            this.name,
            this.address ?: "Unknown address",
            this.lng,
            this.lat,
            category = category,
            poi = this
        )
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(name)
            writeDouble(lng)
            writeDouble(lat)
            writeString(address)
            // Event count, then each event written inline
            writeInt(events.size)
            for (event in events) {
                event.writeToParcel(this, flags)
            }
        }
    }

    data class Event(
        val name: String,
        val startDate: Calendar,
    ) : Parcelable {

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            with(dest) {
                writeString(name)
                // Calendar is Serializable, so it is written whole here, and createFromParcel
                // casts the value back to Calendar.
                writeSerializable(startDate)
            }
        }

        /**
         * Naming the companion CREATOR lets Poi's reader refer to Event.CREATOR, and Parcelable
         * lookup also uses that name.
         */
        companion object CREATOR : Parcelable.Creator<Event> {
            override fun createFromParcel(parcel: Parcel): Event {
                return Event(
                    parcel.readString()!!, parcel.readSerializable() as Calendar
                )
            }

            override fun newArray(size: Int): Array<Event?> {
                return arrayOfNulls(size)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Poi> {
            override fun createFromParcel(parcel: Parcel): Poi {

                // Fields are read in the order writeToParcel wrote them, and address may come back
                // null.
                return Poi(
                    parcel.readString()!!,
                    parcel.readDouble(),
                    parcel.readDouble(),
                    parcel.readString(),
                    parcel.readInt().let { count ->
                        ArrayList<Event>(count).apply {
                            // The count read first sizes the list. Each Event is then read in
                            // sequence from the same parcel position, so with a count of 2 exactly
                            // two Events are consumed.
                            repeat(count) { add(Event.CREATOR.createFromParcel(parcel)) }
                        }
                    }
                )
            }

            override fun newArray(size: Int): Array<Poi?> {
                return arrayOfNulls(size)
            }
        }
    }
}
