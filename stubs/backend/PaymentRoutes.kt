/*
 * Stand-in backend (see BackendServer.kt; the app's own backend is not available): cards, meter
 * and garage payment sessions (pay, extend, stop, active, history), garage bookings (card, Google
 * Pay token, points), monthly bookings, cancellations, and CardConnect's tokenizer.
 */
package backend

import com.welsaza.android.model.business.BookingPayment
import com.welsaza.android.model.business.MonthlyBookingPayment
import com.welsaza.android.model.business.Payment
import com.welsaza.android.model.business.PointsHistory
import com.welsaza.android.model.ws.ActivePaymentResponse
import com.welsaza.android.model.ws.BookingPaymentRequest
import com.welsaza.android.model.ws.BookingPaymentResponse
import com.welsaza.android.model.ws.CardConnectTokenizeRequest
import com.welsaza.android.model.ws.CardConnectTokenizeResponse
import com.welsaza.android.model.ws.CreditCardsResponse
import com.welsaza.android.model.ws.ExtendPaymentRequest
import com.welsaza.android.model.ws.MonthlyBookingPaymentResponse
import com.welsaza.android.model.ws.PaymentRequest
import com.welsaza.android.model.ws.PaymentResponse
import com.welsaza.android.model.ws.TransactionHistoryResponse
import com.welsaza.android.model.ws.UpcomingBookingsResponse
import java.security.MessageDigest
import kotlin.math.ceil

private const val MINUTE_MS = 60 * 1000L

