/*
 * Stand-in backend (see BackendServer.kt; the app's own backend is not available): parks (manual,
 * Bluetooth and automatic), open-spot alerts, and the crowdsourced reports (availability,
 * accuracy, reviews, pictures, flags, comments, monthly parking requests).
 */
package backend

import com.welsaza.android.model.business.Park
import com.welsaza.android.model.business.ProviderReviews
import com.welsaza.android.model.business.SpotPicture
import com.welsaza.android.model.ws.AccuracyRequest
import com.welsaza.android.model.ws.AppResponseBody
import com.welsaza.android.model.ws.AutoUnparkRequest
import com.welsaza.android.model.ws.AutomatedOpenSpotAlertRequest
import com.welsaza.android.model.ws.AvailabilityReport
import com.welsaza.android.model.ws.CommentsRequest
import com.welsaza.android.model.ws.CrowdsourceResponse
import com.welsaza.android.model.ws.MonthlyParkingRequest
import com.welsaza.android.model.ws.OpenSpotAlertListResponse
import com.welsaza.android.model.ws.OpenSpotAlertRequest
import com.welsaza.android.model.ws.OpenSpotAlertResponse
import com.welsaza.android.model.ws.ParkRequest
import com.welsaza.android.model.ws.ParkResponse
import com.welsaza.android.model.ws.ParksListResponse
import com.welsaza.android.model.ws.ReviewRequest
import com.welsaza.android.model.ws.ReviewResponse
import com.welsaza.android.model.ws.SpotPictureResponse
import com.welsaza.android.model.ws.UpdateParkRequest
import com.welsaza.android.util.OpenSpotAlertUtils

/** Longest time an open-spot alert may run. */
const val OPEN_SPOT_ALERT_MAX_MS = 2 * 60 * 60 * 1000L

private val PARK_PROVIDERS = setOf("manual", "bluetooth", "autodetect", "automated")

