/*
 * Stand-in backend (see BackendServer.kt; the app's own backend is not available): the
 * regulations service (spot info with rules and prices for the asked time, occupancy, parking and
 * booking recommendations, payment items and their price) and the prices the payment calls use.
 */
package backend

import com.google.gson.JsonObject
import com.mapbox.geojson.BoundingBox
import com.mapbox.geojson.Feature
import com.mapbox.geojson.FeatureCollection
import com.mapbox.geojson.Point
import com.welsaza.android.model.business.Crowdsource
import com.welsaza.android.model.business.GarageDeal
import com.welsaza.android.model.business.Histogram
import com.welsaza.android.model.business.ParkingRecommendation
import com.welsaza.android.model.business.PaymentItem
import com.welsaza.android.model.business.PaymentItemDetail
import com.welsaza.android.model.business.PaymentOption
import com.welsaza.android.model.business.ProviderReviews
import com.welsaza.android.model.business.SpotCalendar
import com.welsaza.android.model.business.SpotInfo
import com.welsaza.android.model.business.SpotStatus
import com.welsaza.android.model.business.TicketsRisk
import com.welsaza.android.model.ws.OccupancyResponse
import com.welsaza.android.model.ws.ParkingRecommendations
import com.welsaza.android.model.ws.PaymentAreaResponse
import com.welsaza.android.model.ws.PaymentItemSearchResponse
import kotlin.math.ceil

private const val HOUR_MS = 60 * 60 * 1000L
private const val MINUTE_MS = 60 * 1000L

/** Price of parking at [spot] from [from] to [to] (wall millis): meters by the minute, garages by started hour. */
fun priceOf(spot: SpotSeed, from: Long, to: Long): Double {
    val minutes = ((to - from).coerceAtLeast(0L) + MINUTE_MS - 1) / MINUTE_MS
    return when {
        spot.isGarage -> money(garageHours(from, to) * spot.hourlyRate)
        else -> money(spot.hourlyRate * minutes / 60.0)
    }
}

/** Started hours between two times, at least one. */
fun garageHours(from: Long, to: Long): Int = ceil((to - from).toDouble() / HOUR_MS).toInt().coerceAtLeast(1)

/** Whether a permit (id) of the user is one the spot accepts. */
private fun permitName(s: BackendState, permitId: Int?): String? =
    permitId?.takeIf { it != 0 }?.let { id -> s.data.cities.flatMap { it.permits.orEmpty() }.firstOrNull { it.id == id }?.name }

/** The time window of a regulations query: "time" (default now) to "endTime" (default one hour later). */
private fun window(req: Req): Pair<Long, Long> {
    val from = req.q("time")?.let { WallTime.parse(it, "time") } ?: WallTime.now()
    val to = req.q("endTime")?.let { WallTime.parse(it, "endTime") } ?: (from + HOUR_MS)
    if (to <= from) badRequest("endTime must be after time")
    return from to to
}

fun garageDeal(s: BackendState, spot: SpotSeed, from: Long, to: Long): GarageDeal {
    val price = priceOf(spot, from, to)
    return GarageDeal(
        ctaTitle = "Book for ${dollars(price)}", price = price, priceFmt = dollars(price), discount = null,
        _startTime = WallTime.cal(from), _endTime = WallTime.cal(to), onSitePrice = money(price * 1.2), onSitePriceFmt = dollars(money(price * 1.2)),
        monthly = false, downPayment = null, downPaymentFmt = null, setupFees = null, depositFees = null,
        _monthlyMinStartDate = null, _monthlyMaxStartDate = null, monthlyStartDays = null,
        link = "${s.baseUrl ?: ""}garages/${spot.id}", description = "${garageHours(from, to)} h at ${dollars(spot.hourlyRate)}/h",
        partner = spot.partner, source = "welsaza", bookingProvider = "welsaza",
        _payment = GarageDeal.InAppPayment(
            ctaTitle = "Pay ${dollars(price)}", paymentExplanation = null, licensePlateRequired = true,
            licensePlateStateRequired = false, phoneNumberRequired = false, makeModelRequired = false, colorRequired = false,
            hasGooglePay = true, typeId = "hourly",
        ),
        _monthlyPayment = null, checkoutMsg = spot.instructions,
    )
}

