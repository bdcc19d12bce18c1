/*
 * Stand-in for the app's own backend, which is not available: the main and master APIs
 * (MainApi, ParkingApi), the payment APIs (PaymentApi, PaymentGatewayApi), the regulations and
 * map-data services (RegulationsApi, PlacesApi), plus CardConnect's tokenizer (CardConnectApi) and
 * EverQuote (SessionTokenApi, EverQuoteApi). Tests and the app's start run it in-process on
 * 127.0.0.1 and point the app at it with the system property com.welsaza.android.apiBaseUrl
 * (App.API_BASE_URL_PROPERTY), which every Retrofit service of App.onCreate then uses.
 *
 * It keeps its state in memory ([BackendState]): users and their login tokens, magic-link codes,
 * cars, favourite places, notification settings, devices, parks, open-spot alerts, cards, card
 * charges, meter payments (sessions), garage and monthly bookings, reviews, pictures, flags,
 * comments, accuracy and availability reports, feedback, monthly parking requests, calendar
 * events, points history, invites, promo codes used, EverQuote session tokens and impressions,
 * CardConnect tokens. The reference data (map settings, cities with payment items, spots and
 * garages with rates, venues, airports, challenges, prize pool, fuel stations, subscription
 * offers, one demo user with a card) comes from the class-path file backend/standin-data.json.
 *
 * Requests and responses are the app's own model classes written and read with the app's Gson
 * (JsonUtils.gson, snake_case). The app signs its calls with the login_token query parameter
 * (ContextInterceptor); the regulations and fuel calls carry a hash made from that token.
 * Errors answer with the app's ErrorResponse shape {"error_title": ..., "error_message": ...}.
 *
 * Use: val server = BackendServer(); val url = server.startForApp()   // "http://127.0.0.1:PORT/",
 *      also sets App.API_BASE_URL_PROPERTY; start() alone only starts it ... server.stop()
 * server.state holds everything; server.failNext("api/v4/parks", 500) makes the next call of that
 * path answer that HTTP code.
 */
