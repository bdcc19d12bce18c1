/*
 * In-memory state of the stand-in backend (see BackendServer.kt, which stands in for the app's own
 * backend, not available here). Seeded from the class-path file backend/standin-data.json.
 */
package backend

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.welsaza.android.model.business.BookingPayment
import com.welsaza.android.model.business.Car
import com.welsaza.android.model.business.City
import com.welsaza.android.model.business.CreditCard
import com.welsaza.android.model.business.Currency
import com.welsaza.android.model.business.GarageEntrance
import com.welsaza.android.model.business.GasPrice
import com.welsaza.android.model.business.InvitesSummary
import com.welsaza.android.model.business.MonthlyBookingPayment
import com.welsaza.android.model.business.NotificationSettings
import com.welsaza.android.model.business.Park
import com.welsaza.android.model.business.Payment
import com.welsaza.android.model.business.PaymentOption
import com.welsaza.android.model.business.PaymentRules
import com.welsaza.android.model.business.PointsHistory
import com.welsaza.android.model.business.ProviderReviews
import com.welsaza.android.model.business.SpotPicture
import com.welsaza.android.model.business.TicketsRisk
import com.welsaza.android.model.business.User
import com.welsaza.android.model.business.UserEvent
import com.welsaza.android.model.ws.AccuracyRequest
import com.welsaza.android.model.ws.AvailabilityReport
import com.welsaza.android.model.ws.FeedbackRequest
import com.welsaza.android.model.ws.MonthlyParkingRequest
import com.welsaza.android.util.ChallengesUtils
import com.welsaza.android.util.OpenSpotAlertUtils
import com.welsaza.android.util.PurchasesUtils
import com.welsaza.android.util.UserStatsUtils
import java.security.MessageDigest
import java.security.SecureRandom
import java.util.Base64
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger
import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt

// ---- seed data (standin-data.json) ----

class CitySeed(
    val id: Int, val displayName: String, val state: String, val lng: Double?, val lat: Double?,
    val permits: List<City.Permit>?, val bbox: List<Double>?, val paymentItems: List<PaymentItemSeed>?,
) {
    fun toCity() = City(id, displayName, state, lng, lat, permits ?: emptyList())
    fun contains(lng: Double, lat: Double) = bbox != null && bbox.size == 4 && lng >= bbox[0] && lat >= bbox[1] && lng <= bbox[2] && lat <= bbox[3]
}

class PaymentItemSeed(
    val type: String, val paymentId: String, val zone: String?, val segmentIds: List<Int>?, val bbox: List<Double>?,
    val address: String, val hourlyRate: Double, val maxMinutes: Int,
) {
    /** "meter" or "garage", as PaymentItemDetailRequest.type names it. */
    val pathType: String get() = if (type == "MeterHour") "meter" else "garage"
}

class SpotSeed(
    val id: Int, val kind: String, val cityId: Int, val blockfaceId: Int?, val name: String, val garageName: String?,
    val address: String, val lng: Double, val lat: Double, val paymentId: String?, val hourlyRate: Double,
    val monthlyRate: Double?, val maxMinutes: Int?, val partner: String?, val garageType: String?, val hours: String?,
    val permits: List<String>?, val occupancy: List<Float>?, val tickets: List<TicketsRisk.TimeSlot>?,
    val entrances: List<GarageEntrance>?, val instructions: String?, val shuttle: String?,
    /** A partner's way to pay a spot the app cannot charge (its app link, web link and meter ids). */
    val partnerPayment: PaymentOption? = null,
    /** A garage with no monthly space left: it offers no monthly deal and takes monthly requests instead. */
    val monthlyFull: Boolean = false,
) {
    val isGarage: Boolean get() = kind == "garage"
    val isMeter: Boolean get() = kind == "meter"
    val title: String get() = garageName ?: name
}

class ReviewSeed(
    val segmentId: Int, val providerName: String, val name: String, val attribution: String, val rating: Float,
    val userRatingsTotal: Int, val reviews: List<ProviderReviews.Review>?,
)

class PictureSeed(
    val id: Int, val segmentId: Int, val pictureUrl: String?, val thumbnailUrl: String?, val type: String?,
    val status: String?, val createdAtBy: String?, val likes: Int,
)

