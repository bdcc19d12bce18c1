/*
 * Response body that reads the JSON field payment_history into one MonthlyBookingPayment through
 * Gson's SerializedName.
 */
package com.welsaza.android.model.ws

import com.google.gson.annotations.SerializedName
import com.welsaza.android.model.business.MonthlyBookingPayment

data class MonthlyBookingPaymentResponse(@SerializedName("payment_history") val payment: MonthlyBookingPayment) : AppResponseBody()
