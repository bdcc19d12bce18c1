/*
 * Response body whose payment is read from the payment_history JSON key.
 */
package com.welsaza.android.model.ws

import com.google.gson.annotations.SerializedName
import com.welsaza.android.model.business.BookingPayment

data class BookingPaymentResponse(@SerializedName("payment_history") val payment: BookingPayment) : AppResponseBody()