class VenueSeed(val name: String, val category: String, val lng: Double, val lat: Double, val address: String?, val events: List<EventSeed>?)
class EventSeed(val name: String, val startDate: String)

class ChallengeSeed(
    val segmentId: Int, val fuelStationId: Int?, val type: String, val basePoints: Int?, val points: Int,
    val address: String, val lng: Double, val lat: Double,
) {
    fun toChallenge(fromLng: Double?, fromLat: Double?): ChallengesUtils.Challenge = ChallengesUtils.Challenge(
        segmentId = segmentId, type = type, basePoints = basePoints, points = points, address = address,
        distance = if (fromLng != null && fromLat != null) Geo.meters(fromLng, fromLat, lng, lat).toInt() else 0,
        lng = lng, lat = lat,
    )
}

class FuelStationSeed(
    val id: Int, val name: String, val lng: Double, val lat: Double, val cityId: Int, val hasGas: Boolean,
    val hasEvCharging: Boolean, val address: String, val needsVerification: Boolean, val prices: Map<String, GasPrice>?,
)

class PromoCodeSeed(val code: String, val points: Int, val title: String, val message: String)

class QuoteSeed(
    val vertical: String, val logoUrl: String, val name: String, val headline: String, val content: String,
    val clickUrl: String, val bidCents: Int,
)

class UserSeed(
    val user: User, val loginToken: String?, val cards: List<CreditCard>?, val history: List<PointsHistory.Item>?,
    val invites: List<InvitesSummary.Invite>?, val stats: JsonObject?,
)

class SeedData(
    val reference: JsonObject,
    val cities: List<CitySeed>,
    val paymentRules: PaymentRules,
    val convenienceFee: Double,
    val spots: List<SpotSeed>,
    val pictures: List<PictureSeed>?,
    val reviews: List<ReviewSeed>?,
    val venues: List<VenueSeed>,
    val challenges: List<ChallengeSeed>,
    val prizePool: ChallengesUtils.PrizePoolInfo,
    val fuelStations: List<FuelStationSeed>,
    val currency: Currency,
    val subscription: JsonObject,
    val promoCodes: List<PromoCodeSeed>,
    val bluetooth: JsonObject,
    val email: JsonObject,
    val everquoteQuotes: List<QuoteSeed>,
    val users: List<UserSeed>,
)

// ---- kept records ----

/** A user and what belongs to him. [user] is replaced (copy) on each change. */
class UserRecord(
    @Volatile var user: User,
    val cards: MutableList<CreditCard> = mutableListOf(),
    val history: MutableList<PointsHistory.Item> = mutableListOf(),
    val invites: MutableList<InvitesSummary.Invite> = mutableListOf(),
    var views: Int = 0,
    val devices: MutableSet<String> = linkedSetOf(),
    var calendarEvents: List<UserEvent> = emptyList(),
    val automatedAlertPlaces: MutableSet<String> = linkedSetOf(),
    val usedPromoCodes: MutableSet<String> = linkedSetOf(),
    var referredBy: Int? = null,
    val completedChallenges: MutableSet<Int> = linkedSetOf(),
    var providerKey: String? = null,
) {
    val id: Int get() = user.id
}

class ParkRecord(val userId: Int, @Volatile var park: Park, var active: Boolean, var endedAt: Long? = null)
class MagicLink(val email: String, val code: String, val issuedAt: Long, var used: Boolean = false)
/** A meter or garage payment session; [start] and [requestedEnd] in wall millis (see WallTime). */
class PaymentRecord(val userId: Int, @Volatile var payment: Payment, val paidWith: String, val start: Long, var requestedEnd: Long, var ended: Boolean = false)
data class Charge(val userId: Int, val cardId: Int?, val amount: Double, val what: String, val points: Int = 0, val token: String? = null)
class BookingRecord(val userId: Int, @Volatile var booking: BookingPayment, val paidWith: String, val amount: Double, val pointsUsed: Int, val start: Long, val end: Long, var cancelled: Boolean = false)
class MonthlyBookingRecord(val userId: Int, val booking: MonthlyBookingPayment, val paidWith: String)
class AlertRecord(val userId: Int, @Volatile var alert: OpenSpotAlertUtils.OpenSpotAlert)
class ReviewRecord(val userId: Int, val segmentId: Int, val review: ProviderReviews.Review)
class PictureRecord(val userId: Int?, val segmentId: Int?, val fuelStationId: Int?, val picture: SpotPicture, val flags: MutableList<String> = mutableListOf(), val comments: MutableList<String> = mutableListOf())
class AvailabilityRecord(val userId: Int, @Volatile var report: AvailabilityReport)
class AccuracyRecord(val userId: Int, val request: AccuracyRequest)
class FeedbackRecord(val userId: Int?, val request: FeedbackRequest)
class MonthlyRequestRecord(val userId: Int, val request: MonthlyParkingRequest)
class Impression(val id: String, val sessionToken: String, val quoteName: String, var tracked: Boolean = false)

