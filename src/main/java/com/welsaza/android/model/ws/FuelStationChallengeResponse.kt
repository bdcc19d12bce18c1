package com.welsaza.android.model.ws

import com.google.gson.annotations.SerializedName
import com.welsaza.android.util.ChallengesUtils

/**
 * Gson fills _challenge from the "challenge" key; callers read the filtered challenge instead.
 */
data class FuelStationChallengeResponse(
    val fuelStationId: Int,
    @SerializedName("challenge") private val _challenge: ChallengesUtils.Challenge?
) {

    // Challenges of a type this app version doesn't know are hidden
    val challenge: ChallengesUtils.Challenge?
        get() = if (_challenge?.isKnownType == true) {
            _challenge
        } else {
            null
        }

}