fun monthlyDeal(s: BackendState, spot: SpotSeed, from: Long): GarageDeal? {
    val rate = spot.monthlyRate ?: return null
    return GarageDeal(
        ctaTitle = "Book monthly", price = rate, priceFmt = dollars(rate), discount = null,
        _startTime = WallTime.cal(from), _endTime = null, onSitePrice = null, onSitePriceFmt = null,
        monthly = true, downPayment = null, downPaymentFmt = null, setupFees = null, depositFees = null,
        _monthlyMinStartDate = WallTime.cal(from), _monthlyMaxStartDate = WallTime.cal(from + 30L * 24 * HOUR_MS), monthlyStartDays = null,
        link = "${s.baseUrl ?: ""}garages/${spot.id}/monthly", description = "Monthly parking at ${spot.title}",
        partner = spot.partner, source = "welsaza", bookingProvider = "welsaza", _payment = null,
        _monthlyPayment = GarageDeal.InAppPayment(
            ctaTitle = "Pay ${dollars(rate)}", paymentExplanation = "Charged every month", licensePlateRequired = true,
            licensePlateStateRequired = true, phoneNumberRequired = false, makeModelRequired = false, colorRequired = false,
            hasGooglePay = true, typeId = "monthly",
        ),
        checkoutMsg = spot.instructions,
    )
}

fun spotStatus(s: BackendState, spot: SpotSeed, from: Long, to: Long, permitId: Int?, monthly: Boolean): SpotStatus {
    val price = priceOf(spot, from, to)
    val minutes = (to - from) / MINUTE_MS
    val permit = permitName(s, permitId)
    val permitOk = permit != null && permit in spot.permits.orEmpty()
    val allowed = permitOk || spot.maxMinutes == null || spot.isGarage || minutes <= spot.maxMinutes
    val item = s.paymentItemOfSpot(spot)
    val option = item?.let {
        PaymentOption(source = "WelsaZa", paymentIds = listOf(it.paymentId), appLink = null,
            webLink = "${s.baseUrl ?: ""}pay/${it.paymentId}", meterStarts = null, rules = s.data.paymentRules)
    }
    val occupancy = spot.occupancy?.getOrNull(hourOf(from) / 2)
    return SpotStatus(
        id = spot.id, cityId = spot.cityId.takeIf { it != 0 }, countryCode = "US", blockfaceId = spot.blockfaceId,
        address = spot.address,
        name = typeName(spot), summary = spot.hours ?: "",
        lng = spot.lng, lat = spot.lat, allowed = allowed,
        rawPrice = if (permitOk) 0.0 else price, price = if (spot.hourlyRate == 0.0 || permitOk) "Free" else dollars(price),
        operatorId = null, operatorUrl = null, showOperatorUrl = false, garageType = spot.garageType,
        hasMonthlyOptions = spot.monthlyRate != null, monthly = monthly && spot.monthlyRate != null, monthlyOnly = false,
        monthlyFull = spot.monthlyFull, receiveRequests = spot.isGarage && spot.monthlyRate != null, customerGarage = spot.isGarage,
        garageName = spot.garageName,
        deals = if (spot.isGarage) listOf(garageDeal(s, spot, from, to)) else null, dealsError = false,
        monthlyDeals = if (spot.monthlyFull) emptyList() else monthlyDeal(s, spot, from)?.let { listOf(it) },
        canPayInApp = item != null || spot.isGarage, bookLaterTitle = if (spot.isGarage) "Book for later" else null,
        entrances = spot.entrances,
        meterPaymentOption = option?.takeIf { item.type == "MeterHour" } ?: spot.partnerPayment?.takeIf { spot.isMeter },
        garagePaymentOptions = option?.takeIf { item.type != "MeterHour" }?.let { listOf(it) },
        availability = occupancy?.let { if (it >= 0.85f) "low" else if (it >= 0.6f) "medium" else "high" },
        currency = s.data.currency, iconTint = null,
        label = if (spot.hourlyRate == 0.0 || permitOk) "Free" else if (spot.isGarage) dollars(price) else "${dollars(spot.hourlyRate)}/h",
        availabilityPrediction = occupancy?.let { "${Math.round((1 - it) * 100)}% chance to find a spot" },
    )
}

/** The spot's type as the app names it (SpotStatus.NAME_GARAGE, NAME_METER, NAME_FREE), not its display name. */
private fun typeName(spot: SpotSeed) = if (spot.isGarage) "Garage" else if (spot.isMeter) "MeterHour" else "Free"

/** Hour of day of a wall time. */
private fun hourOf(wall: Long): Int = ((wall / HOUR_MS) % 24).toInt()

