/*
 * Carries the prices, rates and date limits of one payable item and moves them between Android
 * components through Parcel. writeToParcel and CREATOR.createFromParcel must keep the same field
 * order, because Parcel reads values back by position only. Nullable values are written as an int
 * flag followed by the value, and rates and rules delegate to their own parcel code. The public
 * date getters each build a new Calendar shifted by the device time zone offset, so callers cannot
 * change the stored values.
 */
package com.welsaza.android.model.business

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.welsaza.android.util.extension.truncateTo
import unnamed.ReferenceHolder
import java.util.Calendar

data class PaymentItemDetail(
        val total: Double,
        val totalFmt: String?,

        @SerializedName("active_from")
        private val _activeFrom: Calendar?,

        val forbiddenWarning: String?,

        @SerializedName("max_date")
        private val _maxDate: Calendar,
        val maxDateReason: String,
        val rates: List<Rate>?,
        val rules: PaymentRules,
        @SerializedName("max_price_date")
        private val _maxPriceDate: Calendar?,
        val spaceIdRequired: Boolean?,
        val segmentId: Int?) : Parcelable {

    /**
     * One dated rate span; its fields are parcelled in declaration order, matching the reads in
     * CREATOR.
     */
    data class Rate(val start: Calendar,
                    val end: Calendar,
                    val rate: Float,
                    val rateFmt: String) : Parcelable {

        companion object CREATOR : Parcelable.Creator<Rate> {
            override fun createFromParcel(parcel: Parcel): Rate {
                // writeToParcel writes rateFmt from a non-null field, so the !! holds for parcels
                // written by this class.
                return Rate(
                        parcel.readSerializable() as Calendar,
                        parcel.readSerializable() as Calendar,
                        parcel.readFloat(),
                        parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<Rate?> {
                return arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            with(parcel) {
                writeSerializable(start)
                writeSerializable(end)
                writeFloat(rate)
                writeString(rateFmt)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<PaymentItemDetail> {
        override fun createFromParcel(parcel: Parcel): PaymentItemDetail {
            // Reads follow writeToParcel step for step; a flag of 0 yields null, and any other
            // value means the payload follows. The non-null casts and !! throw if those slots hold
            // null.
            return PaymentItemDetail(
                    parcel.readDouble(),
                    parcel.readString(),
                    parcel.readSerializable() as Calendar?,
                    parcel.readString(),
                    parcel.readSerializable() as Calendar,
                    parcel.readString()!!,
                    parcel.readInt().takeIf { it != 0 }?.let {
                        // Example: two rates are stored as 1, then 2, then each Rate's start, end,
                        // rate and rateFmt.
                        val size = parcel.readInt()
                        (0 until size).map {
                            Rate.CREATOR.createFromParcel(parcel)
                        }
                    },
                    PaymentRules.CREATOR.createFromParcel(parcel),
                    parcel.readSerializable() as Calendar?,
                    parcel.readInt().takeIf { it != 0 }?.let {
                        // After the flag comes 1 for true or 0 for false.
                        parcel.readInt() != 0
                    },
                    parcel.readInt().takeIf { it != 0 }?.let {
                        parcel.readInt()
                    })
        }

        override fun newArray(size: Int): Array<PaymentItemDetail?> {
            return arrayOfNulls(size)
        }
    }

    // Stored times are shifted back by the local time zone offset
    val activeFrom: Calendar?
        get() = _activeFrom?.let {
            // The offset is taken at the stored time. With a +2h offset, a stored 10:00 becomes 08:00.
            Calendar.getInstance().apply { timeInMillis = it.timeInMillis - timeZone.getOffset(it.timeInMillis) }
        }

    /**
     * toInt truncates toward zero, so a total of 12.99 with a factor of 10 gives 129, not 130.
     */
    val pointsPrice: Int
        get() = ((total * ReferenceHolder.getPointsPerDollar())).toInt()

    val pointsMaxDate: Calendar?
        get() {
            return _maxPriceDate?.let {
                Calendar.getInstance().apply {
                    timeInMillis = it.timeInMillis - timeZone.getOffset(it.timeInMillis)
                    truncateTo(Calendar.MINUTE)
                } }
        }

    /**
     * Inside apply, timeZone is the new instance's zone, the device default; the result is then
     * passed to truncateTo with MINUTE, as in pointsMaxDate.
     */
    val maxDate: Calendar
        get() = Calendar.getInstance().apply {
            timeInMillis = _maxDate.timeInMillis - timeZone.getOffset(_maxDate.timeInMillis)
            truncateTo(Calendar.MINUTE)
        }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeDouble(total)
            writeString(totalFmt)
            writeSerializable(_activeFrom)
            writeString(forbiddenWarning)
            writeSerializable(_maxDate)
            writeString(maxDateReason)
            // A null list writes only the 0 flag, so no size or items follow.
            rates?.also {
                writeInt(1)
                writeInt(it.size)
                it.forEach { item -> item.writeToParcel(parcel, flags) }
            } ?: writeInt(0)
            rules.writeToParcel(parcel, flags)
            writeSerializable(_maxPriceDate)

            spaceIdRequired?.also {
                writeInt(1)
                writeInt(if (it) 1 else 0)
            } ?: writeInt(0)

            // Example: segmentId 7 writes 1 then 7; null writes only 0.
            segmentId?.also {
                writeInt(1)
                writeInt(it)
            } ?: writeInt(0)
        }
    }
}
