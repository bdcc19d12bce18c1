/*
 * Builds the string map of query parameters for an occupancy lookup of a spot. The spot is keyed
 * by its blockface id when one is set and by its segment id otherwise. Either way it adds a
 * SHA-512 hash of the user's hash prefix joined with that id.
 */
package com.welsaza.android.model.ws

import com.welsaza.android.model.business.SpotStatus
import com.welsaza.android.util.AuthUtils
import java.util.Calendar
import com.welsaza.android.cache.UserCache

object OccupancyRequest {

    /**
     * Calendar.DAY_OF_WEEK runs from 1 (Sunday) to 7, so subtracting 1 gives 0 for Sunday through
     * 6 for Saturday.
     */
    fun new(spotStatus: SpotStatus, date: Calendar) =
        hashMapOf(
            "weekday" to (date.get(Calendar.DAY_OF_WEEK) - 1).toString()
        ).apply {
            if (spotStatus.blockfaceId != null) {
                put("id", spotStatus.blockfaceId.toString())
                put("hash", AuthUtils.sha512(UserCache.hashPrefix() + spotStatus.blockfaceId))
            } else {
                put("segmentId", spotStatus.id.toString())
                put("hash", AuthUtils.sha512(UserCache.hashPrefix() + spotStatus.id))
            }
        }
}