fun Router.paymentRoutes(s: BackendState) {

    // ---- cards ----
    get("api/v3/credit_cards") { req -> ok(CreditCardsResponse(ArrayList(req.user().cards))) }
    delete("api/v3/delete_card") { req ->
        val record = req.user()
        val cardId = req.needInt("card_id")
        if (!record.cards.removeIf { it.id == cardId }) notFound("No card $cardId")
        okEmpty()
    }
    cardPageRoutes(s)

    // ---- meter and garage payment sessions ----
    post("api/v3/payments/{type}") { req ->
        val record = req.user()
        val type = req.params.getValue("type")
        val request = req.body(PaymentRequest::class.java, "city_id", "payment_id", "end_time", "email")
        val item = s.paymentItem(request.cityId, request.paymentId) ?: notFound("No payment item ${request.paymentId} in city ${request.cityId}")
        if (item.pathType != type && item.type != type) badRequest("${request.paymentId} is not paid as $type")
        request.segmentId?.let { if (item.segmentIds?.contains(it) == false) badRequest("Segment $it is not part of ${request.paymentId}") }
        if (!EMAIL_RE.matches(request.email)) badRequest("${request.email} is not a valid e-mail address")
        val rules = s.data.paymentRules
        if (rules.licensePlateRequired == true && request.licensePlate.isNullOrBlank()) badRequest("The license plate is required")
        val now = WallTime.now()
        val end = WallTime.parse(request.endTime, "end_time")
        val minMinutes = rules.minDuration ?: 0
        if (end < now + minMinutes * MINUTE_MS - MINUTE_MS) badRequest("Pay for at least $minMinutes minutes")
        if (end > now + item.maxMinutes * MINUTE_MS + MINUTE_MS) badRequest("You can pay for at most ${item.maxMinutes} minutes here")
        if (s.payments.any { it.userId == record.id && !it.ended && it.requestedEnd > now && it.payment.paymentId == item.paymentId && it.payment.cityId == request.cityId }) {
            badRequest("You already have a session here; extend it instead")
        }
        val amount = money(meterPrice(item, now, end) + s.data.convenienceFee)
        val paidWith = charge(s, record, request.cardId, request.cvc, null, amount, "${item.type} ${item.paymentId}", pointsAllowed = true)
        val payment = Payment(
            type = item.type, id = s.nextId(), cityId = request.cityId, segmentId = request.segmentId ?: item.segmentIds?.firstOrNull(),
            paymentId = item.paymentId, spaceId = request.spaceId, licensePlate = request.licensePlate ?: "",
            licensePlateState = request.licensePlateState ?: "", email = request.email, cardId = request.cardId ?: 0,
            _startTime = WallTime.cal(now), _requestedEndTime = WallTime.cal(end), rate = item.hourlyRate.toFloat(),
            sessionEnded = false, _endTime = null, amountPaid = amount.toFloat(), paidWithPoints = paidWith == "points",
        )
        s.payments.add(PaymentRecord(record.id, payment, paidWith, now, end))
        ok(PaymentResponse(payment, s.activePark(record.id)?.park))
    }
    put("api/v3/payments/{type}/extend") { req ->
        val record = req.user()
        val type = req.params.getValue("type")
        val request = req.body(ExtendPaymentRequest::class.java, "id", "end_time")
        val session = s.payments.firstOrNull { it.payment.id == request.id && it.userId == record.id } ?: notFound("No payment ${request.id}")
        val item = s.paymentItem(session.payment.cityId, session.payment.paymentId) ?: notFound("No payment item ${session.payment.paymentId}")
        if (item.pathType != type && session.payment.type != type) badRequest("Payment ${request.id} is not a $type payment")
        val now = WallTime.now()
        if (session.ended || session.requestedEnd <= now) badRequest("This session has ended")
        val end = WallTime.parse(request.endTime, "end_time")
        if (end <= session.requestedEnd) badRequest("The new end must be later than the current one")
        if (end > session.start + item.maxMinutes * MINUTE_MS + MINUTE_MS) badRequest("You can pay for at most ${item.maxMinutes} minutes here")
        val extra = meterPrice(item, session.requestedEnd, end)
        val cardId = session.payment.cardId.takeIf { session.paidWith == "card" }
        charge(s, record, cardId, null, null, extra, "Extension of payment ${request.id}", pointsAllowed = true, forceMethod = session.paidWith)
        session.requestedEnd = end
        session.payment = session.payment.copy(_requestedEndTime = WallTime.cal(end), amountPaid = money(session.payment.amountPaid + extra).toFloat())
        ok(PaymentResponse(session.payment, s.activePark(record.id)?.park))
    }
    put("api/v3/payments/{type}/{id}/stop") { req ->
        val record = req.user()
        val id = req.pathInt("id")
        val session = s.payments.firstOrNull { it.payment.id == id && it.userId == record.id } ?: notFound("No payment $id")
        val now = WallTime.now()
        if (session.ended || session.requestedEnd <= now) badRequest("This session has already ended")
        session.ended = true
        session.payment = session.payment.copy(sessionEnded = true, _endTime = WallTime.cal(now))
        ok(PaymentResponse(session.payment, s.activePark(record.id)?.park))
    }
    get("api/v3/payments/active") { req -> ok(ActivePaymentResponse(s.activePayment(req.user().id)?.payment)) }
    get("api/v3/payments/history") { req ->
        val userId = req.user().id
        val now = WallTime.now()
        val active = s.activePayment(userId)
        // The active session (api/v3/payments/active) is left out; sessions that ran out show their requested end as their end.
        ok(s.payments.filter { it.userId == userId && it !== active }.map {
            if (!it.ended && it.requestedEnd <= now) it.payment.copy(sessionEnded = true, _endTime = WallTime.cal(it.requestedEnd)) else it.payment
        }.reversed())
    }

    // ---- garage bookings ----
    post("api/v3/bookings") { req ->
        val redeem = req.bool("redeem_points") ?: false
        ok(book(s, req, if (redeem) BookingMethod.REDEEM else BookingMethod.PAY))
    }
    post("api/v3/bookings/points") { req -> ok(book(s, req, BookingMethod.POINTS)) }
    post("api/v3/monthly_bookings") { req ->
        val record = req.user()
        val request = req.body(BookingPaymentRequest::class.java, "segment_id", "start_time", "email", "source")
        val garage = s.spot(request.segmentId)?.takeIf { it.isGarage } ?: notFound("No garage ${request.segmentId}")
        val rate = garage.monthlyRate ?: badRequest("${garage.title} has no monthly parking")
        val start = WallTime.parse(request.startTime, "start_time")
        if (start < WallTime.now() - 24 * 60 * MINUTE_MS) badRequest("The start date has passed")
        if (!EMAIL_RE.matches(request.email)) badRequest("${request.email} is not a valid e-mail address")
        if (request.licensePlate.isNullOrBlank()) badRequest("The license plate is required")
        val paidWith = charge(s, record, request.cardId, request.cvc, request.stripeToken, rate, "Monthly ${garage.title}", pointsAllowed = false)
        val booking = MonthlyBookingPayment(
            id = s.nextId(), segmentId = garage.id, spotName = garage.title, partnerName = garage.partner ?: "WelsaZa",
            licensePlate = request.licensePlate ?: "", licensePlateState = request.licensePlateState ?: "", rate = rate,
            cardId = request.cardId ?: 0, email = request.email, _expectedStartDate = WallTime.cal(start),
        )
        s.monthlyBookings.add(MonthlyBookingRecord(record.id, booking, paidWith))
        ok(MonthlyBookingPaymentResponse(booking))
    }
    delete("api/v3/bookings/{id}") { req ->
        val record = req.user()
        val id = req.pathInt("id")
        val reservationId = req.need("reservation_id")
        val booking = s.bookings.firstOrNull { it.booking.id == id && it.userId == record.id } ?: notFound("No booking $id")
        if (booking.booking.reservationId != reservationId) badRequest("The reservation id does not match")
        if (booking.cancelled) badRequest("This booking is already cancelled")
        if (!booking.booking.cancelable || booking.start <= WallTime.now()) badRequest("This booking can no longer be cancelled")
        booking.cancelled = true
        booking.booking = booking.booking.copy(cancelable = false)
        // Refund: the paid amount back to the card or token, the points back to the balance.
        s.charges.add(Charge(record.id, booking.booking.cardId.takeIf { it != 0 }, -booking.amount, "Refund of booking $id"))
        if (booking.pointsUsed > 0) s.addPoints(record, booking.pointsUsed)
        okEmpty()
    }
    get("api/v3/bookings/history") { req ->
        val userId = req.user().id
        ok(TransactionHistoryResponse(s.bookings.filter { it.userId == userId }.map { it.booking }.reversed()))
    }
    get("api/v3/bookings/upcoming") { req ->
        val userId = req.user().id
        val now = WallTime.now()
        ok(UpcomingBookingsResponse(s.bookings.filter { it.userId == userId && !it.cancelled && it.end > now }.sortedBy { it.start }.map { it.booking }))
    }
    get("api/v3/monthly_bookings/history") { req ->
        val userId = req.user().id
        ok(TransactionHistoryResponse(s.monthlyBookings.filter { it.userId == userId }.map { it.booking }.reversed()))
    }

    // ---- CardConnect ----
    post("cardsecure/api/v1/ccn/tokenize") { req ->
        val request = req.body(CardConnectTokenizeRequest::class.java)
        val data = request.devicedata
        // CardConnect answers failures with a non-zero errorcode in a 200 body.
        if (data.isNullOrBlank()) {
            ok(CardConnectTokenizeResponse(1, "devicedata is missing", ""))
        } else if (request.encryptionhandler != "EC_GOOGLE_PAY") {
            ok(CardConnectTokenizeResponse(2, "Unknown encryptionhandler ${request.encryptionhandler}", ""))
        } else {
            // Unlike CardSecure, this stub does not decrypt or check the Google Pay devicedata. It
            // approves any non-blank value, and the token is "9" followed by 15 digits taken from
            // the data's SHA-256, so the same devicedata always gets the same token.
            val digest = MessageDigest.getInstance("SHA-256").digest(data.toByteArray())
            val digits = digest.joinToString("") { ((it.toInt() and 0xff) % 10).toString() }.take(15)
            val token = "9$digits"
            s.cardConnectTokens[token] = data
            ok(CardConnectTokenizeResponse(0, "Approved", token))
        }
    }
}

