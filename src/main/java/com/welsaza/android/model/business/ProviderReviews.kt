/*
 * Holds one provider's reviews together with an aggregate rating and rating count, and moves them
 * through Android's Parcel. addUserReview and removeUserReview keep rating as a running mean over
 * ratingsCount as the one user-authored review is swapped in or out. writeToParcel and each
 * CREATOR must write and read fields in the same order, including a presence flag and a count
 * ahead of the nested Review list.
 */
package com.welsaza.android.model.business

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.DrawableRes
import com.google.gson.annotations.SerializedName
import com.welsaza.android.R
import java.util.Locale
import unnamed.LogDispatcher

data class ProviderReviews(
    val name: String,
    val providerName: String,
    val attribution: String,
    var rating: Float,
    @SerializedName("user_ratings_total") var ratingsCount: Int,
    var reviews: ArrayList<Review>?
) : Parcelable {

    companion object {
        /**
         * Builds an instance with zero rating and count and an empty, non-null list, for which
         * isWelsaZa returns true.
         */
        fun newWelsaZaReviews(): ProviderReviews {
            return ProviderReviews(
                name = "Reviews",
                providerName = "WelsaZa",
                attribution = "",
                rating = 0F,
                ratingsCount = 0,
                reviews = ArrayList<Review>()
            )
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<ProviderReviews> {
            override fun createFromParcel(parcel: Parcel): ProviderReviews {
                val name = parcel.readString() as String
                val providerName = parcel.readString() as String
                val attribution = parcel.readString() as String
                val rating = parcel.readFloat()
                val ratingsCount = parcel.readInt()

                // A nonzero flag means a count and that many Review records follow. Zero restores
                // reviews as null rather than as an empty list, mirroring writeToParcel.
                val hasReviews = parcel.readInt() != 0
                val reviews: ArrayList<Review>? = when (hasReviews) {
                    false -> null
                    true -> {
                        val count = parcel.readInt()
                        val reviews = ArrayList<Review>(count)
                        for (x in 0 until count) reviews.add(
                            Review.CREATOR.createFromParcel(parcel)
                        )
                        reviews
                    }
                }

                return ProviderReviews(
                    name, providerName, attribution, rating, ratingsCount, reviews
                )
            }

            override fun newArray(size: Int): Array<ProviderReviews?> {
                return arrayOfNulls(size)
            }
        }
    }

    data class Review(
        val authorName: String,
        val rating: Int,
        val text: String?,
        val relativeTimeDescription: String,
        val time: Long,
        val fromUser: Boolean
    ) : Parcelable {

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<Review> {
                // Read order must match Review.writeToParcel exactly. text is the only string read
                // as nullable, and fromUser is decoded from an int where any nonzero value means
                // true.
                override fun createFromParcel(parcel: Parcel)
                    = Review(
                        authorName = parcel.readString() as String,
                        rating = parcel.readInt(),
                        text = parcel.readString(),
                        relativeTimeDescription = parcel.readString() as String,
                        time = parcel.readLong(),
                        fromUser = parcel.readInt() != 0
                    )
                override fun newArray(size: Int): Array<Review?> = arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(authorName)
            parcel.writeInt(rating)
            parcel.writeString(text)
            parcel.writeString(relativeTimeDescription)
            parcel.writeLong(time)
            parcel.writeInt(if (fromUser) 1 else 0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Lowercases with a fixed locale so the match does not depend on the device's locale.
     */
    fun isWelsaZa(): Boolean = providerName.lowercase(Locale.US) == "welsaza"

    fun addUserReview(userReview: Review) {
        if (!userReview.fromUser) {
            LogDispatcher.e("ProviderReviews", "trying to add non-user review")
        } else {

            // Clears any earlier user review first, so at most one is kept and its score is not
            // counted twice in the mean.
            removeUserReview()

            // Example: a rating of 4.0 over 3 ratings plus a user rating of 5 gives (12 + 5) / 4 =
            // 4.25.
            val newRating = (this.rating * this.ratingsCount + userReview.rating) / (this.ratingsCount + 1)
            this.ratingsCount += 1
            this.rating = newRating

            // A null list is replaced with an empty one so the review has somewhere to go.
            if (this.reviews == null) {
                this.reviews = ArrayList<Review>()
            }
            this.reviews?.add(userReview)
        }
    }

    fun getUserReview(): Review? {
        // Returns the first review flagged fromUser, or null when there is none or the list itself
        // is null.
        return this.reviews?.firstOrNull { it.fromUser }
    }

    fun removeUserReview() {
        if (this.getUserReview() != null) {
            val userReview = this.getUserReview()!!
            // When only one rating remains, the result resets to 0 instead of dividing by zero.
            // Otherwise the review's score is taken out of the mean; for example, 4.25 over 4
            // ratings minus a 5 gives (17 - 5) / 3 = 4.0.
            val newRating = if (this.ratingsCount == 1) {
                0F
            } else {
                ((this.rating * this.ratingsCount) - userReview.rating) / (this.ratingsCount - 1)
            }
            this.ratingsCount -= 1
            this.rating = newRating
            this.reviews?.remove(userReview)
        }
    }

    @DrawableRes
    fun getAttributionDrawableResId(): Int {
        // Only the exact, case-sensitive name "Google" maps to an attribution drawable. Any other
        // name yields 0.
        return when (this.providerName) {
            "Google" -> R.drawable.powered_by_google_on_white
            else -> 0
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeString(providerName)
        dest.writeString(attribution)
        dest.writeFloat(rating)
        dest.writeInt(ratingsCount)
        // Writes a presence flag, then the list size, then each Review, in the order
        // createFromParcel reads them back.
        if (reviews == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(reviews?.size!!)
            reviews?.forEach { it.writeToParcel(dest, flags) }
        }
    }
}
