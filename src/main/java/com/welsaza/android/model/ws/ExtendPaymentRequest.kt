/*
 * Request to change a payment's end time, sent as its id and an RFC 3339 time string.
 */
package com.welsaza.android.model.ws

import com.welsaza.android.model.business.Payment
import com.welsaza.android.util.FormatUtils
import com.welsaza.android.util.extension.newInstance

data class ExtendPaymentRequest(
    val id: Int,
    val endTime: String
) {
    companion object {
        fun new(activePayment: Payment, additionalDuration: Int): ExtendPaymentRequest {
            // Derived from the requested end time, not from the current time.
            val endDate =
                activePayment.requestedEndTime.newInstance(additionalDuration)
            return ExtendPaymentRequest(activePayment.id, FormatUtils.rfc3339Time(endDate))
        }
    }
}
