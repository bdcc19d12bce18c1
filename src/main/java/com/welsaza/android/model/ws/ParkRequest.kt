/*
 * Request body for parking a car at a location, stamped with the timestamp and time zone read from
 * a TimeParam.
 */
package com.welsaza.android.model.ws

import com.welsaza.android.model.business.SpotStatus

data class ParkRequest(
  val carId: Int,
  val lng: Double,
  val lat: Double,
  val segmentId: Int?,
  val timestamp: Long,
  val zone: String,
  val provider: String,
) {
  companion object {
    /**
     * A spot id of 0 means no segment, so spot id 0 sends a null segmentId and spot id 42 sends
     * 42.
     */
    fun new(carId: Int, provider: String, spotStatus: SpotStatus): ParkRequest {
      return ParkRequest.new(
        carId,
        provider,
        spotStatus.lng,
        spotStatus.lat,
        if (spotStatus.id == 0) null else spotStatus.id
      )
    }

    fun new(
      carId: Int,
      provider: String,
      lng: Double,
      lat: Double,
      segmentId: Int? = null
    ): ParkRequest {
      val param = TimeParam()

      return ParkRequest(
        carId,
        lng,
        lat,
        segmentId,
        param.timestamp,
        param.timeZone,
        provider,
      )
    }
  }
}