private val EMAIL_RE = Regex("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$")

private enum class BookingMethod { PAY, REDEEM, POINTS }

private fun book(s: BackendState, req: Req, method: BookingMethod): BookingPaymentResponse {
    val record = req.user()
    val request = req.body(BookingPaymentRequest::class.java, "segment_id", "start_time", "end_time", "email", "source")
    val garage = s.spot(request.segmentId)?.takeIf { it.isGarage } ?: notFound("No garage ${request.segmentId}")
    val start = WallTime.parse(request.startTime, "start_time")
    val end = WallTime.parse(request.endTime, "end_time")
    if (end <= start) badRequest("The booking must end after it starts")
    if (end <= WallTime.now()) badRequest("The booking is in the past")
    if (!EMAIL_RE.matches(request.email)) badRequest("${request.email} is not a valid e-mail address")
    if (request.licensePlate.isNullOrBlank()) badRequest("The license plate is required")
    val price = priceOf(garage, start, end)
    val ppd = s.pointsPerDollar
    var pointsUsed = 0
    var toPay = price
    val paidWith: String
    when (method) {
        BookingMethod.POINTS -> {
            pointsUsed = ceil(price * ppd).toInt()
            if (record.user.points < pointsUsed) badRequest("You need $pointsUsed points for this booking")
            toPay = 0.0
            paidWith = "points"
        }
        BookingMethod.REDEEM -> {
            pointsUsed = minOf(record.user.points, ceil(price * ppd).toInt())
            toPay = money((price - pointsUsed / ppd).coerceAtLeast(0.0))
            paidWith = if (toPay > 0) charge(s, record, request.cardId, request.cvc, request.stripeToken, toPay, "Booking ${garage.title}", pointsAllowed = false) else "points"
        }
        BookingMethod.PAY -> paidWith = charge(s, record, request.cardId, request.cvc, request.stripeToken, price, "Booking ${garage.title}", pointsAllowed = false)
    }
    if (pointsUsed > 0) {
        s.addPoints(record, -pointsUsed)
        record.history.add(PointsHistory.Item(
            id = s.nextId(), type = "booking", name = "Booking ${garage.title}", lng = garage.lng, lat = garage.lat,
            address = garage.address, timestamp = System.currentTimeMillis() / 1000, status = PointsHistory.Item.STATUS_ACCEPTED,
            pictureUrl = null, isChallenge = false, _points = -pointsUsed, amountUsd = money(pointsUsed / ppd),
        ))
    }
    val id = s.nextId()
    val booking = BookingPayment(
        id = id, segmentId = garage.id, spotName = garage.title, licensePlate = request.licensePlate,
        _startTime = WallTime.cal(start), _endTime = WallTime.cal(end), rate = price, cardId = request.cardId ?: 0,
        email = request.email, partnerName = garage.partner ?: "WelsaZa", reservationId = "WZ-%06d".format(id),
        instructions = garage.instructions, cancelable = true,
    )
    s.bookings.add(BookingRecord(record.id, booking, paidWith, toPay, pointsUsed, start, end))
    return BookingPaymentResponse(booking)
}

