/*
 * Carries a garage entrance address with its longitude and latitude. It is parceled as one string
 * and two doubles, and CREATOR reads them back in that same order.
 */
package com.welsaza.android.model.business

import android.os.Parcel
import android.os.Parcelable

import com.mapbox.geojson.Point

data class GarageEntrance(
        val address: String,
        val lng: Double,
        val lat: Double
) : Parcelable {
  override fun describeContents(): Int = 0

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(address)
    dest.writeDouble(lng)
    dest.writeDouble(lat)
  }

  /**
   * Builds a Mapbox Point with longitude first. An IllegalArgumentException from Point.fromLngLat
   * is turned into null, so callers must handle a missing point.
   */
  fun getPoint(): Point? {
    return try {
      Point.fromLngLat(lng, lat)
    } catch (e: IllegalArgumentException) {
      null
    }
  }

  companion object {
    @JvmField
    val CREATOR = object : Parcelable.Creator<GarageEntrance> {
      override fun createFromParcel(source: Parcel): GarageEntrance {
        val address = source.readString()!!
        val lng = source.readDouble()
        val lat = source.readDouble()
        return GarageEntrance(address, lng, lat)
      }

      override fun newArray(size: Int): Array<GarageEntrance?> = arrayOfNulls(size)
    }
  }
}
