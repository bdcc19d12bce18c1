package com.welsaza.android.model.business

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.util.Calendar

data class MonthlyBookingPayment(
    val id: Int,
    val segmentId: Int,
    val spotName: String?,
    val partnerName: String,
    val licensePlate: String,
    val licensePlateState: String,
    val rate: Double,
    val cardId: Int,
    val email: String,

    @SerializedName("expected_start_date") private val _expectedStartDate: Calendar
): Parcelable {
    /*
     * Returns the stored start date shifted back by the current local time zone offset.
     */
    fun getExpectedStartDate(): Calendar {
        val earlyDate = _expectedStartDate.timeInMillis
        val now = Calendar.getInstance()
        // The offset comes from the start date. At UTC+2 (7,200,000
        // ms), a stored 00:00 UTC becomes 22:00 UTC the day before. A new Calendar is returned, so
        // the stored field stays unchanged.
        now.timeInMillis = earlyDate - now.timeZone.getOffset(earlyDate)

        return now
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The write order must match the read order in createFromParcel exactly.
        parcel.writeInt(id)
        parcel.writeInt(segmentId)
        parcel.writeString(spotName)
        parcel.writeString(partnerName)
        parcel.writeString(licensePlate)
        parcel.writeString(licensePlateState)
        parcel.writeDouble(rate)
        parcel.writeInt(cardId)
        parcel.writeString(email)
        parcel.writeSerializable(_expectedStartDate)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MonthlyBookingPayment> {
        override fun createFromParcel(parcel: Parcel): MonthlyBookingPayment {
            // The non-null string fields throw if the parcel holds null. Only spotName may be
            // null.
            return MonthlyBookingPayment(
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readDouble(),
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readSerializable() as Calendar
            )
        }

        override fun newArray(size: Int): Array<MonthlyBookingPayment?> {
            return arrayOfNulls(size)
        }
    }
}