fun spotInfo(s: BackendState, spot: SpotSeed, from: Long, to: Long, permitId: Int?, monthly: Boolean, userId: Int?): SpotInfo {
    val status = spotStatus(s, spot, from, to, permitId, monthly)
    val rateText = if (spot.hourlyRate == 0.0) "Free" else "${dollars(spot.hourlyRate)}/h"
    val calendar = listOf(
        SpotCalendar.Item(
            name = spot.name,
            months = listOf(SpotCalendar.DaysGroup("All year", listOf(SpotCalendar.Days("Rules", listOf(spot.hours ?: ""))))),
            prices = listOf(SpotCalendar.DaysGroup(null, listOf(SpotCalendar.Days("Rate", listOf(rateText))))),
            permits = spot.permits,
        )
    )
    val garageInfo = if (spot.isGarage) listOfNotNull(
        SpotCalendar.GarageSection("Rates", listOfNotNull(
            SpotCalendar.GarageEntry("Hourly", listOf(rateText)),
            spot.monthlyRate?.let { SpotCalendar.GarageEntry("Monthly", listOf("${dollars(it)}/month")) },
        )),
        SpotCalendar.GarageSection("Hours", listOf(SpotCalendar.GarageEntry("Open", listOf(spot.hours ?: "")))),
    ) else null
    val pictures = s.pictures.filter { it.segmentId == spot.id && (it.picture.status != "rejected") }.map { it.picture }
    val seeded = s.data.reviews.orEmpty().filter { it.segmentId == spot.id }.map {
        ProviderReviews(it.name, it.providerName, it.attribution, it.rating, it.userRatingsTotal, ArrayList(it.reviews.orEmpty()))
    }
    val userReviews = s.reviews.filter { it.segmentId == spot.id }
    val reviewData = ArrayList(seeded)
    if (userReviews.isNotEmpty()) {
        val own = ProviderReviews.newWelsaZaReviews()
        // The signed-in user's review is the one marked fromUser.
        for (r in userReviews) own.reviews!!.add(r.review.copy(fromUser = r.userId == userId))
        own.ratingsCount = userReviews.size
        own.rating = userReviews.map { it.review.rating }.average().toFloat()
        reviewData.add(0, own)
    }
    val accuracy = userId?.let { id -> s.accuracyReports.lastOrNull { it.userId == id && it.request.segmentId == spot.id } }
    return SpotInfo(
        status = status, calendar = calendar, calendarRestricted = false, holidays = null, garageInfo = garageInfo,
        crowdsource = Crowdsource(
            accuracyStatus = accuracy?.let { if (it.request.accurate) "accurate" else "inaccurate" },
            contributionStatus = if (pictures.any { it.status == "standby" }) "pending" else null,
            needsVerification = pictures.none { it.status == "accepted" },
        ),
        pictures = ArrayList(pictures), _reviewData = if (reviewData.isEmpty()) null else reviewData,
        garageComplementaryInfos = spot.shuttle?.let { hashMapOf("shuttle" to it) },
        ticketsRisk = spot.tickets?.takeIf { it.isNotEmpty() }?.let { TicketsRisk(it, "City open data") },
    )
}

