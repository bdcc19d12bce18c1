/*
 * Holds one reported fuel price and lets Android pass it between components as a Parcel.
 * writeToParcel and CREATOR must write and read the four fields in the same order: type, price in
 * cents, report time, reporter.
 */
package com.welsaza.android.model.business

import android.os.Parcel
import android.os.Parcelable

import java.util.Calendar

data class GasPrice(val type: String, val priceCents: Int, val reportedAt: Calendar, val reportedBy: String) :
    Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(type)
        dest.writeInt(priceCents)
        dest.writeSerializable(reportedAt)
        dest.writeString(reportedBy)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GasPrice> = object : Parcelable.Creator<GasPrice> {
            // The Calendar comes back through Java serialization and a cast, and a null string
            // read from the parcel throws at !!.
            override fun createFromParcel(`in`: Parcel): GasPrice {
                return GasPrice(
                    `in`.readString()!!,
                    `in`.readInt(),
                    `in`.readSerializable() as Calendar,
                    `in`.readString()!!
                )
            }

            override fun newArray(size: Int): Array<GasPrice?> {
                return arrayOfNulls(size)
            }
        }
    }
}
