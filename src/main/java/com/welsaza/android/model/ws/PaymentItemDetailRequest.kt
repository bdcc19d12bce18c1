/*
 * Builds the parameter map for a payment-item detail request. It identifies the item either by
 * segment id or by a city id and payment id pair, and signs that id with SHA-512 over a cached
 * prefix. It returns null when neither identifier is usable, and adds an end time and a price cap
 * only when they are given.
 */
package com.welsaza.android.model.ws

import unnamed.LogDispatcher
import com.welsaza.android.util.AuthUtils
import com.welsaza.android.util.FormatUtils
import com.welsaza.android.util.extension.newInstance
import java.util.Calendar
import com.welsaza.android.cache.UserCache

object PaymentItemDetailRequest {

  /** Prepares and signs the parameters of a payment for one payment item. */
  fun new(
    segmentId: Int?,
    cityId: Int?,
    paymentId: String?,
    fromTime: Calendar?,
    to: Calendar?,
    duration: Int?,
    maxPrice: Double?
  ): Map<String, String>? {
    // A missing start time means the current time.
    val from = fromTime ?: Calendar.getInstance()
    // Permit of the user's default car. With no user, no matching car or no permit, it is sent as
    // 0.
    val carDefaultPermit = UserCache.user?.cars?.firstOrNull {
      UserCache.user?.let { user ->
        it.id == user.defaultCarId
      } ?: false
    }?.permit
    val params = mutableMapOf(
      "time" to FormatUtils.rfc3339Time(from),
      "permit" to (carDefaultPermit?.id ?: 0).toString(),
    )

    // A segment id wins when both ids are given. A payment id is used only together with a city
    // id.
    if (segmentId != null) {
      params["id"] = segmentId.toString()
      params["hash"] = AuthUtils.sha512("${UserCache.hashPrefix()}${segmentId}")
    } else if (paymentId != null) {
      if (cityId != null) {
        params["city_id"] = cityId.toString()
        params["payment_id"] = paymentId
        params["hash"] = AuthUtils.sha512("${UserCache.hashPrefix()}${paymentId}")
      } else {
        LogDispatcher.w("PaymentItemDetailRequest", "no city id given for payment id")
        return null
      }
    } else {
      LogDispatcher.e("PaymentItemDetailRequest", "no segment id or payment id given")
      return null
    }
    // An explicit end time wins over a duration. With neither, no endTime is sent.
    if (to != null) {
      params["endTime"] = FormatUtils.rfc3339Time(to)
    } else if (duration != null) {
      // End time is derived from the start time and the duration.
      params["endTime"] = FormatUtils.rfc3339Time(from.newInstance(duration))
    }

    if (maxPrice != null) {
      params["max_price"] = maxPrice.toString()
    }

    return params
  }

  /**
   * Only the exact string MeterHour maps to meter. Every other value, unknown ones included, maps
   * to garage.
   */
  fun type(itemType: String): String = if (itemType == "MeterHour") "meter" else "garage"

}