package backend

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import com.google.gson.JsonParser
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import com.welsaza.android.App
import com.welsaza.android.util.JsonUtils
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class BackendServer(dataResource: String = BackendState.DEFAULT_DATA) {

    /** Everything the server keeps; tests read and seed it directly. */
    val state: BackendState = BackendState.load(dataResource)

    /** Every request received, in order. */
    val requests: MutableList<RecordedRequest> = CopyOnWriteArrayList()

    private val router = Router()
    private val failures = ConcurrentHashMap<String, ArrayDeque<Int>>()
    private var server: HttpServer? = null
    private var executor: ExecutorService? = null

    /** The base URL once started, with a trailing slash. */
    var baseUrl: String? = null
        private set

    init {
        router.userRoutes(state)
        router.parkRoutes(state)
        router.regulationRoutes(state)
        router.paymentRoutes(state)
        router.pointRoutes(state)
        router.placeRoutes(state)
        router.geocodingRoutes(state)
    }

    /** Binds 127.0.0.1 on a free port and returns the base URL, e.g. "http://127.0.0.1:40123/". */
    @Synchronized
    fun start(): String {
        baseUrl?.let { return it }
        val http = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        val pool = Executors.newFixedThreadPool(4) { r -> Thread(r, "standin-backend").apply { isDaemon = true } }
        http.executor = pool
        http.createContext("/") { exchange -> handle(exchange) }
        http.start()
        server = http
        executor = pool
        val url = "http://127.0.0.1:${http.address.port}/"
        baseUrl = url
        state.baseUrl = url
        return url
    }

    /**
     * Starts the server and points the app at it: sets App.API_BASE_URL_PROPERTY, which App.onCreate
     * reads when it builds the Retrofit services. Call it before the Application is created.
     */
    fun startForApp(): String {
        val url = start()
        System.setProperty(App.API_BASE_URL_PROPERTY, url)
        return url
    }

    @Synchronized
    fun stop() {
        if (baseUrl != null && System.getProperty(App.API_BASE_URL_PROPERTY) == baseUrl) System.clearProperty(App.API_BASE_URL_PROPERTY)
        server?.stop(0)
        executor?.shutdownNow()
        server = null
        executor = null
        baseUrl = null
    }

    /**
     * The next [times] calls of [path] (as in the interfaces, e.g. "api/v4/parks" or
     * "api/v4/parks/{id}" given as "api/v4/parks/7"; no leading slash), optionally only with
     * [method], answer [code] with an ErrorResponse body instead of being served.
     */
    fun failNext(path: String, code: Int, method: String? = null, times: Int = 1) {
        val key = failureKey(method, path.trimStart('/'))
        val queue = failures.getOrPut(key) { ArrayDeque() }
        synchronized(queue) { repeat(times) { queue.addLast(code) } }
    }

    private fun failureKey(method: String?, path: String) = "${method?.uppercase() ?: "*"} $path"

    private fun takeFailure(method: String, path: String): Int? {
        for (key in listOf(failureKey(method, path), failureKey(null, path))) {
            val queue = failures[key] ?: continue
            synchronized(queue) { if (queue.isNotEmpty()) return queue.removeFirst() }
        }
        return null
    }

    private fun handle(exchange: HttpExchange) {
        val response = try {
            val req = Req.from(exchange, state)
            requests.add(RecordedRequest(req.method, req.path, req.rawQuery, req.bodyText()))
            val failure = takeFailure(req.method, req.path)
            if (failure != null) {
                errorResp(failure, "Error", "Failure $failure set by the test for ${req.method} ${req.path}")
            } else {
                val route = router.find(req)
                if (route == null) {
                    errorResp(404, "Not found", "No endpoint ${req.method} /${req.path}")
                } else {
                    synchronized(state) { route.handler(req) }
                }
            }
        } catch (e: ApiError) {
            errorResp(e.code, e.title, e.message ?: "")
        } catch (e: JsonParseException) {
            errorResp(400, "Bad request", "Malformed JSON: ${e.message}")
        } catch (e: NumberFormatException) {
            errorResp(400, "Bad request", "Malformed number: ${e.message}")
        } catch (e: Exception) {
            errorResp(500, "Server error", e.toString())
        }
        val bytes = response.body.toByteArray(Charsets.UTF_8)
        exchange.responseHeaders.add("Content-Type", response.contentType)
        // The app's clients share an HTTP cache; nothing here may be served from it.
        exchange.responseHeaders.add("Cache-Control", "no-store")
        exchange.sendResponseHeaders(response.code, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        if (bytes.isNotEmpty()) exchange.responseBody.use { it.write(bytes) }
        exchange.close()
    }

    data class RecordedRequest(val method: String, val path: String, val query: String?, val body: String)

    companion object {
        /** Runs the server alone until the process ends: prints its base URL. */
        @JvmStatic
        fun main(args: Array<String>) {
            val server = BackendServer()
            println(server.start())
            Thread.currentThread().join()
        }
    }
}

/** An error answered with the app's ErrorResponse JSON. */
class ApiError(val code: Int, val title: String, message: String) : RuntimeException(message)

fun badRequest(message: String): Nothing = throw ApiError(400, "Invalid request", message)
fun notFound(message: String): Nothing = throw ApiError(404, "Not found", message)
fun unauthorized(message: String = "Please sign in again"): Nothing = throw ApiError(401, "Not signed in", message)
fun forbidden(message: String): Nothing = throw ApiError(403, "Forbidden", message)

class Resp(val code: Int, val body: String, val contentType: String = "application/json; charset=utf-8")

/** The app's JSON: JsonUtils.gson, with times written and read as the app sends them (see [WallTime]). */
object Json {
    val gson: Gson = JsonUtils.gson.newBuilder()
        .registerTypeAdapter(Calendar::class.java, WallTime.Adapter().nullSafe())
        // GregorianCalendar values would otherwise go through Gson's own calendar adapter.
        .registerTypeHierarchyAdapter(Calendar::class.java, WallTime.Adapter().nullSafe())
        .create()

    /** EverQuote's client reads with a plain Gson (camelCase). */
    val plain: Gson = Gson()
}

fun ok(value: Any?): Resp = Resp(200, Json.gson.toJson(value))
fun okEmpty(): Resp = Resp(200, "{}")
fun errorResp(code: Int, title: String, message: String): Resp =
    Resp(code, JsonObject().apply { addProperty("error_title", title); addProperty("error_message", message) }.toString())

/**
 * Times as the app handles them: FormatUtils.rfc3339Time writes the local wall-clock time with a
 * literal 'Z', and the models (Payment, BookingPayment, GarageDeal...) take the offset off again
 * when they read. So the server keeps each time as the wall clock read as UTC ("wall millis")
 * and writes it back in the same form, which round-trips exactly.
 */
object WallTime {
    private fun format() = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.ENGLISH).apply { timeZone = TimeZone.getTimeZone("UTC") }

    fun now(): Long {
        val instant = System.currentTimeMillis()
        return instant + TimeZone.getDefault().getOffset(instant)
    }

    fun cal(wallMillis: Long): Calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC")).apply { timeInMillis = wallMillis }

    fun format(wallMillis: Long): String = format().format(java.util.Date(wallMillis))

    /**
     * Reads a time the app sent. "yyyy-MM-ddTHH:mm:ssZ" (FormatUtils.rfc3339Time) is already wall
     * time; a time with an offset (FormatUtils.iso8601Time, "+0100" or "+01:00") is turned into
     * wall time.
     */
    fun parse(text: String?, name: String): Long {
        if (text.isNullOrBlank()) badRequest("$name is missing")
        if (text.endsWith("Z")) return parseInstant(text, name)
        val instant = parseInstant(text, name)
        return instant + TimeZone.getDefault().getOffset(instant)
    }

    /** Reads a time as the instant it names ("Z" read as UTC). */
    fun parseInstant(text: String?, name: String): Long {
        if (text.isNullOrBlank()) badRequest("$name is missing")
        val plain = if ('.' in text) text.substringBefore('.') + text.substringAfter('.').dropWhile { it.isDigit() } else text
        return try {
            if (plain.endsWith("Z")) format().parse(plain).time
            else SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssX", Locale.ENGLISH).parse(plain).time
        } catch (e: Exception) {
            badRequest("$name is not a time: $text")
        }
    }

    class Adapter : TypeAdapter<Calendar>() {
        override fun write(out: JsonWriter, value: Calendar) {
            out.value(format(value.timeInMillis))
        }

        override fun read(reader: JsonReader): Calendar = when (reader.peek()) {
            JsonToken.NUMBER -> cal(reader.nextLong())
            JsonToken.BEGIN_OBJECT -> {
                // Gson's own calendar shape (year, month from 0, dayOfMonth, hourOfDay, minute, second).
                val fields = HashMap<String, Int>()
                reader.beginObject()
                while (reader.hasNext()) fields[reader.nextName()] = reader.nextInt()
                reader.endObject()
                cal(0).apply {
                    set(fields["year"] ?: 1970, fields["month"] ?: 0, fields["dayOfMonth"] ?: 1,
                        fields["hourOfDay"] ?: 0, fields["minute"] ?: 0, fields["second"] ?: 0)
                }
            }
            else -> cal(parse(reader.nextString(), "time"))
        }
    }
}

