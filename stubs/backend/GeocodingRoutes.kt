/*
 * Stand-in backend (see BackendServer.kt; Mapbox's geocoding service is not available): the Mapbox
 * Geocoding v5 places endpoint the served mapbox-sdk-services client calls, answering from the seed
 * venues, spots and cities (forward search by name or address, reverse search by nearest address).
 */
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject

/** Reverse geocoding finds addresses within this distance, in meters. */
const val REVERSE_METERS = 500.0

private class Found(val id: String, val type: String, val text: String, val placeName: String, val lng: Double, val lat: Double, val category: String?)

fun Router.geocodingRoutes(s: BackendState) {
    get("geocoding/v5/{mode}/{query}") { req ->
        val query = req.params.getValue("query").removeSuffix(".json").trim()
        val types = req.q("types")?.split(',')
        val places = s.data.venues.mapIndexed { i, v -> Found("poi.$i", "poi", v.name, listOfNotNull(v.name, v.address).joinToString(", "), v.lng, v.lat, v.category) } +
            s.data.spots.map { Found("address.${it.id}", "address", it.address.substringBefore(','), it.address, it.lng, it.lat, null) } +
            s.data.cities.filter { it.lng != null && it.lat != null }.map { Found("place.${it.id}", "place", it.displayName, "${it.displayName}, ${it.state}", it.lng!!, it.lat!!, null) }
        val point = query.split(',').mapNotNull { it.trim().toDoubleOrNull() }.takeIf { it.size == 2 }
        val found = places
            .filter { types == null || it.type in types }
            .let { all ->
                if (point != null) {
                    all.map { it to Geo.meters(point[0], point[1], it.lng, it.lat) }.filter { it.second <= REVERSE_METERS }.sortedBy { it.second }.map { it.first }
                } else {
                    val proximity = req.q("proximity")?.split(',')?.mapNotNull { it.toDoubleOrNull() }?.takeIf { it.size == 2 }
                    // Forward search here is a plain case-insensitive substring match on
                    // place_name. Mapbox's forward search also finds misspelled queries through
                    // fuzzy matching (its fuzzyMatch option), which this stub does not do.
                    all.filter { it.placeName.contains(query, ignoreCase = true) }
                        .sortedBy { f -> proximity?.let { Geo.meters(it[0], it[1], f.lng, f.lat) } ?: 0.0 }
                }
            }
            .take(req.int("limit") ?: 5)
        val features = JsonArray()
        for (f in found) {
            features.add(JsonObject().apply {
                addProperty("id", f.id)
                addProperty("type", "Feature")
                add("place_type", JsonArray().apply { add(f.type) })
                // Mapbox gives each feature a relevance score between 0 and 1. This stub gives
                // every match 1, so the result order comes only from the sorting above.
                addProperty("relevance", 1)
                add("properties", JsonObject().apply { f.category?.let { addProperty("category", it) } })
                addProperty("text", f.text)
                addProperty("place_name", f.placeName)
                add("center", JsonArray().apply { add(f.lng); add(f.lat) })
                add("geometry", JsonObject().apply {
                    addProperty("type", "Point")
                    add("coordinates", JsonArray().apply { add(f.lng); add(f.lat) })
                })
            })
        }
        Resp(200, JsonObject().apply {
            addProperty("type", "FeatureCollection")
            add("query", JsonArray().apply { query.split(' ').forEach { add(it) } })
            add("features", features)
            addProperty("attribution", "Stand-in")
        }.toString())
    }
}
