/*
 * Stand-in backend (see BackendServer.kt; the app's own backend is not available): points balance
 * and history, stats, PayPal payouts, challenges and the prize pool, subscription status.
 */
package backend

import com.welsaza.android.model.business.PointsHistory
import com.welsaza.android.model.business.User
import com.welsaza.android.model.ws.FuelStationChallengeResponse
import com.welsaza.android.model.ws.NearbyChallengesResponse
import com.welsaza.android.model.ws.PointsResponse
import com.welsaza.android.model.ws.SpotChallengeResponse
import com.welsaza.android.model.ws.SubscriptionStatus
import com.welsaza.android.util.ChallengesUtils

/** Items per page of the points history. */
const val HISTORY_PAGE_SIZE = 20

/** Challenges shown around a point, in meters. */
const val NEARBY_CHALLENGES_METERS = 10_000.0

fun Router.pointRoutes(s: BackendState) {

    get("api/v3/points") { req ->
        val record = req.user()
        val referral = s.rewardPoints("referral")
        ok(PointsResponse(
            points = record.user.points,
            pendingPoints = record.history.filter { it.status == PointsHistory.Item.STATUS_PENDING }.sumOf { it.points },
            sharePointsEarned = record.invites.count { it.activated } * referral,
            sharePointsPending = record.invites.count { !it.activated } * referral,
        ))
    }
    get("api/v3/users/stats") { req ->
        val record = req.user()
        val monthAgo = System.currentTimeMillis() / 1000 - 30L * 24 * 3600
        ok(User.Stats(
            viewCount = record.views,
            challengesCount = record.history.count { it.isChallenge },
            lastMonthChallengesCount = record.history.count { it.isChallenge && it.timestamp >= monthAgo },
            friendsInvitedCount = record.invites.size,
        ))
    }
    get("api/v3/points/history") { req -> ok(page(req, req.user().history)) }
    get("api/v3/points/pending") { req -> ok(page(req, req.user().history.filter { it.status == PointsHistory.Item.STATUS_PENDING })) }
    get("api/v3/challenges/history") { req -> ok(page(req, req.user().history.filter { it.isChallenge })) }

    post("api/v3/payout/paypal") { req ->
        val record = req.user()
        val email = req.need("email").trim()
        val points = req.needInt("amount_points")
        if (!Regex("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$").matches(email)) badRequest("$email is not a valid PayPal e-mail")
        if (points < s.payoutMinPoints) badRequest("The minimum payout is ${s.payoutMinPoints} points")
        if (points > record.user.points) badRequest("You have ${record.user.points} points")
        if (points > record.user.remainingPayoutPoints) badRequest("You can cash out ${record.user.remainingPayoutPoints} more points")
        val usd = money(points / s.pointsPerDollar)
        record.user = record.user.copy(points = record.user.points - points, remainingPayoutPoints = record.user.remainingPayoutPoints - points)
        record.history.add(PointsHistory.Item(
            id = s.nextId(), type = "payout", name = "PayPal payout to $email", lng = 0.0, lat = 0.0, address = "",
            timestamp = System.currentTimeMillis() / 1000, status = PointsHistory.Item.STATUS_ACCEPTED, pictureUrl = null,
            isChallenge = false, _points = points, amountUsd = usd,
        ))
        okEmpty()
    }

    get("api/v4/challenges/nearby") { req ->
        val record = req.user()
        val lng = req.needDouble("lng")
        val lat = req.needDouble("lat")
        val challenges = s.data.challenges
            .filter { it.fuelStationId == null && it.segmentId !in record.completedChallenges }
            .map { it.toChallenge(lng, lat) }
            .filter { it.distance <= NEARBY_CHALLENGES_METERS }
            .sortedBy { it.distance }
        ok(NearbyChallengesResponse(challenges))
    }
    get("api/v4/challenges/prize_pool") { req ->
        req.user()
        val pool = s.data.prizePool
        ok(ChallengesUtils.PrizePoolInfo(pool.pointsDistributed + s.challengePointsAwarded, (pool.pointsRemaining - s.challengePointsAwarded).coerceAtLeast(0)))
    }
    get("api/v4/challenges/spot") { req ->
        val record = req.user()
        val segmentId = req.needInt("segment_id")
        s.spot(segmentId) ?: notFound("No spot $segmentId")
        val challenge = s.data.challenges
            .firstOrNull { it.segmentId == segmentId && it.fuelStationId == null && segmentId !in record.completedChallenges }
            ?.toChallenge(req.double("lng"), req.double("lat"))
        ok(SpotChallengeResponse(segmentId, challenge))
    }
    get("api/v4/challenges/fuel_stations/{id}") { req ->
        val record = req.user()
        val id = req.pathInt("id")
        s.data.fuelStations.firstOrNull { it.id == id } ?: notFound("No fuel station $id")
        val challenge = s.data.challenges.firstOrNull { it.fuelStationId == id && it.segmentId !in record.completedChallenges }?.toChallenge(null, null)
        ok(FuelStationChallengeResponse(id, challenge))
    }

    get("api/v4/subscription_status") { req ->
        val record = req.user()
        req.bool("refresh") ?: badRequest("refresh is missing")
        req.int("city_id")?.let { s.city(it) ?: notFound("No city $it") }
        ok(SubscriptionStatus(record.user.activeEntitlement))
    }
}

private fun page(req: Req, items: List<PointsHistory.Item>): PointsHistory {
    val page = req.needInt("page")
    // Pages count from 0 (PaginatedQueryState starts there); an empty page ends the list.
    if (page < 0) badRequest("page starts at 0")
    val newestFirst = items.sortedByDescending { it.timestamp }
    return PointsHistory(newestFirst.drop(page * HISTORY_PAGE_SIZE).take(HISTORY_PAGE_SIZE))
}
