/*
 * Currency formats amounts with a layout pattern, and is parcelled as that single string.
 */
package com.welsaza.android.model.business

import android.os.Parcel
import android.os.Parcelable

data class Currency(val layout: String) : Parcelable {

    /**
     * The layout is formatted twice: first with "%d" or "%.2f" as its argument, then with the
     * value. With layout "$%s", 5.0 gives "$5" and 5.5 gives "$5.50". Values outside Int range
     * fail the equality test and use two decimals.
     */
    fun format(value: Double): String {
        val intValue = value.toInt()
        return if (value == intValue.toDouble()) String.format(String.format(layout, "%d"), intValue)
        else String.format(String.format(layout, "%.2f"), value)
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(layout)
    }

    companion object {

        @Suppress("unused")
        @JvmField
        val CREATOR = object : Parcelable.Creator<Currency> {
            override fun createFromParcel(source: Parcel): Currency {
                val layout = source.readString()!!
                return Currency(layout)
            }

            override fun newArray(size: Int) = arrayOfNulls<Currency>(size)
        }
    }
}
