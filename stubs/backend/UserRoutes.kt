/*
 * Stand-in backend (see BackendServer.kt; the app's own backend is not available): references,
 * sign-in (magic link, provider), the user, settings, cars, devices, favourite places, feedback,
 * promo codes, invites, e-mail checks, Bluetooth categories, calendar events.
 */
package backend

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.welsaza.android.model.business.BluetoothCategory
import com.welsaza.android.model.business.Car
import com.welsaza.android.model.business.EmailValidity
import com.welsaza.android.model.business.FavoritePlace
import com.welsaza.android.model.business.InvitesSummary
import com.welsaza.android.model.business.NotificationSettings
import com.welsaza.android.model.business.User
import com.welsaza.android.model.ws.AppResponseBody
import com.welsaza.android.model.ws.AuthRequest
import com.welsaza.android.model.ws.AuthResponse
import com.welsaza.android.model.ws.FeedbackRequest
import com.welsaza.android.model.ws.LogoutRequest
import com.welsaza.android.model.ws.MagicAuthRequest
import com.welsaza.android.model.ws.MagicLinkRequest
import com.welsaza.android.model.ws.StoreCalendarEventsRequest
import com.welsaza.android.model.ws.UpdateDeviceRequest
import com.welsaza.android.model.ws.UseReferralCodeResponse
import com.welsaza.android.model.ws.UserResponse

private val EMAIL = Regex("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$")

/** Magic-link codes stay valid this long. */
const val MAGIC_LINK_TTL_MS = 15 * 60 * 1000L

/** JSON keys of the user the app may set through PUT users/me. */
private val EDITABLE_USER_FIELDS = setOf(
    "first_name", "last_name", "email", "phone_number", "phone_number_country_code", "username", "avatar_id",
    "onboarding_completed", "calendar_trial_completed", "original_app_user_id", "default_car_id",
)

