/*
 * Holds a monthly parking request for a garage and lets Android pass it between components as a
 * Parcel. writeToParcel writes the fields in constructor order, and Creator reads them back in
 * exactly that order. Any field added, removed or reordered on one side must be mirrored on the
 * other, or the values will be read out of place.
 */
package com.welsaza.android.model.ws

import android.os.Parcel
import android.os.Parcelable

data class MonthlyParkingRequest(
    val garageId: Int,
    val firstName: String?,
    val lastName: String?,
    val email: String?,
    val phoneNumber: String?,
    val comments: String,
    val expectedStay: Int,
    val spotCount: Int,
    val carMake: String?,
    val carModel: String?,
    val carColor: String?,
    val carYear: Int?,
    val provider: String?
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(garageId)
        dest.writeString(firstName)
        dest.writeString(lastName)
        dest.writeString(email)
        dest.writeString(phoneNumber)
        dest.writeString(comments)
        dest.writeInt(expectedStay)
        dest.writeInt(spotCount)
        dest.writeString(carMake)
        dest.writeString(carModel)
        dest.writeString(carColor)
        // An Int slot in a Parcel can't hold null, so a flag is written first. A car year of 2015
        // writes 1 and then 2015, while null writes only 0.
        if (carYear == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(carYear)
        }
        dest.writeString(provider)
    }

    class Creator : Parcelable.Creator<MonthlyParkingRequest> {
        /**
         * comments is non-null, so its readString is asserted with !!. A parcel holding null in
         * that slot throws instead of building the request.
         */
        override fun createFromParcel(parcel: Parcel): MonthlyParkingRequest =
            MonthlyParkingRequest(
                parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                // A leading 0 marks a missing car year
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString()
            )

        override fun newArray(size: Int): Array<MonthlyParkingRequest?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MonthlyParkingRequest> = Creator()
    }
}
