/*
 * A Parcelable fuel recommendation holding a location, prices, distance, and an optional reason
 * and pictures. The Parcel constructor and writeToParcel must read and write fields in the same
 * order: scalars first, then a count-prefixed price map, distance and reason, and finally a
 * presence flag before the picture list. Creator and the CREATOR field let Android rebuild
 * instances from a Parcel.
 */
package com.welsaza.android.model.business

import kotlinx.parcelize.parcelableCreator
import com.mapbox.geojson.Point
import android.os.Parcel
import android.os.Parcelable

data class FuelRecommendation(
        val type: String, val id: Int, val name: String, val lng: Double, val lat: Double,
        val address: String, val prices: Map<String, GasPrice>, val distanceMeters: Int,
        val reason: String?, val pictures: List<SpotPicture>?
) : Parcelable {

  constructor(parcel: Parcel) : this(
          parcel.readString()!!,
          parcel.readInt(),
          parcel.readString()!!,
          parcel.readDouble(),
          parcel.readDouble(),
          parcel.readString()!!,
          mutableMapOf<String, GasPrice>().also {
            // The count written by writeToParcel bounds this loop, and each entry is a key string
            // followed by the GasPrice's own fields.
            val nPrices: Int = parcel.readInt()
            for (i in 0 until nPrices) {
              it[parcel.readString()!!] = GasPrice.CREATOR.createFromParcel(parcel)
            }
          },
          parcel.readInt(),
          parcel.readString(),
          if (parcel.readInt() == 0) null else ArrayList<SpotPicture>().also {
            val nPictures: Int = parcel.readInt()
            for (i in 0 until nPictures) {
              it.add(parcelableCreator<SpotPicture>().createFromParcel(parcel))
            }
          }
  ) {
  }

  /**
   * Point takes longitude first, the same order the fields are declared in.
   */
  val point: Point
    get() = Point.fromLngLat(lng, lat)

  override fun writeToParcel(out: Parcel, flags: Int) {
    out.writeString(type)
    out.writeInt(id)
    out.writeString(name)
    out.writeDouble(lng)
    out.writeDouble(lat)
    out.writeString(address)
    out.writeInt(prices.size)
    for (entry in prices.entries) {
      out.writeString(entry.key)
      entry.value.writeToParcel(out, flags)
    }
    out.writeInt(distanceMeters)
    out.writeString(reason)
    pictures.let {
      // A 0 flag marks null pictures, while 1 is followed by the size, so an empty list reads back
      // as empty rather than null.
      if (it == null) {
        out.writeInt(0)
      } else {
        out.writeInt(1)
        out.writeInt(it.size)
        for (picture in it) {
          picture.writeToParcel(out, flags)
        }
      }
    }
  }

  override fun describeContents(): Int {
    return 0
  }

  class Creator : Parcelable.Creator<FuelRecommendation> {
    override fun createFromParcel(parcel: Parcel): FuelRecommendation {
      return FuelRecommendation(
              parcel)
    }

    override fun newArray(size: Int): Array<FuelRecommendation?> {
      return arrayOfNulls(size)
    }
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<FuelRecommendation> = Creator()
  }
}
