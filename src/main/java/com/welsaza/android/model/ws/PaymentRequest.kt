/*
 * Builds the body of a payment request, for either a card or a points payment, by flattening
 * PaymentParams into plain fields. Both companion factories go through the private constructor,
 * which copies the params and formats the end date as RFC 3339 text.
 */
package com.welsaza.android.model.ws

import com.welsaza.android.model.business.PaymentParams
import com.welsaza.android.util.FormatUtils

data class PaymentRequest(
    val cardId: Int?,
    val cvc: String?,
    val segmentId: Int?,
    val cityId: Int,
    val paymentId: String,
    val endTime: String,
    val email: String,
    val spaceId: String?,
    val licensePlate: String?,
    val licensePlateState: String?,
    val phoneNumber: String?
) {
    // A spot status id, when present, is sent in place of the segment id
    private constructor(cardId: Int?, cvc: String?, paymentParams: PaymentParams) : this(
        cardId = cardId,
        cvc = cvc,
        segmentId = paymentParams.spotStatus?.id ?: paymentParams.segmentId,
        cityId = paymentParams.cityId,
        paymentId = paymentParams.paymentId,
        endTime = FormatUtils.rfc3339Time(paymentParams.endDate),
        email = paymentParams.email,
        spaceId = paymentParams.spaceId,
        licensePlate = paymentParams.licensePlate,
        licensePlateState = paymentParams.licensePlateState,
        phoneNumber = paymentParams.phoneNumber
    )

    /**
     * These factories are the only way to build from PaymentParams, since that constructor is
     * private.
     */
    companion object {
        // The card id is required here, but cvc may still be null.
        fun creditCard(cardId: Int, cvc: String?, paymentParams: PaymentParams): PaymentRequest =
            PaymentRequest(
                cardId = cardId,
                cvc = cvc,
                paymentParams = paymentParams
            )

        // Points payments carry no card, so cardId and cvc are both null.
        fun points(paymentParams: PaymentParams): PaymentRequest =
            PaymentRequest(
                cardId = null,
                cvc = null,
                paymentParams = paymentParams
            )
    }
}
