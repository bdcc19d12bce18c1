/*
 * Carries the payment record, read from the payment_history key, and an optional park from a
 * payment reply.
 */
package com.welsaza.android.model.ws

import com.google.gson.annotations.SerializedName
import com.welsaza.android.model.business.Park
import com.welsaza.android.model.business.Payment

data class PaymentResponse(
    @SerializedName("payment_history")
    val payment: Payment,
    val park: Park?
) : AppResponseBody()
