/*
 * GarageDeal holds one parking offer read from JSON, where Gson maps the annotated snake_case
 * keys, and passes between Android components as a Parcelable. The raw Calendar fields are private
 * and are read only through getters that return a shifted copy. The payment property chooses
 * between the two nested InAppPayment values by the monthly flag. writeToParcel and
 * createFromParcel must list the fields in the same order, and each nullable number, Boolean, list
 * or payment is preceded by a presence int (0 for null, 1 for present).
 */
package com.welsaza.android.model.business

import unnamed.LogDispatcher
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.welsaza.android.util.ParkingMapFiltersUtils
import java.util.Calendar
import java.util.Locale
import unnamed.ReferenceHolder

/**
 * The fields that start with an underscore keep the values exactly as parsed or unparcelled;
 * callers see them only through the getters below.
 */
data class GarageDeal(val ctaTitle: String?, val price: Double, val priceFmt: String, val discount: Double?,
                      @SerializedName("start_time") private val _startTime: Calendar?,
                      @SerializedName("end_time") private val _endTime: Calendar?,
                      val onSitePrice: Double?, val onSitePriceFmt: String?,
                      val monthly: Boolean,
                      val downPayment: Int?, val downPaymentFmt: String?,
                      val setupFees: String?, val depositFees: String?,
                      @SerializedName("monthly_min_start_date") private val _monthlyMinStartDate: Calendar?,
                      @SerializedName("monthly_max_start_date") private val _monthlyMaxStartDate: Calendar?,
                      val monthlyStartDays: List<Int>?,
                      @SerializedName("full_link") val link: String,
                      val description: String, val partner: String?, val source: String,
                      val bookingProvider: String?,
                      @SerializedName("payment") private val _payment: InAppPayment?,
                      @SerializedName("monthly_payment") private val _monthlyPayment: InAppPayment?,
                      val checkoutMsg: String?) : Parcelable {

    // The stored times are shifted back by the device's current time zone offset
    val endTime: Calendar?
        get() = _endTime?.let {
            // Calendar.getInstance uses the device's default time zone, so the offset below comes
            // from that zone.
            val instance = Calendar.getInstance()
            // The offset is read at the stored instant. With an offset of -7 h (-25,200,000 ms),
            // 25,200,000 ms is added. A new Calendar is built on
            // each read, so changing it leaves the stored field untouched.
            instance.timeInMillis = it.timeInMillis - instance.timeZone.getOffset(it.timeInMillis)
            instance
        }

    /**
     * Uses the same shift as endTime; durationMinutes depends on both getters applying the same
     * offset.
     */
    val startTime: Calendar?
        get() = _startTime?.let {
            val instance = Calendar.getInstance()
            instance.timeInMillis = it.timeInMillis - instance.timeZone.getOffset(it.timeInMillis)
            instance
        }

    /**
     * The same shift is applied to the monthly start window, so the min and max bounds stay
     * comparable with the other adjusted times.
     */
    val monthlyMaxStartDate: Calendar?
        get() = _monthlyMaxStartDate?.let {
            val instance = Calendar.getInstance()
            instance.timeInMillis = it.timeInMillis - instance.timeZone.getOffset(it.timeInMillis)
            instance
        }

    val monthlyMinStartDate: Calendar?
        get() = _monthlyMinStartDate?.let {
            val instance = Calendar.getInstance()
            instance.timeInMillis = it.timeInMillis - instance.timeZone.getOffset(it.timeInMillis)
            instance
        }

    /**
     * licensePlateStateRequired is the only non-null Boolean, so it is parcelled as a bare int
     * with no presence flag.
     */
    data class InAppPayment(val ctaTitle: String, val paymentExplanation: String?,
                            val licensePlateRequired: Boolean?, val licensePlateStateRequired: Boolean,
                            val phoneNumberRequired: Boolean?,
                            val makeModelRequired: Boolean?,
                            val colorRequired: Boolean?, val hasGooglePay: Boolean?,
                            val typeId: String?) : Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        /**
         * Writes each nullable Boolean as a flag followed by a value, which takes two ints when
         * present and one when null; createFromParcel must read in exactly this order.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(ctaTitle)
            parcel.writeString(paymentExplanation)
            if (licensePlateRequired == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(if (licensePlateRequired) 1 else 0)
            }
            parcel.writeInt(if (licensePlateStateRequired) 1 else 0)
            if (phoneNumberRequired == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(if (phoneNumberRequired) 1 else 0)
            }
            if (makeModelRequired == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(if (makeModelRequired) 1 else 0)
            }
            if (colorRequired == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(if (colorRequired) 1 else 0)
            }
            if (hasGooglePay == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(if (hasGooglePay) 1 else 0)
            }
            parcel.writeString(typeId)
        }

        companion object CREATOR : Parcelable.Creator<InAppPayment> {
            override fun createFromParcel(parcel: Parcel): InAppPayment {
                // Kotlin evaluates arguments left to right, so the reads follow the write order. A
                // null ctaTitle in the parcel makes the !! throw a NullPointerException.
                return InAppPayment(parcel.readString()!!, parcel.readString(),
                        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                        parcel.readInt() != 0,
                        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                        parcel.readString())
            }

            override fun newArray(size: Int): Array<InAppPayment?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * When monthly is true this returns _monthlyPayment even if it is null; it does not fall back
     * to _payment.
     */
    val payment: InAppPayment?
        get() {
            return if (monthly) _monthlyPayment else _payment
        }

    /**
     * discount is an absolute amount. For example, price 20.0 with discount 5.0 gives 15.0, and a
     * null discount gives 20.0.
     */
    val discountedPrice: Double
        get() = price - (discount ?: 0.0)

    /**
     * downPayment is a percentage of price. For example, price 300.0 with downPayment 25 gives
     * 75.0. A null value is logged as an error and yields 0.0 rather than throwing.
     */
    val downPaymentValue: Double
        get() {
            downPayment?.let {
                return price * it / 100.0
            }
            LogDispatcher.e("GarageDeal", "requested down payment value with no down payment")
            return 0.0
        }

    /**
     * Lowercasing with Locale.US keeps the match independent of the device locale. A null provider
     * gives null, which never equals the literal, so the result is false.
     */
    fun isWelsaZaBookingProvider(): Boolean {
        val provider = bookingProvider?.lowercase(Locale.US)
        return provider == "welsaza"
    }

    fun isWelsaZaDeal(): Boolean {
        return source.lowercase(Locale.US) == "welsaza"
    }

    /**
     * The local copy means the endTime getter, and its new Calendar, runs only once here.
     */
    val durationMinutes: Int?
        get() {
            val endTime = endTime
            return if (endTime != null) {
                ((endTime.timeInMillis - (startTime
                        ?: ParkingMapFiltersUtils.filters.safeFrom).timeInMillis) / 1000L / 60L).toInt()
            } else null
        }

    /**
     * toInt truncates toward zero, so a product of 127.5 becomes 127 points.
     */
    val pointsPrice: Int
        get() = (price * ReferenceHolder.getPointsPerDollar()).toInt()

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Nested payments are written inline through their own writeToParcel rather than as tagged
     * Parcelables, so the reader must call InAppPayment.CREATOR directly.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(ctaTitle)
        parcel.writeDouble(price)
        parcel.writeString(priceFmt)
        if (discount == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(discount)
        }
        // The raw, unshifted Calendars are written as Serializable. After a round trip the getters
        // therefore apply the offset once, not twice.
        parcel.writeSerializable(_startTime)
        parcel.writeSerializable(_endTime)
        if (onSitePrice == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(onSitePrice)
        }
        parcel.writeString(onSitePriceFmt)
        parcel.writeInt(if (monthly) 1 else 0)
        if (downPayment == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(downPayment)
        }
        parcel.writeString(downPaymentFmt)
        parcel.writeString(setupFees)
        parcel.writeString(depositFees)
        parcel.writeSerializable(_monthlyMinStartDate)
        parcel.writeSerializable(_monthlyMaxStartDate)
        // The list is encoded as a presence flag, then a size, then that many ints.
        if (monthlyStartDays == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(monthlyStartDays.size)
            for (day in monthlyStartDays) {
                parcel.writeInt(day)
            }
        }
        parcel.writeString(link)
        parcel.writeString(description)
        parcel.writeString(partner)
        parcel.writeString(source)
        parcel.writeString(bookingProvider)
        // _payment comes before _monthlyPayment; swapping the two here or in the reader would mix
        // up one-off and monthly payment options.
        if (_payment == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            _payment.writeToParcel(parcel, flags)
        }
        if (_monthlyPayment == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            _monthlyPayment.writeToParcel(parcel, flags)
        }
        parcel.writeString(checkoutMsg)
    }

    companion object CREATOR : Parcelable.Creator<GarageDeal> {
        override fun createFromParcel(parcel: Parcel): GarageDeal {
            // priceFmt, link, description and source are read with !!, matching their non-null
            // types; a null in the parcel throws a NullPointerException here.
            return GarageDeal(parcel.readString(), parcel.readDouble(), parcel.readString()!!,
                    if (parcel.readInt() == 0) null else parcel.readDouble(),
                    parcel.readSerializable() as Calendar?, parcel.readSerializable() as Calendar?,
                    if (parcel.readInt() == 0) null else parcel.readDouble(),
                    parcel.readString(), parcel.readInt() != 0,
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    parcel.readString(), parcel.readString(), parcel.readString(),
                    parcel.readSerializable() as Calendar?, parcel.readSerializable() as Calendar?,
                    if (parcel.readInt() == 0) null else {
                        // The list is preallocated to the written size; a size of 0 yields an
                        // empty list rather than null.
                        val size = parcel.readInt()
                        val list = ArrayList<Int>(size)
                        for (i in 0 until size) {
                            list.add(parcel.readInt())
                        }
                        list
                    }, parcel.readString()!!,
                    parcel.readString()!!, parcel.readString(), parcel.readString()!!,
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else InAppPayment.CREATOR.createFromParcel(parcel),
                    if (parcel.readInt() == 0) null else InAppPayment.CREATOR.createFromParcel(parcel),
                    parcel.readString())
        }

        /**
         * Returns a null-filled array of the requested size, as Parcelable.Creator requires for
         * array unparcelling.
         */
        override fun newArray(size: Int): Array<GarageDeal?> {
            return arrayOfNulls(size)
        }
    }
}