class BackendState(val data: SeedData) {

    /** Set by BackendServer.start. */
    @Volatile var baseUrl: String? = null

    val users: MutableMap<Int, UserRecord> = ConcurrentHashMap()
    /** login token to user id */
    val loginTokens: MutableMap<String, Int> = ConcurrentHashMap()
    /** magic-link codes by code */
    val magicLinks: MutableMap<String, MagicLink> = ConcurrentHashMap()
    val parks: MutableList<ParkRecord> = mutableListOf()
    val alerts: MutableList<AlertRecord> = mutableListOf()
    val payments: MutableList<PaymentRecord> = mutableListOf()
    val charges: MutableList<Charge> = mutableListOf()
    val bookings: MutableList<BookingRecord> = mutableListOf()
    val monthlyBookings: MutableList<MonthlyBookingRecord> = mutableListOf()
    val monthlyRequests: MutableList<MonthlyRequestRecord> = mutableListOf()
    val reviews: MutableList<ReviewRecord> = mutableListOf()
    val pictures: MutableList<PictureRecord> = mutableListOf()
    val availabilityReports: MutableList<AvailabilityRecord> = mutableListOf()
    val accuracyReports: MutableList<AccuracyRecord> = mutableListOf()
    val feedback: MutableList<FeedbackRecord> = mutableListOf()
    /** CardConnect tokens issued, token to device data digest */
    val cardConnectTokens: MutableMap<String, String> = ConcurrentHashMap()
    /** EverQuote session tokens issued (JWT to namespace) */
    val everquoteSessions: MutableMap<String, String> = ConcurrentHashMap()
    val impressions: MutableMap<String, Impression> = ConcurrentHashMap()
    /** Points given out through challenges since the start (taken off the prize pool). */
    var challengePointsAwarded: Int = 0

    private val ids = AtomicInteger(1000)
    fun nextId(): Int = ids.incrementAndGet()

    val pointsPerDollar: Double get() = data.reference["points_per_dollar"]?.asDouble ?: 100.0
    val payoutMinPoints: Int get() = data.reference["payout_min_points"]?.asInt ?: 0
    fun rewardPoints(kind: String): Int =
        data.reference.getAsJsonObject("points")?.getAsJsonObject(kind)?.get("nb_points")?.asInt ?: 0

    fun city(id: Int): CitySeed? = data.cities.firstOrNull { it.id == id }
    fun spot(id: Int): SpotSeed? = data.spots.firstOrNull { it.id == id }
    fun paymentItem(cityId: Int, paymentId: String): PaymentItemSeed? =
        city(cityId)?.paymentItems?.firstOrNull { it.paymentId == paymentId }
    fun paymentItemOfSpot(spot: SpotSeed): PaymentItemSeed? =
        spot.paymentId?.let { paymentItem(spot.cityId, it) }

    /** The magic-link code last sent to [email] and not used yet (what the e-mail would carry). */
    fun magicCodeFor(email: String): String? =
        magicLinks.values.lastOrNull { it.email.equals(email, ignoreCase = true) && !it.used }?.code

    /** The login token of a signed-in user (the last one issued). */
    fun loginTokenOf(userId: Int): String? = loginTokens.entries.lastOrNull { it.value == userId }?.key

    fun userByEmail(email: String): UserRecord? = users.values.firstOrNull { it.user.email.equals(email, ignoreCase = true) }

    fun activePark(userId: Int): ParkRecord? = parks.lastOrNull { it.userId == userId && it.active }

