/*
 * CreditCard holds a stored card's number, expiry parts, expiry string and name. Gson's
 * SerializedName maps JSON keys onto these fields. The class can be parcelled, and writeToParcel
 * and CREATOR use the same field order, so they must change together.
 */
package com.welsaza.android.model.business

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName


data class CreditCard(
    val id: Int,
    @SerializedName("card_number") val number: String,
    @SerializedName("card_expiration_date_month") val expirationDateMonth: Int,
    @SerializedName("card_expiration_date_year") val expirationDateYear: Int,
    @SerializedName("card_expiration_date") val expirationDate: String,
    @SerializedName("card_name") val name: String) : Parcelable {

    /**
     * Masks all but the last four characters. For example, "1234567812345678" gives "**** 5678",
     * while a number shorter than four characters is shown whole after the mask.
     */
    val displayNumber
    get() = "**** " + number.takeLast(4)

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(number)
        dest.writeInt(expirationDateMonth)
        dest.writeInt(expirationDateYear)
        dest.writeString(expirationDate)
        dest.writeString(name)
    }

    companion object {

        @Suppress("unused")
        @JvmField
        val CREATOR = object : Parcelable.Creator<CreditCard> {

            override fun createFromParcel(source: Parcel): CreditCard {
                val id = source.readInt()
                // Each string read uses !!, so a null in the parcel throws instead of building a
                // card.
                val cardNumber = source.readString()!!
                val expirationDateMonth = source.readInt()
                val expirationDateYear = source.readInt()
                val expirationDate = source.readString()!!
                val cardName = source.readString()!!
                return CreditCard(id, cardNumber, expirationDateMonth, expirationDateYear, expirationDate, cardName)
            }

            override fun newArray(size: Int) = arrayOfNulls<CreditCard>(size)
        }
    }
}
