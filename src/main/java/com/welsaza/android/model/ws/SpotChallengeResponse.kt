/*
 * Pairs a segment id with a challenge. The challenge is exposed only when its type is known, and
 * is null otherwise.
 */
package com.welsaza.android.model.ws

import com.google.gson.annotations.SerializedName
import com.welsaza.android.util.ChallengesUtils

data class SpotChallengeResponse(
  val segmentId: Int,
  @SerializedName("challenge") private val _challenge: ChallengesUtils.Challenge?
) {
  val challenge: ChallengesUtils.Challenge?
    get() = _challenge?.takeIf { it.isKnownType }
}