    fun activePayment(userId: Int): PaymentRecord? =
        payments.lastOrNull { it.userId == userId && !it.ended && it.requestedEnd > WallTime.now() }

    fun issueLoginToken(userId: Int): String = randomToken(24).also { loginTokens[it] = userId }

    /** Picks the nearest seeded spot within [maxMeters]. */
    fun nearestSpot(lng: Double, lat: Double, maxMeters: Double = 150.0, filter: (SpotSeed) -> Boolean = { true }): SpotSeed? =
        data.spots.filter(filter).map { it to Geo.meters(lng, lat, it.lng, it.lat) }
            .filter { it.second <= maxMeters }.minByOrNull { it.second }?.first

    fun addressAt(lng: Double, lat: Double): String =
        nearestSpot(lng, lat, 300.0)?.address ?: String.format(java.util.Locale.US, "%.5f, %.5f", lat, lng)

    fun cityAt(lng: Double, lat: Double): CitySeed? = data.cities.firstOrNull { it.contains(lng, lat) }

    /**
     * Checks a "hash" parameter: sha512(login token + parts), as AuthUtils.sha512 and
     * UserCache.hashPrefix make it, for any login token given out (or none).
     */
    fun checkHash(req: Req, vararg parts: String) {
        val hash = req.q("hash") ?: badRequest("hash is missing")
        val tail = parts.joinToString("")
        val prefixes = loginTokens.keys + ""
        if (prefixes.none { sha512(it + tail) == hash }) forbidden("The request signature does not match")
    }

    /**
     * Gives points: an immediate gain adds to the balance, a pending one waits for review. Answers
     * the gains the app shows (AppResponseBody "game").
     */
    fun award(
        record: UserRecord, type: String, name: String, points: Int, pending: Boolean, segmentId: Int,
        lng: Double, lat: Double, address: String, isChallenge: Boolean = false, pictureUrl: String? = null,
    ): UserStatsUtils.Gains {
        record.history.add(
            PointsHistory.Item(
                id = nextId(), type = type, name = name, lng = lng, lat = lat, address = address,
                timestamp = System.currentTimeMillis() / 1000, status = if (pending) PointsHistory.Item.STATUS_PENDING else PointsHistory.Item.STATUS_ACCEPTED,
                pictureUrl = pictureUrl, isChallenge = isChallenge, _points = points, amountUsd = null,
            )
        )
        if (!pending) addPoints(record, points)
        val next = data.challenges
            .filter { it.segmentId !in record.completedChallenges && it.segmentId != segmentId && it.fuelStationId == null }
            .minByOrNull { Geo.meters(lng, lat, it.lng, it.lat) }?.toChallenge(lng, lat)
        return UserStatsUtils.Gains(
            pointsGained = if (pending) 0 else points, pointsPending = if (pending) points else 0,
            segmentId = segmentId, nextChallenge = next,
        )
    }

    fun addPoints(record: UserRecord, points: Int) {
        record.user = record.user.copy(points = record.user.points + points)
    }

    /** Challenge of [segmentId] not yet done by the user: marks it done and returns its points. */
    fun completeChallenge(record: UserRecord, segmentId: Int, types: Set<String>): ChallengeSeed? {
        val challenge = data.challenges.firstOrNull { it.segmentId == segmentId && it.type in types }
            ?: return null
        if (!record.completedChallenges.add(segmentId)) return null
        challengePointsAwarded += challenge.points
        return challenge
    }

