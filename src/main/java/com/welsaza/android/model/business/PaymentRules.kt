/*
 * Holds the optional rules for a payment and makes them Parcelable: minimum duration, interval,
 * fee text, which inputs are required, and partner branding. Every field is nullable. Ints and
 * booleans are written as a presence flag followed by the value, with booleans stored as 1 or 0,
 * while strings rely on writeString's own null handling. createFromParcel reads the fields back in
 * the same sequence, and isWelsaZaDeal derives a flag from partnerName.
 */
package com.welsaza.android.model.business

import android.os.Parcel
import android.os.Parcelable
import java.util.Locale

data class PaymentRules(
        val minDuration: Int?,
        val interval: Int?,
        val convenienceFeeFmt: String?,
        val emailRequired: Boolean?,
        val licensePlateRequired: Boolean?,
        val licensePlateUsStateRequired: Boolean?,
        val phoneNumberRequired: Boolean?,
        val cvcRequired: Boolean?,
        val partnerLogo: String?,
        val partnerName: String?
) : Parcelable {

    /**
     * The comparison ignores case using Locale.US, so "WelsaZa" or "WELSAZA" both match. A null
     * partnerName gives null == "welsaza", which is false.
     */
    fun isWelsaZaDeal(): Boolean {
        return partnerName?.lowercase(Locale.US) == "welsaza"
    }

    /**
     * Returns 0 because no special objects, such as file descriptors, are flagged.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // This is the presence flag. For example, minDuration 30 writes 1 then 30, while null
        // writes only 0, and the reader then skips reading a value.
        if (minDuration == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(minDuration)
        }
        if (interval == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(interval)
        }
        dest.writeString(convenienceFeeFmt)
        // Each boolean takes up to two ints: null writes 0, true writes 1 then 1, and false writes
        // 1 then 0. The reader turns any non-zero second int into true.
        if (emailRequired == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (emailRequired) 1 else 0)
        }
        if (licensePlateRequired == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (licensePlateRequired) 1 else 0)
        }
        if (licensePlateUsStateRequired == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (licensePlateUsStateRequired) 1 else 0)
        }
        if (phoneNumberRequired == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (phoneNumberRequired) 1 else 0)
        }
        if (cvcRequired == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (cvcRequired) 1 else 0)
        }
        dest.writeString(partnerLogo)
        dest.writeString(partnerName)
    }

    class Creator : Parcelable.Creator<PaymentRules> {
        /**
         * Each if-expression reads the flag first and reads the value only when the flag is
         * non-zero. Because arguments run in the order written, this sequence must mirror
         * writeToParcel one-for-one.
         */
        override fun createFromParcel(p: Parcel): PaymentRules = PaymentRules(
                minDuration = if (p.readInt() == 0) null else p.readInt(),
                interval = if (p.readInt() == 0) null else p.readInt(),
                convenienceFeeFmt = p.readString(),
                emailRequired = if (p.readInt() == 0) null else p.readInt() != 0,
                licensePlateRequired = if (p.readInt() == 0) null else p.readInt() != 0,
                licensePlateUsStateRequired = if (p.readInt() == 0) null else p.readInt() != 0,
                phoneNumberRequired = if (p.readInt() == 0) null else p.readInt() != 0,
                cvcRequired = if (p.readInt() == 0) null else p.readInt() != 0,
                partnerLogo = p.readString(),
                partnerName = p.readString()
        )

        override fun newArray(size: Int): Array<PaymentRules?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<PaymentRules> = Creator()
    }
}
