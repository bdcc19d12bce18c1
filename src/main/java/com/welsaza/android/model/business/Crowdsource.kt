/*
 * Crowdsource carries two optional status strings and a verification flag, parcelled in a fixed
 * order that CREATOR reads back.
 */
package com.welsaza.android.model.business

import android.os.Parcel
import android.os.Parcelable

data class Crowdsource(val accuracyStatus: String?, val contributionStatus: String?, val needsVerification: Boolean) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(accuracyStatus)
        dest.writeString(contributionStatus)
        // The Boolean is stored as an int, and the reader treats any non-zero value as true.
        dest.writeInt(if (needsVerification) 1 else 0)
    }

    companion object {

        @Suppress("unused")
        @JvmField
        val CREATOR = object : Parcelable.Creator<Crowdsource> {
            override fun createFromParcel(source: Parcel): Crowdsource {
                // Both statuses are nullable, so these reads keep a null as it is.
                val accuracyStatus = source.readString()
                val contributionStatus = source.readString()
                val needsVerification = source.readInt() != 0
                return Crowdsource(accuracyStatus, contributionStatus, needsVerification)
            }

            override fun newArray(size: Int) = arrayOfNulls<Crowdsource>(size)
        }
    }
}