    companion object {
        const val DEFAULT_DATA = "backend/standin-data.json"

        fun load(resource: String = DEFAULT_DATA): BackendState {
            val stream = BackendState::class.java.classLoader?.getResourceAsStream(resource)
                ?: Thread.currentThread().contextClassLoader?.getResourceAsStream(resource)
                ?: error("stand-in backend data $resource is not on the class path")
            val root = stream.use { JsonParser.parseReader(it.reader(Charsets.UTF_8)).asJsonObject }
            root.remove("_comment")
            val data = Json.gson.fromJson(root, SeedData::class.java)
            // The payment cities of the references are the cities that have payment items.
            data.reference.add("payment_cities", Json.gson.toJsonTree(data.cities.filter { !it.paymentItems.isNullOrEmpty() }.map { it.toCity() }))
            val state = BackendState(data)
            for (seed in data.users) {
                val record = UserRecord(
                    user = seed.user,
                    cards = seed.cards.orEmpty().toMutableList(),
                    history = seed.history.orEmpty().toMutableList(),
                    invites = seed.invites.orEmpty().toMutableList(),
                    views = seed.stats?.get("nb_views")?.asInt ?: 0,
                )
                state.users[seed.user.id] = record
                seed.loginToken?.let { state.loginTokens[it] = seed.user.id }
            }
            for (p in data.pictures.orEmpty()) {
                state.pictures.add(
                    PictureRecord(
                        null, p.segmentId, null,
                        SpotPicture(id = p.id, url = p.pictureUrl, thumbnailUrl = p.thumbnailUrl, type = p.type ?: SpotPicture.TYPE_OTHER,
                            status = p.status ?: "accepted", createdAtBy = p.createdAtBy, likes = p.likes),
                    )
                )
            }
            return state
        }

        private val random = SecureRandom()

        fun randomToken(bytes: Int): String {
            val b = ByteArray(bytes)
            random.nextBytes(b)
            return b.joinToString("") { "%02x".format(it) }
        }

        fun randomCode(length: Int): String {
            val letters = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789"
            return (1..length).map { letters[random.nextInt(letters.length)] }.joinToString("")
        }

        /** As AuthUtils.sha512: SHA-512, Base64 URL-safe with padding, no line breaks. */
        fun sha512(message: String): String =
            Base64.getUrlEncoder().encodeToString(MessageDigest.getInstance("SHA-512").digest(message.toByteArray()))

        fun newUser(state: BackendState, email: String?, firstName: String?, lastName: String?): UserRecord {
            val id = state.nextId()
            val carId = state.nextId()
            val sub = state.data.subscription
            val offerings: List<String> = Json.gson.fromJson(sub.get("available_offerings"), Array<String>::class.java)?.toList() ?: emptyList()
            val type = object : com.google.gson.reflect.TypeToken<Map<String, Map<String, PurchasesUtils.SubscriptionPointsPrice>>>() {}.type
            val prices: Map<String, Map<String, PurchasesUtils.SubscriptionPointsPrice>> =
                Json.gson.fromJson(sub.get("subscriptions_points_prices"), type) ?: emptyMap()
            val user = User(
                id = id, rcId = "rc-$id", firstName = firstName, lastName = lastName, email = email,
                phoneNumber = null, phoneNumberCountryCode = null, username = "driver$id", roleSlug = null,
                avatarId = 0, defaultCarId = carId, onboardingCompleted = false, calendarTrialCompleted = false,
                points = 0, shareCode = randomCode(6), availableOfferings = offerings, subscriptionsPointsPrices = prices,
                activeEntitlement = null, originalAppUserId = null,
                cars = listOf(Car(carId, "My car", null, null, false, null, null, null, null, null, null, null)),
                remainingPayoutPoints = 5000, notificationSettings = NotificationSettings(), _favoritePlaces = emptyMap(),
            )
            return UserRecord(user).also { state.users[id] = it }
        }
    }
}

object Geo {
    /** Great-circle distance in meters. */
    fun meters(lng1: Double, lat1: Double, lng2: Double, lat2: Double): Double {
        val r = 6_371_000.0
        val dLat = Math.toRadians(lat2 - lat1)
        val dLng = Math.toRadians(lng2 - lng1)
        val a = sin(dLat / 2).pow(2) + cos(Math.toRadians(lat1)) * cos(Math.toRadians(lat2)) * sin(dLng / 2).pow(2)
        return 2 * r * asin(sqrt(a))
    }

    /** "lng,lat" as the app sends near/bias. */
    fun parsePoint(text: String?, name: String): Pair<Double, Double>? {
        if (text == null) return null
        val parts = text.split(',')
        val lng = parts.getOrNull(0)?.trim()?.toDoubleOrNull()
        val lat = parts.getOrNull(1)?.trim()?.toDoubleOrNull()
        if (parts.size != 2 || lng == null || lat == null) badRequest("$name must be lng,lat: $text")
        return lng to lat
    }
}

/** Money with two decimals, and the app's dollar text. */
fun money(value: Double): Double = Math.round(value * 100) / 100.0
fun dollars(value: Double): String = String.format(java.util.Locale.US, "$%.2f", value)