fun Router.regulationRoutes(s: BackendState) {

    get("api/v3/spot_info") { req ->
        val (from, to) = window(req)
        val id = req.int("id")
        val spot = if (id != null) {
            s.checkHash(req, id.toString())
            s.spot(id) ?: notFound("No spot $id")
        } else {
            val lng = req.need("lng")
            val lat = req.need("lat")
            s.checkHash(req, lng, lat)
            s.nearestSpot(lng.toDouble(), lat.toDouble()) ?: notFound("No parking information here")
        }
        ok(spotInfo(s, spot, from, to, req.int("permit"), req.bool("monthly") == true, null))
    }

    get("api/v3/occupancy") { req ->
        val weekday = req.needInt("weekday")
        if (weekday !in 0..6) badRequest("weekday must be 0 to 6")
        val blockfaceId = req.int("id")
        val spot = if (blockfaceId != null) {
            s.checkHash(req, blockfaceId.toString())
            s.data.spots.firstOrNull { it.blockfaceId == blockfaceId } ?: notFound("No block face $blockfaceId")
        } else {
            val segmentId = req.needInt("segmentId")
            s.checkHash(req, segmentId.toString())
            s.spot(segmentId) ?: notFound("No spot $segmentId")
        }
        val values = spot.occupancy ?: notFound("No occupancy for ${spot.id}")
        // Weekends (0 = Sunday, 6 = Saturday) are quieter.
        val factor = if (weekday == 0 || weekday == 6) 0.7f else 1f
        val bins = values.mapIndexed { i, v ->
            val start = i * 24 / values.size
            val end = (i + 1) * 24 / values.size
            val value = (v * factor).coerceIn(0f, 1f)
            Histogram.Bin(intArrayOf(start, end), "${start}h-${end}h", if (value >= 0.85f) "Usually full" else if (value >= 0.6f) "Busy" else "Spots free", value)
        }
        ok(OccupancyResponse(Histogram(
            xLabels = listOf(0, 6, 12, 18).map { Histogram.Label("${it}h", it / 24f) },
            yLabels = listOf(Histogram.Label("Free", 0f), Histogram.Label("Full", 1f)),
            bins = bins,
        )))
    }

    get("api/v3/recommendations") { req ->
        val lngText = req.need("lng")
        val latText = req.need("lat")
        s.checkHash(req, lngText, latText)
        val lng = lngText.toDouble()
        val lat = latText.toDouble()
        val (from, to) = window(req)
        val permit = req.int("permit")
        val maxPrice = req.double("max_price")
        // With no type filter set, every type is shown.
        val free = req.bool("free") ?: false
        val meter = req.bool("meter") ?: false
        val garage = req.bool("garage") ?: false
        val any = !free && !meter && !garage
        val spots = s.data.spots
            .filter { any || (free && it.kind == "free") || (meter && it.isMeter) || (garage && it.isGarage) }
            .filter { req.bool("monthly") != true || it.monthlyRate != null }
            .map { it to Geo.meters(lng, lat, it.lng, it.lat) }
            .filter { it.second <= 3000.0 }
            .filter { (spot, _) -> maxPrice == null || spotStatus(s, spot, from, to, permit, false).rawPrice <= maxPrice }
            .sortedBy { it.second }
        ok(recommendations(s, spots, from, to, permit, lng, lat))
    }

    get("api/v3/recommendations/booking") { req ->
        val lngText = req.need("lng")
        val latText = req.need("lat")
        s.checkHash(req, lngText, latText)
        val lng = lngText.toDouble()
        val lat = latText.toDouble()
        val monthly = req.bool("monthly") ?: false
        val from = req.q("time")?.let { WallTime.parse(it, "time") } ?: WallTime.now()
        val to = req.q("endTime")?.let { WallTime.parse(it, "endTime") } ?: (from + 2 * HOUR_MS)
        if (to <= from) badRequest("endTime must be after time")
        val sort = req.q("sort") ?: "price"
        if (sort != "price" && sort != "distance") badRequest("sort must be price or distance")
        val airport = req.q("category") == "airport"
        val garages = s.data.spots
            .filter { it.isGarage && (!monthly || it.monthlyRate != null) && (!airport || it.garageType == "airport") }
            .map { it to Geo.meters(lng, lat, it.lng, it.lat) }
            .filter { it.second <= 30_000.0 }
            .sortedBy { (spot, distance) -> if (sort == "distance") distance else if (monthly) spot.monthlyRate!! else priceOf(spot, from, to) }
        ok(recommendations(s, garages, from, to, null, lng, lat, monthly))
    }

    get("api/v3/payment_items/{type}") { req ->
        val type = req.params.getValue("type")
        if (type != "meter" && type != "garage") notFound("No payment item type $type")
        val segmentId = req.int("id")
        val item: PaymentItemSeed
        val cityId: Int
        if (segmentId != null) {
            s.checkHash(req, segmentId.toString())
            val spot = s.spot(segmentId) ?: notFound("No spot $segmentId")
            item = s.paymentItemOfSpot(spot) ?: notFound("${spot.title} cannot be paid in the app")
            cityId = spot.cityId
        } else {
            val paymentId = req.need("payment_id")
            cityId = req.needInt("city_id")
            s.checkHash(req, paymentId)
            item = s.paymentItem(cityId, paymentId) ?: notFound("No payment item $paymentId in city $cityId")
        }
        if (item.pathType != type) notFound("${item.paymentId} is not a $type")
        val from = WallTime.parse(req.need("time"), "time")
        val maxDate = from + item.maxMinutes * MINUTE_MS
        val asked = req.q("endTime")?.let { WallTime.parse(it, "endTime") }
        if (asked != null && asked <= from) badRequest("endTime must be after time")
        val minDuration = (s.data.paymentRules.minDuration ?: 15) * MINUTE_MS
        val end = (asked ?: (from + minDuration)).coerceAtMost(maxDate)
        val fee = s.data.convenienceFee
        val total = money(meterPrice(item, from, end) + fee)
        val maxPrice = req.double("max_price")
        val maxPriceDate = maxPrice?.let { money ->
            val minutes = ((money - fee) / item.hourlyRate * 60).toLong().coerceAtLeast(0)
            (from + minutes * MINUTE_MS).coerceAtMost(maxDate)
        }
        ok(PaymentItemDetail(
            total = total, totalFmt = dollars(total), _activeFrom = WallTime.cal(from),
            forbiddenWarning = if (asked != null && asked > maxDate) "You can pay for at most ${item.maxMinutes} minutes here" else null,
            _maxDate = WallTime.cal(maxDate), maxDateReason = "Time limit of ${item.maxMinutes} minutes",
            rates = listOf(PaymentItemDetail.Rate(WallTime.cal(from), WallTime.cal(maxDate), item.hourlyRate.toFloat(), "${dollars(item.hourlyRate)}/h")),
            rules = s.data.paymentRules, _maxPriceDate = maxPriceDate?.let { WallTime.cal(it) }, spaceIdRequired = false,
            segmentId = segmentId ?: item.segmentIds?.firstOrNull(),
        ))
    }

    get("api/v3/payment_items/search") { req ->
        val query = req.need("q").trim()
        val cityId = req.needInt("city_id")
        val city = s.city(cityId) ?: notFound("No city $cityId")
        val items = city.paymentItems.orEmpty().filter {
            it.paymentId.contains(query, ignoreCase = true) || it.address.contains(query, ignoreCase = true) ||
                (it.zone?.contains(query, ignoreCase = true) ?: false)
        }.map {
            PaymentItem(it.type, cityId, it.paymentId, it.segmentIds.orEmpty(), it.bbox.orEmpty().toDoubleArray(), it.address)
        }
        ok(PaymentItemSearchResponse(items))
    }

    get("api/v3/payment_area") { req ->
        val lng = req.needDouble("lng")
        val lat = req.needDouble("lat")
        val city = s.cityAt(lng, lat)?.takeIf { !it.paymentItems.isNullOrEmpty() }
        ok(PaymentAreaResponse(city?.id))
    }
}

