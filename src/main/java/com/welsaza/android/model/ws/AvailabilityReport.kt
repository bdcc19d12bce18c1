/*
 * Availability report for a segment that can travel through a Parcel and goes stale after thirty
 * minutes. writeToParcel and CREATOR must keep the same field order, with a 0/1 flag written
 * before the optional parkId.
 */
package com.welsaza.android.model.ws

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Data class that represents availability report
 */
data class AvailabilityReport(val segmentId: Int,
                              @SerializedName("availability")
                              val level: Int,
                              val parkId: Int? = null,
                              val createdAt: Long = System.currentTimeMillis())
    : Parcelable {

    val isOutdated: Boolean
        get() {
            // Whole minutes since createdAt, truncated: 45 minutes ago gives 2,700,000 ms, 2,700
            // s, 45 min, so true; 29 min 59 s gives 29, so false.
            val diffInMinutes = ((System.currentTimeMillis() - createdAt) / 1000L) / 60L
            return diffInMinutes >= 30
        }

    companion object {
        /**
         * Candidate values for level, from full at 0 up to many spots at 4.
         */
        const val LEVEL_IS_FULL = 0
        const val LEVEL_HAS_AVAILABILITY = 1
        const val LEVEL_HAS_ONE_SPOT = 2
        const val LEVEL_HAS_FEW_SPOTS = 3
        const val LEVEL_HAS_MANY_SPOTS = 4

        @JvmField
        val CREATOR = object : Parcelable.Creator<AvailabilityReport> {
            override fun createFromParcel(source: Parcel): AvailabilityReport {
                return AvailabilityReport(
                        source.readInt(),
                        source.readInt(),
                        if (source.readInt() == 0) null else source.readInt(),
                        source.readLong())
            }

            override fun newArray(size: Int): Array<AvailabilityReport?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeInt(segmentId)
            writeInt(level)
            if (parkId == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(parkId)
            }
            writeLong(createdAt)
        }
    }
}