/** One request, with helpers that answer 400/401 on bad input. */
class Req(
    val method: String,
    val path: String,
    val rawQuery: String?,
    val query: Map<String, List<String>>,
    val headers: Map<String, String>,
    val body: ByteArray,
    val contentType: String?,
    private val state: BackendState,
) {
    var params: Map<String, String> = emptyMap()

    fun bodyText(): String = String(body, Charsets.UTF_8)

    fun header(name: String): String? = headers[name.lowercase()]

    fun q(name: String): String? = query[name]?.firstOrNull()
    fun qAll(name: String): List<String> = query[name] ?: emptyList()
    fun need(name: String): String = q(name)?.takeIf { it.isNotEmpty() } ?: badRequest("$name is missing")
    fun int(name: String): Int? = q(name)?.let { it.toIntOrNull() ?: badRequest("$name is not a number: $it") }
    fun double(name: String): Double? = q(name)?.let { it.toDoubleOrNull() ?: badRequest("$name is not a number: $it") }
    fun bool(name: String): Boolean? = q(name)?.let {
        when (it) { "true" -> true; "false" -> false; else -> badRequest("$name is not true or false: $it") }
    }
    fun needInt(name: String): Int = int(name) ?: badRequest("$name is missing")
    fun needDouble(name: String): Double = double(name) ?: badRequest("$name is missing")
    fun pathInt(name: String): Int = params[name]?.toIntOrNull() ?: badRequest("$name is not a number: ${params[name]}")

    /** The JSON body as an object; each of [required] (JSON keys) must be present and not null. */
    fun json(vararg required: String): JsonObject {
        val element: JsonElement = try {
            JsonParser.parseString(bodyText())
        } catch (e: Exception) {
            badRequest("The body is not JSON")
        }
        if (!element.isJsonObject) badRequest("The body is not a JSON object")
        val obj = element.asJsonObject
        for (key in required) if (!obj.has(key) || obj[key].isJsonNull) badRequest("$key is missing")
        return obj
    }

    /** The body read as the app's [type] with the app's Gson; [required] JSON keys must be set. */
    fun <T> body(type: Class<T>, vararg required: String): T = Json.gson.fromJson(json(*required), type)

    /** The signed-in user (login_token query parameter, as ContextInterceptor adds it). */
    fun user(): UserRecord {
        val token = q("login_token") ?: unauthorized("No login token")
        val userId = state.loginTokens[token] ?: unauthorized("Unknown login token")
        return state.users[userId] ?: unauthorized("The user no longer exists")
    }

    fun userOrNull(): UserRecord? = q("login_token")?.let { state.loginTokens[it] }?.let { state.users[it] }

    /** multipart/form-data fields: name to (filename, bytes). */
    fun multipart(): Map<String, Part> {
        val type = contentType ?: badRequest("Not multipart")
        val boundary = type.substringAfter("boundary=", "").trim('"').takeIf { it.isNotEmpty() } ?: badRequest("Not multipart")
        val text = String(body, Charsets.ISO_8859_1)
        val parts = LinkedHashMap<String, Part>()
        for (chunk in text.split("--$boundary")) {
            if (chunk.isBlank() || chunk.startsWith("--")) continue
            val content = chunk.removePrefix("\r\n")
            val headerEnd = content.indexOf("\r\n\r\n")
            if (headerEnd < 0) continue
            val headerText = content.substring(0, headerEnd)
            val value = content.substring(headerEnd + 4).removeSuffix("\r\n")
            val disposition = headerText.lines().firstOrNull { it.lowercase().startsWith("content-disposition") } ?: continue
            val name = Regex("name=\"([^\"]*)\"").find(disposition)?.groupValues?.get(1) ?: continue
            val filename = Regex("filename=\"([^\"]*)\"").find(disposition)?.groupValues?.get(1)
            parts[name] = Part(filename, value.toByteArray(Charsets.ISO_8859_1))
        }
        return parts
    }

    class Part(val filename: String?, val bytes: ByteArray) {
        val text: String get() = String(bytes, Charsets.UTF_8)
    }

    companion object {
        fun from(exchange: HttpExchange, state: BackendState): Req {
            val uri = exchange.requestURI
            val rawQuery = uri.rawQuery
            val query = LinkedHashMap<String, MutableList<String>>()
            rawQuery?.split('&')?.filter { it.isNotEmpty() }?.forEach { pair ->
                val key = URLDecoder.decode(pair.substringBefore('='), "UTF-8")
                val value = URLDecoder.decode(pair.substringAfter('=', ""), "UTF-8")
                query.getOrPut(key) { mutableListOf() }.add(value)
            }
            val headers = exchange.requestHeaders.entries.associate { it.key.lowercase() to (it.value.firstOrNull() ?: "") }
            val body = exchange.requestBody.use { it.readBytes() }
            // Path segments stay encoded for matching, decoded for the handler (favourite place names).
            val path = uri.rawPath.trimStart('/').trimEnd('/')
            return Req(exchange.requestMethod.uppercase(), path, rawQuery, query, headers, body, headers["content-type"], state)
        }
    }
}

