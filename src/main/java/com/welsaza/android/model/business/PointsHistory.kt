/*
 * Models a user's activity history that Gson reads from an "activities" array, and each entry can
 * be passed between Android components as a Parcelable. Each item works out its display values
 * when they are read: a Calendar from a timestamp in seconds, a points value that falls back to a
 * reference reward for its type, and a hint string and drawable chosen by type and status.
 * writeToParcel and Creator must handle the fields in the same order, and each nullable number is
 * preceded by an int presence flag.
 */
package com.welsaza.android.model.business

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.welsaza.android.R
import java.util.Calendar
import unnamed.ReferenceHolder

data class PointsHistory(
    @SerializedName("activities")
    val items: List<Item>
) {

    data class Item(
        val id: Int,

        val type: String,
        val name: String,
        val lng: Double,

        val lat: Double,
        val address: String,

        @SerializedName("date")
        val timestamp: Long,

        @SerializedName("status_slug")
        val status: String?,
        val pictureUrl: String?,
        val isChallenge: Boolean,

        @SerializedName("nb_points")
        private val _points: Int?,
        val amountUsd: Double?

    ) : Parcelable {

        /**
         * The timestamp is in seconds, so it is scaled to milliseconds: 1700000000 becomes
         * 1700000000000. Each read builds a new Calendar.
         */
        val date
            get() = Calendar.getInstance()
                .apply { timeInMillis = timestamp * 1000 }

        // Without a server value, fall back to the default reward for the activity type
        val points
            get() = _points ?: when (type) {
                "open_spot" -> ReferenceHolder.reportOpenSpotsReward().points
                "parking_sign" -> ReferenceHolder.addPictureReward().points
                else -> 0
            }

        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(id)
            dest.writeString(type)
            dest.writeString(name)
            dest.writeDouble(lng)
            dest.writeDouble(lat)
            dest.writeString(address)
            dest.writeLong(timestamp)
            dest.writeString(status)
            dest.writeString(pictureUrl)
            dest.writeInt(if (isChallenge) 1 else 0)
            // A flag of 0 marks null, and a flag of 1 is followed by the value. Creator reads the
            // flag first to know whether a value follows.
            if (_points == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(_points)
            }
            if (amountUsd == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeDouble(amountUsd)
            }
        }

        /**
         * Branches are tested in order. A payout shows its USD amount even when the address is
         * blank. Any other type with a blank address gets an empty hint. Types other than
         * parking_sign use the "reported from" text. Parking signs pick their text by status, and
         * any status other than pending or accepted, null included, gives the rejected text.
         */
        fun getHintText(context: Context): String = when {
            type == "payout" -> {
                context.getString(
                    R.string.profile_history_payout_amount,
                    context.getString(R.string.price_usd, amountUsd)
                )
            }

            address.isBlank() -> ""

            type != "parking_sign" -> context.getString(R.string.profile_history_reported_from, address)
            status == STATUS_PENDING -> context.getString(R.string.profile_history_submitted_from, address)
            status == STATUS_ACCEPTED -> context.getString(R.string.profile_history_approved_from, address)
            else -> context.getString(R.string.profile_history_rejected_from, address)
        }

        /**
         * Parking signs follow the same status mapping as the hint, and unknown types give 0.
         */
        val imageResId
            get() = when (type) {
                "park" -> R.drawable.ic_park
                "open_spot" -> R.drawable.pic_open_spot
                "payout" -> R.drawable.pic_spot_coin
                "parking_sign" -> when (status) {
                    STATUS_PENDING -> R.drawable.pic_parking_sign_submitted
                    STATUS_ACCEPTED -> R.drawable.pic_parking_sign_approved
                    else -> R.drawable.pic_parking_sign_rejected
                }

                else -> 0
            }

        class Creator : Parcelable.Creator<Item> {
            /**
             * The reads must mirror the write order exactly. The !! on type, name and address
             * holds because writeToParcel writes those non-null properties.
             */
            override fun createFromParcel(parcel: Parcel) = Item(
                id = parcel.readInt(),
                type = parcel.readString()!!,
                name = parcel.readString()!!,
                lng = parcel.readDouble(),
                lat = parcel.readDouble(),
                address = parcel.readString()!!,
                timestamp = parcel.readLong(),
                status = parcel.readString(),
                pictureUrl = parcel.readString(),
                isChallenge = parcel.readInt() != 0,
                _points = if (parcel.readInt() == 0) null else parcel.readInt(),
                amountUsd = if (parcel.readInt() != 0) parcel.readDouble() else null
            )

            override fun newArray(size: Int) = arrayOfNulls<Item>(size)
        }

        companion object {

            /**
             * These are compared against the status_slug values.
             */
            const val STATUS_PENDING = "standby"
            const val STATUS_ACCEPTED = "accepted"

            @JvmField
            val CREATOR: Parcelable.Creator<Item> = Creator()
        }
    }
}
