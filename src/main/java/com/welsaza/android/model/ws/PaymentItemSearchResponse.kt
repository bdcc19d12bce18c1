/*
 * Response body listing the payment items found by a search.
 */
package com.welsaza.android.model.ws

import com.welsaza.android.model.business.PaymentItem

data class PaymentItemSearchResponse(
  val results: List<PaymentItem>
)
