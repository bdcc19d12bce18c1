/*
 * Carries the inputs for one payment as an Android Parcelable so it can be passed between
 * components. writeToParcel writes the fields in a fixed order, putting an int marker before each
 * nullable non-string field. Creator.createFromParcel reads them back in exactly that order, and
 * CREATOR is the static field the framework looks up. The nested SpotStatus and PaymentItemDetail
 * write their own parts inline.
 */
package com.welsaza.android.model.business

import android.os.Parcel
import android.os.Parcelable
import java.util.Calendar

data class PaymentParams(
        val spotStatus: SpotStatus?,
        val segmentId: Int?,
        val paymentItemDetail: PaymentItemDetail,
        val type: String,
        val cityId: Int,
        val paymentId: String,
        val endDate: Calendar,
        val email: String,
        val spaceId: String?,
        val licensePlate: String?,
        val licensePlateState: String?,
        val phoneNumber: String?
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A leading 0 or 1 marker tells the reader whether a value follows. For example, segmentId
        // 7 writes 1 then 7, while null writes only 0.
        if (spotStatus == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            spotStatus.writeToParcel(dest, flags)
        }
        if (segmentId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(segmentId)
        }
        // This field is non-nullable, so it is written without a marker, and the reader must call
        // PaymentItemDetail.CREATOR at this same position.
        paymentItemDetail.writeToParcel(dest, flags)
        dest.writeString(type)
        dest.writeInt(cityId)
        dest.writeString(paymentId)
        // The Calendar goes through Java serialization, and the read side casts it back to
        // Calendar.
        dest.writeSerializable(endDate)
        dest.writeString(email)
        // Nullable strings need no marker, because writeString records null itself.
        dest.writeString(spaceId)
        dest.writeString(licensePlate)
        dest.writeString(licensePlateState)
        dest.writeString(phoneNumber)
    }

    class Creator : Parcelable.Creator<PaymentParams> {
        /**
         * Named arguments are evaluated in the order written, so this order must match
         * writeToParcel exactly; moving one read shifts every later field. Each !! throws if a
         * required string comes back null.
         */
        override fun createFromParcel(p: Parcel): PaymentParams = PaymentParams(
                spotStatus = if (p.readInt() == 0) null else SpotStatus.CREATOR.createFromParcel(p),
                segmentId = if (p.readInt() == 0) null else p.readInt(),
                paymentItemDetail = PaymentItemDetail.CREATOR.createFromParcel(p),
                type = p.readString()!!,
                cityId = p.readInt(),
                paymentId = p.readString()!!,
                endDate = p.readSerializable() as Calendar,
                email = p.readString()!!,
                spaceId = p.readString(),
                licensePlate = p.readString(),
                licensePlateState = p.readString(),
                phoneNumber = p.readString()
        )

        override fun newArray(size: Int): Array<PaymentParams?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<PaymentParams> = Creator()
    }
}
