/*
 * Helpers over geocoding results and GeoJSON features: they derive a display name and address from
 * a geocoding feature, build a Place from them, average a feature's coordinates into a center,
 * flatten its coordinates into one list, and read a style layer's source id. Name and address both
 * branch on the feature's place types. getCenter and getPoints handle the same five geometry kinds
 * and throw for any other.
 */
@file:JvmName("GisKt")

package com.welsaza.android.util.extension

import com.mapbox.geojson.BoundingBox
import com.mapbox.geojson.Feature
import com.mapbox.geojson.LineString
import com.mapbox.geojson.MultiLineString
import com.mapbox.geojson.MultiPolygon
import com.mapbox.geojson.Point
import com.mapbox.geojson.Polygon
import com.welsaza.android.model.business.Place
import com.mapbox.api.geocoding.v5.models.CarmenFeature
import com.mapbox.maps.extension.style.layers.Layer as StyleLayer
import com.mapbox.maps.extension.style.layers.generated.CircleLayer
import com.mapbox.maps.extension.style.layers.generated.FillLayer
import com.mapbox.maps.extension.style.layers.generated.LineLayer
import com.mapbox.maps.extension.style.layers.generated.SymbolLayer

val Feature.isLineString: Boolean
    get() = geometry() is LineString

val Feature.isPoint: Boolean
    get() = geometry() is Point

/**
 * Address features join street text and house number, so text Main St with address 12 gives Main
 * St 12; others keep placeName up to its first comma, so Cafe, 1 Main St, City gives Cafe; with no
 * placeName, text or an empty string is used.
 */
val CarmenFeature.safeName: String
    get() {
        val placeName = placeName()
        val text = text()
        val placeTypes = placeType()

        return if (placeTypes?.contains("address") == true) {
            "${text ?: ""} ${address() ?: ""}".trim()
        } else if (placeName != null) {
            placeName.substringBefore(',').trim()
        } else placeName ?: text ?: ""
    }


/**
 * Address features keep the whole placeName; poi and poi.landmark features drop the part before
 * the first comma, so Cafe, 1 Main St, City gives 1 Main St, City; other features prefer text over
 * placeName.
 */
val CarmenFeature.safeAddress: String
    get() {
        val text = text()
        val placeName = placeName()
        val placeTypes = placeType()

        return if (placeTypes?.contains("address") == true) {
            placeName.orEmpty()
        } else if (placeTypes?.any { it == "poi" || it == "poi.landmark" } == true) {
            if (placeName != null) {
                val indexOfComma = placeName.indexOf(',')
                // With no comma the whole placeName stands as the address.
                val address = if (indexOfComma != -1) placeName.substring(indexOfComma + 1) else placeName

                address.trim()
            } else if (text == null) {
                ""
            } else {
                text
            }
        } else {
            text ?: placeName.orEmpty()
        }
    }


/**
 * center() is read only for a coordinate that has no override, and it throws if that coordinate is
 * needed but center() is null.
 */
fun CarmenFeature.toPlace(overrideLng: Double? = null, overrideLat: Double? = null) = Place(
    name = safeName,
    address = safeAddress,
    lng = overrideLng ?: center()!!.longitude(),
    lat = overrideLat ?: center()!!.latitude(),
    mapboxName = placeName(),
    mapboxType = placeType()?.joinToString(", "),
    category = properties()?.get("category")?.asString
)


/**
 * Averages vertices without weights, so the result is a mean of coordinates rather than an area
 * centroid; a closed polygon ring counts its repeated first point twice, and an empty coordinate
 * list gives NaN from 0.0 divided by 0.
 */
fun Feature.getCenter(): Point {
    val geometry = geometry()

    return if (geometry is Point) {
        geometry
    } else if (geometry is LineString) {
        var xSum = 0.0
        var ySum = 0.0

        for (point in geometry.coordinates()) {
            xSum += point.longitude()
            ySum += point.latitude()
        }

        val length = geometry.coordinates().size

        // For example, (0,0), (2,0) and (2,2) sum to (4,2) over 3 points, giving (1.333, 0.667).
        Point.fromLngLat(xSum / length, ySum / length)
    } else if (geometry is MultiLineString) {
        var xSum = 0.0
        var ySum = 0.0
        var length = 0

        for (points in geometry.coordinates()) {
            for (point in points) {
                xSum += point.longitude()
                ySum += point.latitude()
                length++
            }
        }

        Point.fromLngLat(xSum / length, ySum / length)
    } else if (geometry is Polygon) {
        var xSum = 0.0
        var ySum = 0.0
        var length = 0

        for (points in geometry.coordinates()) {
            for (point in points) {
                xSum += point.longitude()
                ySum += point.latitude()
                length++
            }
        }

        Point.fromLngLat(xSum / length, ySum / length)
    } else if (geometry is MultiPolygon) {
        var xSum = 0.0
        var ySum = 0.0
        var length = 0

        for (points in geometry.coordinates()) {
            for (point in points) {
                // A MultiPolygon nests polygons, then rings, then points, hence three loops.
                for (p in point) {
                    xSum += p.longitude()
                    ySum += p.latitude()
                    length++
                }
            }
        }

        Point.fromLngLat(xSum / length, ySum / length)
    } else {
        // Any other geometry, a null one included, ends here; for null the message shows null as
        // the type.
        throw UnsupportedOperationException("Can't get center of geometry type ${geometry?.type()}")
    }
}

/**
 * Returns the vertices that getCenter averages, flattened one level for line sets and polygons and
 * two levels for multipolygons.
 */
fun Feature.getPoints(): List<Point> {
    val geometry = geometry()

    return if (geometry is Point) {
        listOf(geometry)
    } else if (geometry is LineString) {
        geometry.coordinates()
    } else if (geometry is MultiLineString) {
        geometry.coordinates().flatten()
    } else if (geometry is Polygon) {
        geometry.coordinates().flatten()
    } else if (geometry is MultiPolygon) {
        geometry.coordinates().flatten().flatten()
    } else {
        throw UnsupportedOperationException("Can't get points of geometry type ${geometry?.type()}")
    }
}

/**
 * Only these four layer types yield a source id; any other layer gives null.
 */
fun StyleLayer.getSourceId(): String? {
    return when (this) {
        is LineLayer -> sourceId
        is CircleLayer -> sourceId
        is FillLayer -> sourceId
        is SymbolLayer -> sourceId
        else -> null
    }
}

/**
 * True only when all four bounds are exactly 0.0; any nonzero bound makes the box non-empty.
 */
val BoundingBox.isEmpty: Boolean
    get() = north() == 0.0 && south() == 0.0 && east() == 0.0 && west() == 0.0
