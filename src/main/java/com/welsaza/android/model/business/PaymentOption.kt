package com.welsaza.android.model.business

import android.os.Parcel
import android.os.Parcelable

/**
 * One way to pay for a spot: the meter payment or a garage payment of a spot's status. source
 * names the provider ("WelsaZa" for in-app payments). Other providers are opened through their
 * app link, or their web link when the app is not installed. meterStarts is set when the meter
 * starts later.
 */
data class PaymentOption(
    val source: String,
    val paymentIds: List<String>?,
    val appLink: String?,
    val webLink: String,
    val meterStarts: String?,
    val rules: PaymentRules?
) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * This order must match the reads in createFromParcel.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(source)
        dest.writeStringList(paymentIds)
        dest.writeString(appLink)
        dest.writeString(webLink)
        dest.writeString(meterStarts)
        if (rules == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            rules.writeToParcel(dest, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PaymentOption> {
            override fun createFromParcel(source: Parcel): PaymentOption {
                return PaymentOption(
                    source = source.readString()!!,
                    paymentIds = source.createStringArrayList(),
                    appLink = source.readString(),
                    webLink = source.readString()!!,
                    meterStarts = source.readString(),
                    rules = if (source.readInt() == 0) null else PaymentRules.CREATOR.createFromParcel(source)
                )
            }

            override fun newArray(size: Int): Array<PaymentOption?> = arrayOfNulls(size)
        }
    }
}
