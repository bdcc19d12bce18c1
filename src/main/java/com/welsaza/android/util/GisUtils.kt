/*
 * Builds GeoJSON features for a map around a searched place: for each configured walking range, a
 * circle and a label, and then a point for the place itself. It also parses "lat,lng" text into a
 * Point.
 */
package com.welsaza.android.util

import com.google.gson.JsonObject
import com.mapbox.geojson.Feature
import com.mapbox.geojson.LineString
import com.mapbox.geojson.Point
import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.sin
import unnamed.ReferenceHolder

object GisUtils {

    // One point per degree around the center; the radius becomes an angle on a sphere of 6367 km
    private fun circleWithRadius(center: Point, meters: Double): List<Point> {
        return mutableListOf<Point>().also {
            // Works in radians, and the radius becomes an angular distance: 1000 m gives 1000 /
            // 1000 / 6367 ≈ 0.000157.
            val ctrX = center.longitude() * Math.PI / 180.0
            val ctrY = center.latitude() * Math.PI / 180.0
            val radius = meters / 1000.0 / 6_367.0
            var i = 0
            // i runs from 0 to 360 inclusive, which gives 361 points; the first and last share
            // bearing 0, so the ring closes.
            while (i <= 360) {
                val r = i / 90.0 * (Math.PI / 2)
                val yy = asin(sin(ctrY) * cos(radius) + cos(ctrY) * sin(radius) * cos(r)) * 180.0 / Math.PI
                // At a pole cos(latitude) is zero, so the division is skipped and the center
                // longitude is kept. Otherwise the value is shifted by π, taken modulo 2π, shifted
                // back and converted to degrees.
                val xx = if (cos(ctrY) == 0.0) {
                    ctrX * 180.0 / Math.PI
                } else {
                    ((ctrX - asin(sin(radius) * sin(r) / cos(ctrY)) + Math.PI) % (2 * Math.PI) - Math.PI) * 180.0 / Math.PI
                }
                it += Point.fromLngLat(xx, yy)
                i++
            }
        }
    }

    fun parseLatLng(latLng: String?): Point? {
        // Null, blank or text without exactly one comma gives null, and so does a part that is not
        // a number. The first part is latitude: "40.7,-74.0" gives longitude -74.0, latitude 40.7.
        if (latLng == null || latLng.isBlank()) {
            return null
        }
        return latLng.toCharArray()
            .takeIf { it.count { char -> char == ',' } == 1 }
            ?.concatToString()
            ?.split(',')
            ?.let {
                val lngStr = it[1]
                val latStr = it[0]
                val lng = lngStr.toDoubleOrNull()
                val lat = latStr.toDoubleOrNull()
                if (lng == null || lat == null) {
                    null
                } else {
                    Point.fromLngLat(lng, lat)
                }
            }
    }

    fun searchedPlaceFeatures(
        center: Point,
        address: String?
    ): List<Feature> {
        // Each label point sits on the first ring point, at bearing 0. The place feature is added
        // last, and it gets an address property only when an address is given.
        return mutableListOf<Feature>().also {
            ReferenceHolder.getReference().mapSettings.walkingRanges
                .forEach { (label, r) ->
                    val point = circleWithRadius(center, r)
                    val lineString = LineString.fromLngLats(point)

                    it += Feature.fromGeometry(lineString, JsonObject().apply {
                        addProperty("type", "walking-radius")
                    })

                    it += Feature.fromGeometry(
                        Point.fromLngLat(point[0].longitude(), point[0].latitude()),
                        JsonObject().apply {
                            addProperty("type", "walking-label")
                            addProperty("label", label)
                        }
                    )
                }

            it += Feature.fromGeometry(center, JsonObject().apply {
                addProperty("type", "place")
                address?.let {
                    addProperty("address", address)
                }
            })
        }
    }

}
