/*
 * Builds the query parameter map for a spot info request, located by feature id or by coordinates.
 * Time and filter defaults come from the shared map filters. from rebuilds a map from an earlier
 * one and keeps only its location, so time, hash and filters are computed again.
 */
package com.welsaza.android.model.ws

import com.welsaza.android.cache.UserCache
import com.welsaza.android.util.AuthUtils
import com.welsaza.android.util.FormatUtils
import com.welsaza.android.util.ParkingMapFiltersUtils
import com.welsaza.android.util.extension.newInstance
import java.security.InvalidParameterException
import java.util.Calendar

object SpotInfoRequest {
  fun new(
    lng: Double? = null,
    lat: Double? = null,
    featureId: Int? = null,
    from: Calendar? = ParkingMapFiltersUtils.filters.from,
    to: Calendar? = null,
    duration: Int? = ParkingMapFiltersUtils.filters.duration,
    monthly: Boolean = ParkingMapFiltersUtils.filters.monthly,
    availability: Boolean = ParkingMapFiltersUtils.filters.availability
  ): Map<String, String> {
    // An InvalidParameterException is thrown unless a featureId or both coordinates are given.
    if (featureId == null && (lng == null || lat == null))
      throw InvalidParameterException("must provide (lng,lat) or featureId")
    val actualFrom = from ?: Calendar.getInstance()
    return mutableMapOf<String, String>().apply {
      put("time", FormatUtils.rfc3339Time(actualFrom))
      put("zone", TimeParam().timeZone)
      // Hashes the feature id when there is one, otherwise the longitude and latitude joined,
      // after a user cache prefix.
      val hashInput = if (featureId != null) "$featureId" else "$lng$lat"
      put("hash", AuthUtils.sha512(UserCache.hashPrefix() + hashInput))
      // permit of the user's default car, if any
      val defaultCar = UserCache.user?.cars?.firstOrNull { car ->
        val user = UserCache.user
        user != null && car.id == user.defaultCarId
      }
      // Sends 0 when there is no default car or it has no permit.
      put("permit", "${defaultCar?.permit?.id ?: 0}")
      // A featureId of 0 passes the check above but is not sent as id.
      featureId?.takeIf { it != 0 }?.let { put("id", "$it") }
      lng?.let { put("lng", "$it") }
      lat?.let { put("lat", "$it") }
      if (monthly)
        put("monthly", "true")
      if (availability)
        put("availability", "true")
      // An explicit to takes priority over duration. With neither, no endTime is sent.
      if (to != null)
        put("endTime", FormatUtils.rfc3339Time(to))
      else if (duration != null)
        put("endTime", FormatUtils.rfc3339Time(actualFrom.newInstance(duration)))
    }
  }

  fun from(prevRequest: Map<String, String>): Map<String, String> {
    return if (prevRequest.containsKey("id")) {
      new(featureId = prevRequest["id"]?.toInt())
    } else {
      new(
          lng = prevRequest["lng"]?.toDouble(),
          lat = prevRequest["lat"]?.toDouble()
      )
    }
  }
}
