/*
 * Builds the query parameter map for a recommendations search around a place. Coordinates, the
 * monthly flag, the time zone, the sort order and a hash are always sent. Category, start time and
 * end time are added only when they are present.
 */
package com.welsaza.android.model.ws

import com.mapbox.geojson.Point
import com.welsaza.android.model.business.Place
import com.welsaza.android.util.AuthUtils
import com.welsaza.android.util.FormatUtils
import java.util.Calendar
import com.welsaza.android.cache.UserCache

object BookingRecommendationsRequest {
    fun new(place: Place,
            monthly: Boolean,
            start: Calendar? = null,
            end: Calendar? = null,
            sort: String = "price"): Map<String, String> {
        // The same longitude and latitude strings are both sent and hashed below, so the two must
        // stay in step.
        val longitude = Point.fromLngLat(place.lng, place.lat).longitude().toString()
        val latitude = Point.fromLngLat(place.lng, place.lat).latitude().toString()

        val map = hashMapOf(
                "lng" to longitude,
                "lat" to latitude,
                "monthly" to monthly.toString(),
                "zone" to TimeParam().timeZone,
                "hash" to AuthUtils.sha512(UserCache.hashPrefix() + longitude + latitude),
                "sort" to sort
        )

        place.category?.let { map.put("category", it) }
        start?.let { map.put("time", FormatUtils.rfc3339Time(it)) }
        end?.let { map.put("endTime", FormatUtils.rfc3339Time(it)) }

        return map
    }
}
