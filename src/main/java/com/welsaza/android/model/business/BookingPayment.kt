/*
 * Holds one booking's payment details, with SerializedName mapping the start time, end time and
 * instructions to their Gson JSON names, and passes it between Android components as a Parcelable.
 * writeToParcel and Creator.createFromParcel must handle the same fields in the same order and
 * types. The times travel as Serializable Calendars and the cancelable flag as an int. The public
 * startTime and endTime getters return new Calendars shifted by the local zone offset and leave
 * the stored values untouched.
 */
package com.welsaza.android.model.business

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.util.Calendar

data class BookingPayment(
    val id: Int,
    val segmentId: Int,
    val spotName: String,
    val licensePlate: String?,
    @SerializedName("start_time")
    private val _startTime: Calendar,
    @SerializedName("end_time")
    private val _endTime: Calendar,
    val rate: Double,
    val cardId: Int,
    val email: String,
    val partnerName: String,
    val reservationId: String,
    @SerializedName("reservation_instructions")
    val instructions: String?,
    val cancelable: Boolean
) : Parcelable {

    // Stored times are shifted back by the local time zone offset.
    val startTime: Calendar
        get() = Calendar.getInstance().apply {
            // The offset is taken at the stored instant, so it matches the daylight-saving state of
            // that date. At
            // UTC-8 the offset is -8 h, so the result lies 8 h after the stored value.
            timeInMillis = _startTime.timeInMillis - timeZone.getOffset(_startTime.timeInMillis)
        }

    /**
     * Applies the same shift as startTime. Each read builds a fresh Calendar, so changing the
     * returned object never alters the stored end time.
     */
    val endTime: Calendar
        get() = Calendar.getInstance().apply {
            timeInMillis = _endTime.timeInMillis - timeZone.getOffset(_endTime.timeInMillis)
        }

    override fun describeContents() = 0

    /**
     * Field order here must match the reads in createFromParcel. Adding or moving a field on only
     * one side misaligns every later read.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeInt(segmentId)
        dest.writeString(spotName)
        dest.writeString(licensePlate)
        dest.writeSerializable(_startTime)
        dest.writeSerializable(_endTime)
        dest.writeDouble(rate)
        dest.writeInt(cardId)
        dest.writeString(email)
        dest.writeString(partnerName)
        dest.writeString(reservationId)
        dest.writeString(instructions)
        // Parcel has no plain boolean write here, so the flag becomes 1 or 0. The reader treats
        // any nonzero value as true.
        dest.writeInt(if (cancelable) 1 else 0)
    }

    class Creator : Parcelable.Creator<BookingPayment> {
        /**
         * The non-null fields spotName, email, partnerName and reservationId use !!, so a parcel
         * holding null for any of them throws at this point.
         */
        override fun createFromParcel(parcel: Parcel) = BookingPayment(
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString(),
                parcel.readSerializable() as Calendar,
                parcel.readSerializable() as Calendar,
                parcel.readDouble(),
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readInt() != 0
        )

        override fun newArray(size: Int): Array<BookingPayment?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BookingPayment> = Creator()
    }
}