/** Meter-style price of a payment item between two wall times, by the minute. */
fun meterPrice(item: PaymentItemSeed, from: Long, to: Long): Double {
    val minutes = ((to - from).coerceAtLeast(0L) + MINUTE_MS - 1) / MINUTE_MS
    return if (item.type == "MeterHour") money(item.hourlyRate * minutes / 60.0) else money(garageHours(from, to) * item.hourlyRate)
}

private fun recommendations(
    s: BackendState, spots: List<Pair<SpotSeed, Double>>, from: Long, to: Long, permit: Int?, lng: Double, lat: Double,
    monthly: Boolean = false,
): ParkingRecommendations {
    val cheapest = spots.minByOrNull { priceOf(it.first, from, to) }?.first
    val results = spots.map { (spot, distance) ->
        val status = spotStatus(s, spot, from, to, permit, monthly)
        ParkingRecommendation(
            id = spot.id, spotInfoId = spot.id, lng = spot.lng, lat = spot.lat, type = spot.kind, garageType = spot.garageType,
            address = spot.address, distance = distance.toInt(), walkingTime = (distance / 80.0).toInt().coerceAtLeast(1),
            name = spot.name, garageName = spot.garageName, reason = if (spot == cheapest) "Cheapest" else null,
            onsitePrice = status.rawPrice, onsitePriceFmt = status.price, showReasonInSummary = spot == cheapest,
            openSpot = status.availability == "high", higherChance = status.availability != "low",
            deals = if (monthly) status.monthlyDeals else status.deals, hasPaymentOptions = status.canPayInApp == true,
            airportParking = spot.garageType == "airport", shuttleSummary = spot.shuttle,
            pictures = s.pictures.filter { it.segmentId == spot.id }.map { it.picture }, iconTint = null,
        )
    }
    val features = results.zip(spots) { r, (spot, _) ->
        Feature.fromGeometry(Point.fromLngLat(r.lng, r.lat), JsonObject().apply {
            addProperty("suggestion_id", r.id)
            addProperty("type", r.type)
            addProperty("name", typeName(spot))
        }, r.spotInfoId.toString())
    }
    // The box around the results, which the map fits when they are shown (none without results).
    val bbox = if (results.isEmpty()) null else BoundingBox.fromLngLats(
        results.minOf { it.lng }, results.minOf { it.lat }, results.maxOf { it.lng }, results.maxOf { it.lat })
    return ParkingRecommendations(
        results = results, geojson = FeatureCollection.fromFeatures(features, bbox), currency = s.data.currency,
        address = s.addressAt(lng, lat), chancesToFindParking = spots.firstOrNull()?.first?.occupancy?.let {
            val v = it.getOrNull(hourOf(from) / 2) ?: return@let null
            "${Math.round((1 - v) * 100)}%"
        },
    )
}