fun Router.userRoutes(s: BackendState) {

    // ---- references ----
    get("api/v4/references") { ok(s.data.reference) }
    get("api/v3/payments/cities") { ok(s.data.reference["payment_cities"]) }

    // ---- sign-in ----
    post("api/v3/users/magic") { req ->
        val request = req.body(MagicLinkRequest::class.java, "email")
        req.bool("v2_mobile") ?: badRequest("v2_mobile is missing")
        val email = request.email.trim()
        if (!EMAIL.matches(email)) badRequest("$email is not a valid e-mail address")
        // A new code replaces the codes sent before to the same address.
        s.magicLinks.values.removeIf { it.email.equals(email, ignoreCase = true) }
        val code = BackendState.randomToken(16)
        s.magicLinks[code] = MagicLink(email, code, System.currentTimeMillis())
        okEmpty()
    }
    post("api/v4/users/login/magic") { req ->
        val request = req.body(MagicAuthRequest::class.java, "token")
        val link = s.magicLinks[request.token] ?: unauthorized("This sign-in link is not valid")
        if (link.used) unauthorized("This sign-in link was already used")
        if (System.currentTimeMillis() - link.issuedAt > MAGIC_LINK_TTL_MS) unauthorized("This sign-in link has expired")
        link.used = true
        val record = s.userByEmail(link.email) ?: BackendState.newUser(s, link.email, null, null)
        ok(AuthResponse(record.user, s.issueLoginToken(record.id)))
    }
    post("api/v4/users/login/provider") { req ->
        val request = req.body(AuthRequest::class.java, "user", "provider", "authentication")
        val providers = s.data.reference.getAsJsonArray("providers").map { it.asJsonObject["id"].asInt }
        if (request.provider !in providers) badRequest("Unknown provider ${request.provider}")
        val auth = request.authentication
        if (auth.accessToken.isNullOrBlank() || auth.providerUid.isNullOrBlank()) unauthorized("The provider did not sign you in")
        val key = "${request.provider}:${auth.providerUid}"
        val record = s.users.values.firstOrNull { it.providerKey == key }
            ?: request.user.email?.let { s.userByEmail(it) }
            ?: BackendState.newUser(s, request.user.email, request.user.firstName, request.user.lastName)
        record.providerKey = key
        ok(AuthResponse(record.user, s.issueLoginToken(record.id)))
    }
    put("api/v3/users/logout") { req ->
        val record = req.user()
        val request = req.body(LogoutRequest::class.java)
        s.loginTokens.remove(req.q("login_token"))
        request.deviceToken?.let { record.devices.remove(it) }
        okEmpty()
    }

    // ---- the user ----
    get("api/v4/users/me") { req -> ok(UserResponse(req.user().user)) }
    put("api/v3/users/me") { req ->
        val record = req.user()
        val changes = JsonObject()
        req.q("original_app_user_id")?.let { changes.addProperty("original_app_user_id", it) }
        req.int("avatar")?.let { avatar ->
            val avatars = s.data.reference.getAsJsonObject("avatars")
            val needed = avatars.get(avatar.toString())?.asJsonObject?.get("points")?.asInt ?: badRequest("Unknown avatar $avatar")
            if (record.user.points < needed) forbidden("This avatar needs $needed points")
            changes.addProperty("avatar_id", avatar)
        }
        if (changes.size() == 0) badRequest("Nothing to change")
        record.user = updatedUser(s, record, changes)
        okEmpty()
    }
    put("api/v4/users/me") { req ->
        val record = req.user()
        val changes = JsonObject()
        req.q("username")?.let { changes.addProperty("username", it) }
        if (req.body.isNotEmpty()) for ((key, value) in req.json().entrySet()) changes.add(key, value)
        if (changes.size() == 0) badRequest("Nothing to change")
        record.user = updatedUser(s, record, changes)
        ok(UserResponse(record.user))
    }
    delete("api/v3/users/me") { req ->
        val record = req.user()
        s.users.remove(record.id)
        s.loginTokens.values.removeIf { it == record.id }
        okEmpty()
    }
    put("api/v3/users/update_email") { req ->
        val record = req.user()
        val email = req.need("email").trim()
        if (!EMAIL.matches(email)) badRequest("$email is not a valid e-mail address")
        val other = s.userByEmail(email)
        if (other != null && other.id != record.id) badRequest("$email is used by another account")
        record.user = record.user.copy(email = email)
        okEmpty()
    }
    get("api/v3/users/validate_email") { req ->
        val email = req.need("email").trim()
        val domain = email.substringAfter('@', "").lowercase()
        val disposable = s.data.email.getAsJsonArray("disposable_domains").map { it.asString }
        val typos = s.data.email.getAsJsonObject("typos")
        ok(
            EmailValidity(
                address = email,
                isValid = EMAIL.matches(email),
                isDisposableAddress = domain in disposable,
                didYouMean = typos.get(domain)?.asString?.let { email.substringBefore('@') + "@" + it },
            )
        )
    }
    put("api/v4/settings") { req ->
        val record = req.user()
        val settings = req.body(NotificationSettings::class.java)
        record.user = record.user.copy(notificationSettings = settings)
        okEmpty()
    }
    put("api/v3/users/devices") { req ->
        val record = req.user()
        val request = req.body(UpdateDeviceRequest::class.java, "new_token")
        if (request.newToken.isBlank()) badRequest("new_token is empty")
        request.oldToken?.let { record.devices.remove(it) }
        record.devices.add(request.newToken)
        okEmpty()
    }
    put("api/v4/cars") { req ->
        val record = req.user()
        val car = req.body(Car::class.java, "name")
        if (car.name.isBlank()) badRequest("The car needs a name")
        car.permitId?.let { permitId ->
            if (s.data.cities.none { c -> c.permits.orEmpty().any { it.id == permitId } }) badRequest("Unknown permit $permitId")
        }
        val cars = record.user.cars.toMutableList()
        val index = cars.indexOfFirst { it.id == car.id }
        val saved = if (index >= 0) car.also { cars[index] = it } else car.copy(id = s.nextId()).also { cars.add(it) }
        val defaultCarId = if (cars.any { it.id == record.user.defaultCarId }) record.user.defaultCarId else saved.id
        record.user = record.user.copy(cars = cars, defaultCarId = defaultCarId)
        okEmpty()
    }
    post("api/v3/categorize_new_bluetooth") { req ->
        req.user()
        val name = req.need("bluetooth_name")
        val words = s.data.bluetooth.getAsJsonArray("car_words").map { it.asString }
        val isCar = words.any { name.contains(it, ignoreCase = true) }
        ok(BluetoothCategory(name = name, listType = if (isCar) "whitelist" else "blacklist"))
    }
    post("api/v4/calendar_events") { req ->
        val record = req.user()
        val request = req.body(StoreCalendarEventsRequest::class.java, "events")
        record.calendarEvents = request.events.toList()
        okEmpty()
    }

    // ---- favourite places ----
    post("api/v4/favorite_places") { req ->
        val record = req.user()
        val place = req.body(FavoritePlace::class.java, "name", "address", "lng", "lat")
        if (place.name.isBlank()) badRequest("The place needs a name")
        record.user = record.user.copy(_favoritePlaces = record.user.favoritePlaces + (place.name to place))
        okEmpty()
    }
    put("api/v4/favorite_places/{name}") { req ->
        val record = req.user()
        val name = req.params.getValue("name")
        val place = record.user.favoritePlaces[name] ?: notFound("No favourite place named $name")
        val updated = place.copy(
            openSpotAlerts = req.bool("open_spot_alerts") ?: place.openSpotAlerts,
            muteNotifications = req.bool("mute_notifications") ?: place.muteNotifications,
        )
        if (!updated.openSpotAlerts) record.automatedAlertPlaces.remove(name)
        record.user = record.user.copy(_favoritePlaces = record.user.favoritePlaces + (name to updated))
        okEmpty()
    }
    delete("api/v4/favorite_places/{name}") { req ->
        val record = req.user()
        val name = req.params.getValue("name")
        if (name !in record.user.favoritePlaces) notFound("No favourite place named $name")
        record.automatedAlertPlaces.remove(name)
        record.user = record.user.copy(_favoritePlaces = record.user.favoritePlaces - name)
        okEmpty()
    }

    // ---- feedback, promo codes, invites ----
    post("api/v3/feedback") { req ->
        val request = req.body(FeedbackRequest::class.java, "text", "rating")
        if (request.text.isBlank()) badRequest("The feedback is empty")
        // The feedback page sends no rating (an empty one); a given rating must be 0 to 5.
        val rating = request.rating.toIntOrNull()
        if (request.rating.isNotEmpty() && (rating == null || rating !in 0..5)) badRequest("The rating must be 0 to 5")
        s.feedback.add(FeedbackRecord(req.userOrNull()?.id, request))
        okEmpty()
    }
    post("api/v3/users/promo_code") { req ->
        val record = req.user()
        val code = req.need("code").trim().uppercase()
        if (code in record.usedPromoCodes) badRequest("You already used $code")
        val promo = s.data.promoCodes.firstOrNull { it.code.equals(code, ignoreCase = true) }
        val response = if (promo != null) {
            val gains = s.award(record, "promo_code", promo.title, promo.points, false, 0, 0.0, 0.0, "")
            UseReferralCodeResponse(promo.title, promo.message).withGains(gains)
        } else {
            val referrer = s.users.values.firstOrNull { it.user.shareCode.equals(code, ignoreCase = true) }
                ?: badRequest("$code is not a valid code")
            if (referrer.id == record.id) badRequest("You cannot use your own code")
            if (record.referredBy != null) badRequest("You were already invited")
            record.referredBy = referrer.id
            referrer.invites.add(InvitesSummary.Invite(record.user.avatarId, displayName(record.user), false))
            val points = s.rewardPoints("invited_by_friends")
            val gains = s.award(record, "referral", "Invited by ${displayName(referrer.user)}", points, false, 0, 0.0, 0.0, "")
            UseReferralCodeResponse("Welcome!", "$points points were added to your balance.").withGains(gains)
        }
        record.usedPromoCodes.add(code)
        Resp(200, response.toString())
    }
    get("api/v3/users/invites") { req -> ok(ArrayList(req.user().invites)) }
}