fun Router.parkRoutes(s: BackendState) {

    // ---- parks ----
    post("api/v4/parks") { req ->
        val record = req.user()
        val request = req.body(ParkRequest::class.java, "car_id", "lng", "lat", "timestamp", "zone", "provider")
        if (record.user.cars.none { it.id == request.carId }) badRequest("Unknown car ${request.carId}")
        checkLngLat(request.lng, request.lat)
        request.segmentId?.let { if (s.spot(it) == null) notFound("Unknown segment $it") }
        // A new park ends the one before.
        s.activePark(record.id)?.let { it.active = false; it.endedAt = request.timestamp }
        val spot = request.segmentId?.let { s.spot(it) } ?: s.nearestSpot(request.lng, request.lat)
        val maxMinutes = spot?.maxMinutes?.takeIf { spot.isMeter || spot.kind == "free" }
        val park = Park(
            id = s.nextId(), carId = request.carId, lng = request.lng, lat = request.lat,
            segmentId = request.segmentId ?: spot?.id,
            address = spot?.address ?: s.addressAt(request.lng, request.lat),
            checkinTime = request.timestamp,
            timeout = maxMinutes?.let { request.timestamp + it * 60L } ?: 0L,
            estimatedCheckoutTime = maxMinutes?.let { request.timestamp + it * 60L },
            source = request.provider,
            leaveText = maxMinutes?.let { "Move your car within $it minutes" },
        )
        s.parks.add(ParkRecord(record.id, park, true))
        val gains = s.award(record, "park", "Parked", s.rewardPoints("park"), false, park.segmentId ?: 0, park.lng, park.lat, park.address)
        activateInvite(s, record)
        Resp(200, ParkResponse(park).withGains(gains).toString())
    }
    get("api/v4/parks/active") { req -> ok(ParkResponse(s.activePark(req.user().id)?.park)) }
    get("api/v4/parks/previous") { req ->
        val userId = req.user().id
        ok(ParkResponse(s.parks.lastOrNull { it.userId == userId && !it.active }?.park))
    }
    get("api/v4/parks") { req ->
        val userId = req.user().id
        ok(ParksListResponse(s.parks.filter { it.userId == userId }.map { it.park }.reversed()))
    }
    put("api/v4/parks/{id}") { req ->
        val parkRecord = ownPark(s, req)
        val request = req.body(UpdateParkRequest::class.java, "lng", "lat")
        checkLngLat(request.lng, request.lat)
        val spot = s.nearestSpot(request.lng, request.lat)
        parkRecord.park = parkRecord.park.copy(
            lng = request.lng, lat = request.lat, segmentId = spot?.id,
            address = spot?.address ?: s.addressAt(request.lng, request.lat),
        )
        ok(ParkResponse(parkRecord.park))
    }
    // ParkingApi.endPark: the unpark of a park at a time (seconds).
    put("api/v3/parks/{id}") { req ->
        val parkRecord = ownPark(s, req)
        val timestamp = req.q("timestamp")?.toLongOrNull() ?: badRequest("timestamp is missing")
        if (!parkRecord.active) badRequest("This park has already ended")
        if (timestamp < parkRecord.park.checkinTime) badRequest("The park cannot end before it started")
        parkRecord.active = false
        parkRecord.endedAt = timestamp
        okEmpty()
    }
    delete("api/v4/parks/{id}") { req ->
        val parkRecord = ownPark(s, req)
        val reopenId = req.int("reopen_park_id")
        val reopen = reopenId?.let { id -> s.parks.firstOrNull { it.park.id == id && it.userId == parkRecord.userId } ?: notFound("No park $id") }
        s.parks.remove(parkRecord)
        if (reopen != null) {
            s.parks.filter { it.userId == parkRecord.userId }.forEach { it.active = false }
            reopen.active = true
            reopen.endedAt = null
        }
        okEmpty()
    }
    put("api/v3/parks/autodetect") { req ->
        val record = req.user()
        val request = req.body(AutoUnparkRequest::class.java, "car_id")
        if (record.user.cars.none { it.id == request.carId }) badRequest("Unknown car ${request.carId}")
        s.parks.lastOrNull { it.userId == record.id && it.active && it.park.carId == request.carId }?.let {
            it.active = false
            it.endedAt = System.currentTimeMillis() / 1000
        }
        okEmpty()
    }

    // ---- open-spot alerts ----
    post("api/v4/open_spot_subscriptions") { req ->
        val record = req.user()
        val request = req.body(OpenSpotAlertRequest::class.java, "lng", "lat", "end_at")
        checkLngLat(request.lng, request.lat)
        val endAt = checkAlertEnd(request.endAt)
        val alert = OpenSpotAlertUtils.OpenSpotAlert(s.nextId(), request.lng, request.lat, WallTime.cal(endAt), s.addressAt(request.lng, request.lat))
        s.alerts.add(AlertRecord(record.id, alert))
        ok(OpenSpotAlertResponse(alert))
    }
    put("api/v4/open_spot_subscriptions/{id}") { req ->
        val alertRecord = ownAlert(s, req)
        val endAt = checkAlertEnd(req.need("end_at"))
        if (endAt <= alertRecord.alert.endAt.timeInMillis) badRequest("The new end must be later than the current one")
        alertRecord.alert = alertRecord.alert.copy(endAt = WallTime.cal(endAt))
        ok(OpenSpotAlertResponse(alertRecord.alert))
    }
    delete("api/v4/open_spot_subscriptions/{id}") { req ->
        s.alerts.remove(ownAlert(s, req))
        okEmpty()
    }
    get("api/v4/open_spot_subscriptions") { req ->
        val userId = req.user().id
        val now = System.currentTimeMillis()
        ok(OpenSpotAlertListResponse(s.alerts.filter { it.userId == userId && it.alert.endAt.timeInMillis > now }.map { it.alert }))
    }
    post("api/v4/open_spot_subscriptions/automated") { req ->
        val record = req.user()
        val request = req.body(AutomatedOpenSpotAlertRequest::class.java, "place_names")
        for (name in request.placeNames) {
            val place = record.user.favoritePlaces[name] ?: notFound("No favourite place named $name")
            if (!place.openSpotAlerts) badRequest("Open-spot alerts are off for $name")
        }
        record.automatedAlertPlaces.addAll(request.placeNames)
        okEmpty()
    }
    delete("api/v4/open_spot_subscriptions/automated") { req ->
        val record = req.user()
        val names = req.qAll("place_names[]")
        if (names.isEmpty()) record.automatedAlertPlaces.clear() else record.automatedAlertPlaces.removeAll(names.toSet())
        okEmpty()
    }

    // ---- crowdsourcing ----
    post("api/v3/crowdsource/reported_block_availability") { req ->
        val record = req.user()
        val report = req.body(AvailabilityReport::class.java, "segment_id", "availability")
        val spot = s.spot(report.segmentId) ?: notFound("Unknown segment ${report.segmentId}")
        if (report.level !in AvailabilityReport.LEVEL_IS_FULL..AvailabilityReport.LEVEL_HAS_MANY_SPOTS) badRequest("availability must be 0 to 4")
        s.availabilityReports.add(AvailabilityRecord(record.id, report))
        val challenge = s.completeChallenge(record, spot.id, setOf("availability"))
        val points = s.rewardPoints("open_spot") + (challenge?.points ?: 0)
        val gains = s.award(record, "open_spot", "Open spot report", points, false, spot.id, spot.lng, spot.lat, spot.address, challenge != null)
        Resp(200, AppResponseBody().withGains(gains).toString())
    }
    put("api/v3/crowdsource/reported_block_availability") { req ->
        val record = req.user()
        val report = req.body(AvailabilityReport::class.java, "segment_id", "availability")
        if (report.level !in AvailabilityReport.LEVEL_IS_FULL..AvailabilityReport.LEVEL_HAS_MANY_SPOTS) badRequest("availability must be 0 to 4")
        val existing = s.availabilityReports.lastOrNull { it.userId == record.id && it.report.segmentId == report.segmentId }
            ?: notFound("No report on segment ${report.segmentId} to update")
        existing.report = report
        ok(AppResponseBody())
    }
    post("api/v3/crowdsource/accuracy") { req ->
        val record = req.user()
        val request = req.body(AccuracyRequest::class.java, "segment_id", "accurate")
        s.spot(request.segmentId) ?: notFound("Unknown segment ${request.segmentId}")
        s.accuracyReports.removeIf { it.userId == record.id && it.request.segmentId == request.segmentId }
        s.accuracyReports.add(AccuracyRecord(record.id, request))
        ok(CrowdsourceResponse(if (request.accurate) "accurate" else "inaccurate"))
    }
    post("api/v3/crowdsource/review") { req ->
        val record = req.user()
        val request = req.body(ReviewRequest::class.java, "segment_id", "rating")
        s.spot(request.segmentId) ?: notFound("Unknown segment ${request.segmentId}")
        if (request.rating !in 1..5) badRequest("The rating must be 1 to 5")
        // One review per user and spot: a new one replaces the old.
        s.reviews.removeIf { it.userId == record.id && it.segmentId == request.segmentId }
        val review = ProviderReviews.Review(
            authorName = displayName(record.user), rating = request.rating, text = request.message?.takeIf { it.isNotBlank() },
            relativeTimeDescription = "just now", time = System.currentTimeMillis() / 1000, fromUser = true,
        )
        s.reviews.add(ReviewRecord(record.id, request.segmentId, review))
        ok(ReviewResponse(review))
    }
    delete("api/v3/crowdsource/review") { req ->
        val record = req.user()
        val segmentId = req.needInt("segment_id")
        if (!s.reviews.removeIf { it.userId == record.id && it.segmentId == segmentId }) notFound("No review of yours on segment $segmentId")
        okEmpty()
    }
    post("api/v3/crowdsource/request_monthly_parking") { req ->
        val record = req.user()
        val request = req.body(MonthlyParkingRequest::class.java, "garage_id", "comments", "expected_stay", "spot_count")
        val garage = s.spot(request.garageId)?.takeIf { it.isGarage } ?: notFound("Unknown garage ${request.garageId}")
        if (garage.monthlyRate == null) badRequest("${garage.title} has no monthly parking")
        if (request.spotCount < 1) badRequest("spot_count must be at least 1")
        if (request.expectedStay < 1) badRequest("expected_stay must be at least 1")
        s.monthlyRequests.add(MonthlyRequestRecord(record.id, request))
        okEmpty()
    }

    // ---- pictures ----
    post("api/v3/pictures/add") { req ->
        val record = req.user()
        val parts = req.multipart()
        val segmentId = parts["segment_id"]?.text?.toIntOrNull() ?: badRequest("segment_id is missing")
        val slug = parts["image_slug"]?.text ?: badRequest("image_slug is missing")
        val image = parts["image"] ?: badRequest("image is missing")
        if (image.bytes.isEmpty()) badRequest("image is empty")
        val spot = s.spot(segmentId) ?: notFound("Unknown segment $segmentId")
        val picture = newPicture(s, slug, record.user.username)
        s.pictures.add(PictureRecord(record.id, segmentId, null, picture))
        val challenge = s.completeChallenge(record, segmentId, setOf("picture", "garage_picture"))
        val points = s.rewardPoints("parking_sign") + (challenge?.points ?: 0)
        val gains = s.award(record, "parking_sign", "Parking sign", points, true, segmentId, spot.lng, spot.lat, spot.address, challenge != null, picture.url)
        Resp(200, SpotPictureResponse(picture).withGains(gains).toString())
    }
    post("api/v3/pictures/{id}/flag") { req ->
        req.user()
        val id = req.pathInt("id")
        val slug = req.need("flag_slug")
        val picture = s.pictures.firstOrNull { it.picture.id == id } ?: notFound("No picture $id")
        picture.flags.add(slug)
        ok(AppResponseBody())
    }
    post("api/v3/comments") { req ->
        val record = req.user()
        val request = req.body(CommentsRequest::class.java, "comments")
        if (request.comments.isEmpty()) badRequest("No comment")
        for (comment in request.comments) {
            val picture = s.pictures.firstOrNull { it.picture.id == comment.commentableId } ?: notFound("No picture ${comment.commentableId}")
            if (comment.body.isBlank()) badRequest("The comment is empty")
            picture.comments.add("${record.user.username}: ${comment.body}")
        }
        okEmpty()
    }
}

