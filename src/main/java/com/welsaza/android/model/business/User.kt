/*
 * Models a user account that Gson fills from JSON, with derived values for display and for profile
 * updates. The summary property joins the name and phone parts, skipping blank ones. The avatar
 * property is read from the shared avatar table in ReferenceHolder. toUpdateQuery turns the
 * editable contact fields into a map keyed by API field names.
 */
package com.welsaza.android.model.business

import android.content.Context
import com.google.gson.annotations.SerializedName
import com.welsaza.android.util.PurchasesUtils
import com.welsaza.android.util.extension.toNbsp
import unnamed.ReferenceHolder

/**
 * Gson fills _favoritePlaces from the "favorite_places" key, and it may be null when that key is
 * absent.
 */
data class User(
    val id: Int,
    val rcId: String,
    val firstName: String?,
    val lastName: String?,
    val email: String?,
    val phoneNumber: String?,
    val phoneNumberCountryCode: Int?,
    val username: String,
    val roleSlug: String?,
    val avatarId: Int,
    val defaultCarId: Int,
    val onboardingCompleted: Boolean,
    val calendarTrialCompleted: Boolean,
    val points: Int,
    val shareCode: String,
    val availableOfferings: List<String>,
    val subscriptionsPointsPrices: Map<String, Map<String, PurchasesUtils.SubscriptionPointsPrice>>,
    val activeEntitlement: String?,
    val originalAppUserId: String?,
    val cars: List<Car>,
    val remainingPayoutPoints: Int,
    var notificationSettings: NotificationSettings?,
    @SerializedName("favorite_places")
    private val _favoritePlaces: Map<String, FavoritePlace>?
) {
    data class Stats(
        @SerializedName("nb_views")
        val viewCount: Int,
        @SerializedName("nb_challenges")
        val challengesCount: Int,
        @SerializedName("nb_challenges_this_month")
        val lastMonthChallengesCount: Int,
        @SerializedName("nb_friends_invited")
        val friendsInvitedCount: Int
    )

    data class Avatar(
        val id: Int,
        val points: Int,
        val title: String,
        val icon: String,
    ) {
        /**
         * getIdentifier returns 0 when there is no drawable with that name, so an icon "star" with
         * no avatar_star resource gives 0.
         */
        fun getResId(context: Context): Int {
            return context.resources.getIdentifier("avatar_$icon", "drawable", context.packageName)
        }

        fun getTabIconResId(context: Context): Int {
            return context.resources.getIdentifier("tab_icon_$icon", "drawable", context.packageName)
        }
    }

    /**
     * Gives callers an empty map instead of null.
     */
    val favoritePlaces: Map<String, FavoritePlace>
        get() = _favoritePlaces ?: emptyMap()

    val summary: String
        get() {
            return buildString {
                if (!firstName.isNullOrBlank()) append(firstName)
                // Separators are added only after earlier text. With a blank first name, last name
                // "Doe", code 33 and phone "612", the result is "Doe, +33" followed by a no-break
                // space and the toNbsp form of "612".
                if (!lastName.isNullOrBlank() && this.isNotEmpty()) append(" ")
                if (!lastName.isNullOrBlank()) append(lastName)
                if (!phoneNumber.isNullOrBlank() && this.isNotEmpty()) append(", ")
                if (!phoneNumber.isNullOrBlank()) {
                    if (phoneNumberCountryCode != null) {
                        append("+${phoneNumberCountryCode}\u00a0")
                    }
                    append(phoneNumber.toNbsp())
                }
            }
        }

    val avatar: Avatar
        get() = if (isAmbassador) {
            ReferenceHolder.reference.avatars[ReferenceHolder.reference.avatars.keys.maxOrNull() ?: 0]
        } else {
            ReferenceHolder.reference.avatars[avatarId]
        } ?: ReferenceHolder.reference.avatars[0]!!

    val defaultCar: Car
        get() = cars.first { it.id == defaultCarId }

    val isAmbassador: Boolean
        get() = roleSlug == "ambassador"

    /**
     * Null fields stay in the map as entries with null values.
     */
    fun toUpdateQuery(): HashMap<String, Any?> =
        hashMapOf(
            "first_name" to firstName,
            "last_name" to lastName,
            "email" to email,
            "phone_number" to phoneNumber,
            "phone_number_country_code" to phoneNumberCountryCode
        )
}
