/*
 * Response body giving the city id of a payment area, possibly null.
 */
package com.welsaza.android.model.ws

data class PaymentAreaResponse(
  val cityId: Int?
)
