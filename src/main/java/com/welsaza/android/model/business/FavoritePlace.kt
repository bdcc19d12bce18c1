/*
 * Holds a saved place with its coordinates and two notification flags, and moves it through an
 * Android Parcel. writeToParcel writes the six fields in a fixed order, and CREATOR reads them
 * back in that same order, so the two must change together. fromPlace and toPlace convert to and
 * from Place, and toPlace drops both flags.
 */
package com.welsaza.android.model.business

import android.os.Parcel
import android.os.Parcelable

data class FavoritePlace(
        val name: String,
        val address: String,
        val lng: Double,
        val lat: Double,
        val muteNotifications: Boolean,
        val openSpotAlerts: Boolean
): Parcelable {
  override fun describeContents(): Int = 0

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(name)
    dest.writeString(address)
    dest.writeDouble(lng)
    dest.writeDouble(lat)
    // Booleans are written as ints, 1 for true and 0 for false. The reader treats any nonzero int
    // as true.
    dest.writeInt(if (muteNotifications) 1 else 0)
    dest.writeInt(if (openSpotAlerts) 1 else 0)
  }

  fun toPlace() = Place(name, address, lng, lat)

  companion object {
    @JvmField
    val CREATOR = object : Parcelable.Creator<FavoritePlace> {
      override fun createFromParcel(source: Parcel): FavoritePlace {
        val name = source.readString()!!
        val address = source.readString()!!
        val lng = source.readDouble()
        val lat = source.readDouble()
        val muteNotifications = source.readInt() != 0
        val openSpotAlerts = source.readInt() != 0
        return FavoritePlace(name, address, lng, lat, muteNotifications, openSpotAlerts)
      }

      override fun newArray(size: Int): Array<FavoritePlace?> = arrayOfNulls(size)
    }

    fun fromPlace(place: Place,
                  muteNotifications: Boolean,
                  openSpotAlerts: Boolean) =
        FavoritePlace(place.name, place.address, place.lng, place.lat, muteNotifications, openSpotAlerts)
  }
}
