/*
 * Builds the request body for paying for a booking, with one companion factory per payment method.
 * Each factory fills only its own payment fields and leaves the other payment fields null. The
 * private constructor then copies the deal, spot, time window, contact and vehicle details out of
 * BookingParams, formatting times with FormatUtils.rfc3339Time.
 */
package com.welsaza.android.model.ws

import com.welsaza.android.model.business.BookingParams
import com.welsaza.android.util.FormatUtils

@Suppress("CanBeParameter")
data class BookingPaymentRequest(val cardId: Int?,
                                 val cvc: String?,
                                 val stripeToken: String?,
                                 val source: String,
                                 val segmentId: Int,
                                 val rate: Double,
                                 val startTime: String,
                                 val endTime: String?,
                                 val email: String,
                                 val licensePlate: String?,
                                 val licensePlateState: String?,
                                 val phoneNumber: String?,
                                 val carMake: String?,
                                 val carModel: String?,
                                 val carColor: String?,
                                 val parkingTypeId: String?) {
    /**
     * Maps BookingParams onto the flat fields: source, rate and parking type come from the deal,
     * and segmentId comes from the spot status. For endTime, an upgraded booking takes the deal's
     * end time, which must then be non-null or the !! throws. Otherwise endDate is used, and a
     * null endDate leaves endTime null.
     */
    private constructor(cardId: Int?, cvc: String?, stripeToken: String?, bookingParams: BookingParams) :
        this(cardId = cardId,
                cvc = cvc,
                stripeToken = stripeToken,
                source = bookingParams.deal.source,
                segmentId = bookingParams.spotStatus.id,
                rate = bookingParams.deal.price,
                startTime = FormatUtils.rfc3339Time(bookingParams.startDate),
                endTime = (if (bookingParams.isUpgraded) bookingParams.deal.endTime!! else bookingParams.endDate)?.let { FormatUtils.rfc3339Time(it) },
                email = bookingParams.email,
                licensePlate = bookingParams.licensePlate,
                licensePlateState = bookingParams.licensePlateState,
                phoneNumber = bookingParams.phoneNumber,
                carMake = bookingParams.carMake,
                carModel = bookingParams.carModel,
                carColor = bookingParams.carColor,
                parkingTypeId = bookingParams.deal.payment?.typeId)

    companion object {
        // Card payment sends the saved card id and its CVC, with no token.
        fun creditCard(cardId: Int, cvc: String, bookingParams: BookingParams) =
                BookingPaymentRequest(cardId = cardId, cvc = cvc, stripeToken = null, bookingParams = bookingParams)

        // Google Pay sends only the Stripe token, with no card id or CVC.
        fun googlePay(stripeToken: String, bookingParams: BookingParams) =
                BookingPaymentRequest(cardId = null, cvc = null, stripeToken = stripeToken, bookingParams = bookingParams)

        // Points payment leaves cardId, cvc and stripeToken all null, so the request carries only
        // the booking details.
        fun points(bookingParams: BookingParams) =
                BookingPaymentRequest(cardId = null, cvc = null, stripeToken = null, bookingParams = bookingParams)
    }
}