fun displayName(user: User): String =
    listOfNotNull(user.firstName, user.lastName?.take(1)?.let { "$it." }).joinToString(" ").ifBlank { user.username }

/** The response's JSON with the AppResponseBody "game" gains set. */
fun AppResponseBody.withGains(gains: Any?): JsonElement =
    Json.gson.toJsonTree(this).asJsonObject.apply { add("game", Json.gson.toJsonTree(gains)) }

/** Applies [changes] (JSON keys of User) to the user, checking each. */
private fun updatedUser(s: BackendState, record: UserRecord, changes: JsonObject): User {
    for ((key, value) in changes.entrySet()) {
        if (key !in EDITABLE_USER_FIELDS) badRequest("$key cannot be changed")
        when (key) {
            "username" -> {
                val name = value.takeUnless { it.isJsonNull }?.asString ?: badRequest("username is empty")
                val rules = s.data.reference.getAsJsonObject("username_rules")
                if (!Regex(rules["regex"].asString).matches(name)) badRequest(rules["error_msg"].asString)
                if (s.users.values.any { it.id != record.id && it.user.username.equals(name, ignoreCase = true) }) badRequest("$name is taken")
            }
            "email" -> {
                val email = value.takeUnless { it.isJsonNull }?.asString
                if (email != null && !EMAIL.matches(email)) badRequest("$email is not a valid e-mail address")
            }
            "default_car_id" -> if (record.user.cars.none { it.id == value.asInt }) badRequest("Unknown car ${value.asInt}")
        }
    }
    val tree = Json.gson.toJsonTree(record.user).asJsonObject
    for ((key, value) in changes.entrySet()) tree.add(key, value)
    return Json.gson.fromJson(tree, User::class.java)
}