fun newPicture(s: BackendState, slug: String, username: String): SpotPicture {
    val id = s.nextId()
    val host = (s.baseUrl ?: "http://127.0.0.1/").removePrefix("http://").removePrefix("https://")
    return SpotPicture(
        id = id, url = "${host}pictures/$id.jpg", thumbnailUrl = "${host}pictures/${id}_t.jpg", type = slug,
        status = "standby", createdAtBy = "by $username",
    )
}

private fun checkLngLat(lng: Double, lat: Double) {
    if (lng !in -180.0..180.0 || lat !in -90.0..90.0) badRequest("The position is out of range")
}

/** The end of an alert as an instant: OpenSpotAlert.endAt is read back without any offset change. */
private fun checkAlertEnd(text: String): Long {
    val endAt = WallTime.parseInstant(text, "end_at")
    val now = System.currentTimeMillis()
    if (endAt <= now) badRequest("The alert must end in the future")
    if (endAt > now + OPEN_SPOT_ALERT_MAX_MS) badRequest("An alert may run at most 2 hours")
    return endAt
}

private fun ownPark(s: BackendState, req: Req): ParkRecord {
    val userId = req.user().id
    val id = req.pathInt("id")
    return s.parks.firstOrNull { it.park.id == id && it.userId == userId } ?: notFound("No park $id")
}

private fun ownAlert(s: BackendState, req: Req): AlertRecord {
    val userId = req.user().id
    val id = req.pathInt("id")
    return s.alerts.firstOrNull { it.alert.id == id && it.userId == userId } ?: notFound("No open-spot alert $id")
}

/** The first park of an invited user activates his invite and rewards the one who invited him. */
private fun activateInvite(s: BackendState, record: UserRecord) {
    val referrer = record.referredBy?.let { s.users[it] } ?: return
    val index = referrer.invites.indexOfFirst { it.displayName == displayName(record.user) && !it.activated }
    if (index < 0) return
    referrer.invites[index] = referrer.invites[index].copy(activated = true)
    s.award(referrer, "referral", "${displayName(record.user)} joined", s.rewardPoints("referral"), false, 0, 0.0, 0.0, "")
}
