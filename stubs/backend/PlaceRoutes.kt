/*
 * Stand-in backend (see BackendServer.kt; the app's own backend is not available): the map-data
 * service (city and place search), fuel stations (recommendations, station info, gas price
 * pictures) and EverQuote (session token, quotes, impressions).
 */
package backend

import com.google.gson.JsonObject
import com.mapbox.geojson.Feature
import com.mapbox.geojson.FeatureCollection
import com.mapbox.geojson.Point
import com.welsaza.android.model.business.FuelRecommendation
import com.welsaza.android.model.business.FuelStationInfo
import com.welsaza.android.model.business.Poi
import com.welsaza.android.model.ws.CitySearchResponse
import com.welsaza.android.model.ws.FuelRecommendations
import com.welsaza.android.model.ws.GasPricesPictureResponse
import com.welsaza.android.model.ws.PoiSearchResponse
import com.welsaza.android.util.EverQuoteUtils
import java.util.Base64

/** Places found within this distance of "near", in meters. */
const val NEAR_METERS = 50_000.0

/** Fuel stations recommended within this distance, in meters. */
const val FUEL_METERS = 20_000.0

fun Router.placeRoutes(s: BackendState) {

    // ---- map data ----
    get("cities/search") { req ->
        val query = req.need("q").trim()
        val cities = s.data.cities.filter {
            it.displayName.contains(query, ignoreCase = true) || "${it.displayName}, ${it.state}".contains(query, ignoreCase = true)
        }.sortedBy { if (it.displayName.startsWith(query, ignoreCase = true)) 0 else 1 }
        ok(CitySearchResponse(cities.map { it.toCity() }))
    }
    get("cities/{id}") { req ->
        val id = req.pathInt("id")
        ok((s.city(id) ?: notFound("No city $id")).toCity())
    }
    get("pois/search") { req ->
        val query = req.q("q")?.trim()?.takeIf { it.isNotEmpty() }
        val category = req.q("category")
        val near = Geo.parsePoint(req.q("near"), "near")
        val bias = Geo.parsePoint(req.q("bias"), "bias")
        if (query == null && category == null && near == null) badRequest("Give q, category or near")
        val now = System.currentTimeMillis()
        val from = near ?: bias
        val pois = s.data.venues
            .filter { query == null || it.name.contains(query, ignoreCase = true) || (it.address?.contains(query, ignoreCase = true) ?: false) }
            .filter { category == null || it.category == category }
            .filter { near == null || Geo.meters(near.first, near.second, it.lng, it.lat) <= NEAR_METERS }
            .sortedBy { v -> from?.let { Geo.meters(it.first, it.second, v.lng, v.lat) } ?: 0.0 }
            .map { v ->
                Poi(v.name, v.lng, v.lat, v.address, v.events.orEmpty()
                    .map { it to WallTime.parseInstant(it.startDate, "start_date") }
                    .filter { it.second > now }
                    .sortedBy { it.second }
                    .map { Poi.Event(it.first.name, WallTime.cal(it.second)) })
            }
        ok(PoiSearchResponse(pois))
    }

    // ---- fuel ----
    get("api/v3/fuel/recommendations") { req ->
        req.user()
        val fuelType = req.need("fuel_type")
        val lngText = req.need("lng")
        val latText = req.need("lat")
        s.checkHash(req, fuelType, lngText, latText)
        val lng = lngText.toDouble()
        val lat = latText.toDouble()
        val stations = s.data.fuelStations
            .filter { if (fuelType == "ev") it.hasEvCharging else it.prices?.containsKey(fuelType) == true }
            .map { it to Geo.meters(lng, lat, it.lng, it.lat) }
            .filter { it.second <= FUEL_METERS }
        val cheapest = stations.minByOrNull { it.first.prices?.get(fuelType)?.priceCents ?: Int.MAX_VALUE }?.first
        val closest = stations.minByOrNull { it.second }?.first
        val results = stations.sortedWith(compareBy({ it.first.prices?.get(fuelType)?.priceCents ?: Int.MAX_VALUE }, { it.second })).map { (st, d) ->
            FuelRecommendation(
                type = "fuel_station", id = st.id, name = st.name, lng = st.lng, lat = st.lat, address = st.address,
                prices = st.prices.orEmpty(), distanceMeters = d.toInt(),
                reason = when (st) { cheapest -> "Cheapest"; closest -> "Closest"; else -> null },
                pictures = s.pictures.filter { it.fuelStationId == st.id }.map { it.picture },
            )
        }
        val features = results.map { r ->
            Feature.fromGeometry(Point.fromLngLat(r.lng, r.lat), JsonObject().apply {
                addProperty("type", "fuel_station")
                addProperty("id", r.id)
                addProperty("name", r.name)
            })
        }
        ok(FuelRecommendations(
            fuelType = fuelType, results = results, geojson = FeatureCollection.fromFeatures(features),
            currency = s.data.currency, address = s.addressAt(lng, lat), chancesToFindParking = null,
        ))
    }
    get("api/v3/fuel_stations/{id}") { req ->
        req.user()
        val id = req.pathInt("id")
        s.checkHash(req, id.toString())
        val st = s.data.fuelStations.firstOrNull { it.id == id } ?: notFound("No fuel station $id")
        val pictures = s.pictures.filter { it.fuelStationId == id }.map { it.picture }
        ok(FuelStationInfo(
            id = st.id, name = st.name, lng = st.lng, lat = st.lat, cityId = st.cityId, hasGas = st.hasGas,
            hasEvCharging = st.hasEvCharging, address = st.address,
            needsVerification = st.needsVerification && pictures.none { it.status == "accepted" },
            currency = s.data.currency, prices = st.prices.orEmpty(), pictures = pictures,
        ))
    }
    post("api/v3/fuel_stations/pictures") { req ->
        val record = req.user()
        val parts = req.multipart()
        val id = parts["fuel_station_id"]?.text?.toIntOrNull() ?: badRequest("fuel_station_id is missing")
        val picture = parts["picture"] ?: badRequest("picture is missing")
        if (picture.bytes.isEmpty()) badRequest("picture is empty")
        val st = s.data.fuelStations.firstOrNull { it.id == id } ?: notFound("No fuel station $id")
        val spotPicture = newPicture(s, "gas_prices", record.user.username)
        s.pictures.add(PictureRecord(record.id, null, id, spotPicture))
        val challenge = s.data.challenges.firstOrNull { it.fuelStationId == id }
            ?.let { s.completeChallenge(record, it.segmentId, setOf(it.type)) }
        val points = s.rewardPoints("gas_prices") + (challenge?.points ?: 0)
        val gains = s.award(record, "gas_prices", "Gas prices", points, true, id, st.lng, st.lat, st.address, challenge != null, spotPicture.url)
        Resp(200, GasPricesPictureResponse(spotPicture).withGains(gains).toString())
    }

    // ---- EverQuote ----
    get("content/namespaces/{id}/session-token") { req ->
        val namespace = req.params.getValue("id")
        val correlationId = req.header("correlation-id")?.takeIf { it.isNotBlank() } ?: badRequest("correlation-id is missing")
        if (namespace != s.data.reference["everquote_namespace"]?.asString) notFound("Unknown namespace $namespace")
        val enc = Base64.getUrlEncoder().withoutPadding()
        val header = enc.encodeToString("""{"alg":"HS256","typ":"JWT"}""".toByteArray())
        val payload = enc.encodeToString("""{"ns":"$namespace","cid":"$correlationId","iat":${System.currentTimeMillis() / 1000}}""".toByteArray())
        // In this stub the third part of the token is random text, whereas under the JWT standard
        // an HS256 token ends with an HMAC-SHA256 signature over "header.payload", so a JWT
        // library cannot verify it; checkEverQuote accepts the token only because it finds it as a
        // key in everquoteSessions.
        val jwt = "$header.$payload.${BackendState.randomToken(16)}"
        s.everquoteSessions[jwt] = namespace
        Resp(200, jwt, "text/plain; charset=utf-8")
    }
    post("content/quotes") { req ->
        val session = checkEverQuote(s, req)
        val request = try {
            Json.plain.fromJson(req.bodyText(), EverQuoteUtils.QuotesRequest::class.java)
        } catch (e: Exception) {
            badRequest("The body is not a quotes request")
        } ?: badRequest("The body is empty")
        val zip = request.residence?.address?.zip
        if (zip == null || !Regex("^[0-9]{5}$").matches(zip)) badRequest("residence.address.zip must be 5 digits")
        val vertical = request.requestContext?.primaryVertical ?: badRequest("requestContext.primaryVertical is missing")
        val year = request.vehicles?.firstOrNull()?.year?.toString() ?: ""
        val quotes = s.data.everquoteQuotes.filter { it.vertical.equals(vertical, ignoreCase = true) }.map { q ->
            val id = "imp-${s.nextId()}"
            s.impressions[id] = Impression(id, session, q.name)
            EverQuoteUtils.Quote(
                id = id, logoUrl = q.logoUrl, name = q.name, headline = q.headline,
                content = q.content.replace("{zip}", zip).replace("{year}", year),
                actions = listOf(EverQuoteUtils.Quote.Action("click", "${q.clickUrl}?impression=$id", q.bidCents)),
            )
        }
        Resp(200, Json.plain.toJson(EverQuoteUtils.QuotesResponse(quotes)))
    }
    post("content/impressions/{id}/track") { req ->
        checkEverQuote(s, req)
        val id = req.params.getValue("id")
        val impression = s.impressions[id] ?: notFound("No impression $id")
        impression.tracked = true
        Resp(200, "{}")
    }
}

/** The EverQuote client's headers: the reference's bearer token and an issued session token. */
private fun checkEverQuote(s: BackendState, req: Req): String {
    val bearer = s.data.reference["everquote_token"]?.asString
    if (bearer == null || req.header("Authorization") != "Bearer $bearer") unauthorized("Bad EverQuote authorization")
    val session = req.header("X-EverQuote-Session-Token") ?: unauthorized("No EverQuote session token")
    if (session !in s.everquoteSessions) unauthorized("Unknown EverQuote session token")
    return session
}
