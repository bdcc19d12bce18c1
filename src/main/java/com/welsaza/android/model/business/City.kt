/*
 * City holds a place's name, state, optional coordinates and permits, and can be passed through an
 * Android Parcel. writeToParcel writes the fields in a fixed order and hands each permit to
 * Permit.writeToParcel, and CREATOR reads them back in that same order. Any change to one side
 * must be mirrored on the other, or later fields are read from the wrong positions. fullName joins
 * the display name and state and also serves as toString.
 */
package com.welsaza.android.model.business

import android.os.Parcel
import android.os.Parcelable

import java.util.ArrayList


data class City(
    val id: Int,
    val displayName: String,
    val state: String,
    val lng: Double?,
    val lat: Double?,
    val permits: List<Permit>) : Parcelable {

    data class Permit(val id: Int, val name: String, val cityId: Int) : Parcelable {

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(id)
            dest.writeString(name)
            dest.writeInt(cityId)
        }

        companion object {

            @Suppress("unused")
            @JvmField
            val CREATOR = object : Parcelable.Creator<Permit> {

                override fun createFromParcel(source: Parcel): Permit {
                    val id = source.readInt()
                    // A null string in the parcel throws here, because name is non-null.
                    val name = source.readString()!!
                    val cityId = source.readInt()
                    return Permit(id, name, cityId)
                }

                override fun newArray(size: Int) = arrayOfNulls<Permit>(size)
            }
        }
    }

    /**
     * For example, displayName "Springfield" and state "IL" give "Springfield, IL".
     */
    val fullName: String
    get() = "$displayName, $state"

    override fun toString() = fullName

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(displayName)
        dest.writeString(state)
        // A nullable double is written as a presence flag: 0 alone for null, or 1 followed by the
        // value.
        if (lng == null) dest.writeInt(0)
        else {
            dest.writeInt(1)
            dest.writeDouble(lng)
        }
        if (lat == null) dest.writeInt(0)
        else {
            dest.writeInt(1)
            dest.writeDouble(lat)
        }
        // The permit count precedes the permits so the creator knows how many to read
        dest.writeInt(permits.size)
        // Permits are written inline with no marker of their own, so the reader must use
        // Permit.CREATOR for exactly permits.size entries.
        for (permit in permits) permit.writeToParcel(dest, flags)
    }

    companion object {

        @Suppress("unused")
        @JvmField
        val CREATOR = object : Parcelable.Creator<City> {
            override fun createFromParcel(source: Parcel): City {
                val id = source.readInt()
                val displayName = source.readString()!!
                val state = source.readString()!!
                // The flag decides whether a double follows. A 0 flag means the next int read is
                // latitude's flag.
                val longitude = if (source.readInt() == 0) null else source.readDouble()
                val latitude = if (source.readInt() == 0) null else source.readDouble()
                val permitCount = source.readInt()
                val permits = ArrayList<Permit>(permitCount)
                var i = 0
                // The loop runs permitCount times, so a count of 0 gives an empty list.
                while (i != permitCount) {
                    permits.add(Permit.CREATOR.createFromParcel(source))
                    i++
                }
                return City(id, displayName, state, longitude, latitude, permits)
            }

            override fun newArray(size: Int) = arrayOfNulls<City>(size)
        }
    }
}
