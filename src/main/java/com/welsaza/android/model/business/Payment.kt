/*
 * Models a payment record that is read from JSON through Gson field names and passed between
 * Android components as a Parcelable. The four Calendar fields keep the raw times. Public getters
 * return new calendars that are shifted by the local zone offset, and expiry and duration are
 * computed from those shifted values. isPaymentForSpot matches the payment against a SpotStatus by
 * city and payment id. writeToParcel and Creator must read and write the fields in exactly the
 * same order.
 */
package com.welsaza.android.model.business

import unnamed.LogDispatcher
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.util.Calendar
import unnamed.ReferenceHolder

/**
 * The underscored Calendar fields hold the times as received, and the rest of the class reads them
 * only through the shifting getters.
 */
data class Payment(
        val type: String,
        val id: Int,
        val cityId: Int,
        val segmentId: Int?,
        val paymentId: String,
        val spaceId: String?,
        val licensePlate: String,
        val licensePlateState: String,
        val email: String,
        val cardId: Int,
        @SerializedName("start_time") private val _startTime: Calendar,
        @SerializedName("requested_end_time") private val _requestedEndTime: Calendar,
        val rate: Float,
        @SerializedName("session_ended") private val sessionEnded: Boolean,
        @SerializedName("end_time") private val _endTime: Calendar?,
        val amountPaid: Float,
        @SerializedName("free_payment") val paidWithPoints: Boolean) : Parcelable {

    val isGarage: Boolean
        get() {
            // The match is exact and case-sensitive, so "garage" does not count.
            return type == "Garage"
        }

    val startTime: Calendar
        get() {
            // Each call builds a fresh calendar in the default zone, so a caller that mutates the
            // result never changes _startTime.
            val calendar = Calendar.getInstance()
            val timeZone = calendar.timeZone
            // The offset is taken at the start time, so it matches the daylight-saving state of
            // that date. At UTC+2, 7,200,000 ms are subtracted.
            calendar.timeInMillis = _startTime.timeInMillis - timeZone.getOffset(_startTime.timeInMillis)
            return calendar
        }

    val requestedEndTime: Calendar
        get() {
            val calendar = Calendar.getInstance()
            val timeZone = calendar.timeZone
            // This is the same shift as startTime, and isExpired compares this shifted value
            // against the current time.
            calendar.timeInMillis = _requestedEndTime.timeInMillis - timeZone.getOffset(_requestedEndTime.timeInMillis)
            return calendar
        }

    /**
     * True once the session has ended or the requested end time has passed.
     */
    val isExpired: Boolean
        get() = sessionEnded || requestedEndTime.before(Calendar.getInstance())

    val endTime: Calendar?
        get() {
            // The local copy lets the null check smart-cast, and the getter returns null while no
            // end time exists.
            val utcEndTime = _endTime
            return utcEndTime?.let {
                val calendar = Calendar.getInstance()
                calendar.timeInMillis = utcEndTime.timeInMillis - calendar.timeZone.getOffset(utcEndTime.timeInMillis)
                calendar
            }
        }
    private val isMeter: Boolean
        get() {
            return type == "MeterHour"
        }
    val pointsPaid: Int
        get() {
            // The result is truncated toward zero; at 100 points per dollar, a payment of 2.5
            // becomes 250 points.
            return if (paidWithPoints) {
                (amountPaid * ReferenceHolder.getPointsPerDollar()).toInt()
            } else {
                // Asking for points on a cash payment only logs an error and yields 0, with no
                // exception thrown.
                LogDispatcher.e("Payment", "requested points paid for payment not paid with points")
                0
            }
        }

    val duration: Int?
        get() {
            // The result is in whole minutes, truncated: a gap of 5,400,000 ms gives 90, and
            // 59,999 ms gives 0.
            return endTime?.let {
                ((it.timeInMillis - startTime.timeInMillis) / 1000 / 60).toInt()
            }
        }

    /**
     * A null spot or a different city gives false. A meter payment that is missing from the meter
     * option still falls through to the garage check, and so does any other type.
     */
    fun isPaymentForSpot(lookupSpotStatus: SpotStatus?): Boolean {
        if (lookupSpotStatus == null) {
            return false
        }
        if (cityId != lookupSpotStatus.cityId) {
            return false
        }
        // The comparison with true treats a null option or a null id list as no match.
        if (isMeter && lookupSpotStatus.meterPaymentOption?.paymentIds?.contains(paymentId) == true) {
            return true
        }
        return lookupSpotStatus.garagePaymentOptions?.any { it.paymentIds?.contains(paymentId) == true } == true
    }

    /**
     * The Creator reads these values back positionally, so any added, removed or reordered write
     * must be mirrored there.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.run {
            writeString(type)
            writeInt(id)
            writeInt(cityId)
            // A 0 or 1 flag comes first so that the reader knows whether an int value follows.
            if (segmentId == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(segmentId)
            }
            writeString(paymentId)
            writeString(spaceId)
            writeString(licensePlate)
            writeString(licensePlateState)
            writeString(email)
            writeInt(cardId)
            writeSerializable(_startTime)
            writeSerializable(_requestedEndTime)
            writeFloat(rate)
            // Booleans are stored as ints; the reader treats any nonzero value as true.
            writeInt(if (sessionEnded) 1 else 0)
            // _endTime may be null, and the reader casts the result to Calendar? to allow for
            // that.
            writeSerializable(_endTime)
            writeFloat(amountPaid)
            writeInt(if (paidWithPoints) 1 else 0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<Payment> {
        override fun createFromParcel(parcel: Parcel): Payment {
            return Payment(
                    type = parcel.readString()!!,
                    id = parcel.readInt(),
                    cityId = parcel.readInt(),
                    segmentId = if (parcel.readInt() == 0) {
                        null
                    } else {
                        parcel.readInt()
                    },
                    paymentId = parcel.readString()!!,
                    spaceId = parcel.readString(),
                    licensePlate = parcel.readString()!!,
                    licensePlateState = parcel.readString()!!,
                    email = parcel.readString()!!,
                    cardId = parcel.readInt(),
                    _startTime = parcel.readSerializable() as Calendar,
                    _requestedEndTime = parcel.readSerializable() as Calendar,
                    rate = parcel.readFloat(),
                    sessionEnded = parcel.readInt() != 0,
                    _endTime = parcel.readSerializable() as Calendar?,
                    amountPaid = parcel.readFloat(),
                    paidWithPoints = parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<Payment?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Payment> = Creator()
    }
}