/**
 * Charges [amount]: to the user's card [cardId] (cvc checked when the rules ask for it), to a
 * Google Pay token, or in points when [pointsAllowed] and neither is given. Returns "card",
 * "token" or "points".
 */
private fun charge(
    s: BackendState, record: UserRecord, cardId: Int?, cvc: String?, token: String?, amount: Double, what: String,
    pointsAllowed: Boolean, forceMethod: String? = null,
): String {
    val method = forceMethod ?: when {
        cardId != null -> "card"
        !token.isNullOrBlank() -> "token"
        pointsAllowed -> "points"
        else -> badRequest("No payment method")
    }
    when (method) {
        "card" -> {
            val card = record.cards.firstOrNull { it.id == cardId } ?: badRequest("Unknown card $cardId")
            if (forceMethod == null && s.data.paymentRules.cvcRequired == true && (cvc == null || !Regex("^[0-9]{3,4}$").matches(cvc))) {
                badRequest("The card's security code is required")
            }
            s.charges.add(Charge(record.id, card.id, money(amount), what))
        }
        "token" -> s.charges.add(Charge(record.id, null, money(amount), what, token = token))
        "points" -> {
            val points = ceil(amount * s.pointsPerDollar).toInt()
            if (record.user.points < points) badRequest("You need $points points; you have ${record.user.points}")
            s.addPoints(record, -points)
            s.charges.add(Charge(record.id, null, 0.0, what, points = points))
            record.history.add(PointsHistory.Item(
                id = s.nextId(), type = "payment", name = what, lng = 0.0, lat = 0.0, address = "",
                timestamp = System.currentTimeMillis() / 1000, status = PointsHistory.Item.STATUS_ACCEPTED,
                pictureUrl = null, isChallenge = false, _points = -points, amountUsd = money(amount),
            ))
        }
    }
    return method
}
