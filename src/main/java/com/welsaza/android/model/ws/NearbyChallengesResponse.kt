/*
 * Wraps the challenges list that Gson fills from the "challenges" key, and exposes only the
 * entries whose isKnownType is true.
 */
package com.welsaza.android.model.ws

import com.google.gson.annotations.SerializedName
import com.welsaza.android.util.ChallengesUtils

data class NearbyChallengesResponse(
    @SerializedName("challenges") private val _challenges: List<ChallengesUtils.Challenge>
) {
    /**
     * Builds a new filtered list on every read, so callers never see the raw list.
     */
    val challenges: List<ChallengesUtils.Challenge>
        get() {
            val returnMe = mutableListOf<ChallengesUtils.Challenge>()

            for (challenge in _challenges) {
                if (challenge.isKnownType) returnMe.add(challenge)
            }

            return returnMe
        }
}