/** Method + path pattern ("api/v4/parks/{id}") to handler. */
class Router {
    class Route(val method: String, val segments: List<String>, val handler: (Req) -> Resp)

    private val routes = mutableListOf<Route>()

    fun on(method: String, pattern: String, handler: (Req) -> Resp) {
        routes.add(Route(method, pattern.trimStart('/').split('/'), handler))
    }

    fun get(pattern: String, handler: (Req) -> Resp) = on("GET", pattern, handler)
    fun post(pattern: String, handler: (Req) -> Resp) = on("POST", pattern, handler)
    fun put(pattern: String, handler: (Req) -> Resp) = on("PUT", pattern, handler)
    fun delete(pattern: String, handler: (Req) -> Resp) = on("DELETE", pattern, handler)

    /** Literal segments win over {params}, so "parks/active" is not "parks/{id}". */
    fun find(req: Req): Route? {
        val parts = req.path.split('/')
        var best: Route? = null
        var bestParams: Map<String, String> = emptyMap()
        var bestLiterals = -1
        var pathMatched = false
        for (route in routes) {
            if (route.segments.size != parts.size) continue
            val params = HashMap<String, String>()
            var literals = 0
            var matched = true
            for ((i, seg) in route.segments.withIndex()) {
                if (seg.startsWith("{") && seg.endsWith("}")) {
                    params[seg.substring(1, seg.length - 1)] = URLDecoder.decode(parts[i].replace("+", "%2B"), "UTF-8")
                } else if (seg == parts[i]) {
                    literals++
                } else {
                    matched = false
                    break
                }
            }
            if (!matched) continue
            pathMatched = true
            if (route.method != req.method) continue
            if (literals > bestLiterals) {
                best = route
                bestParams = params
                bestLiterals = literals
            }
        }
        if (best == null && pathMatched) throw ApiError(405, "Not allowed", "${req.method} is not served for /${req.path}")
        req.params = bestParams
        return best
    }
}
