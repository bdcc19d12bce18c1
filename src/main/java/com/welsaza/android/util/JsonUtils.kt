/*
 * Keeps one shared Gson instance, set up with adapters for error responses, GeoJSON geometry,
 * Calendar, bounding boxes and map style expressions. A decode helper turns malformed input into a
 * logged null, and an encode helper writes with the same settings.
 */
package com.welsaza.android.util

import com.google.gson.FieldNamingPolicy
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import com.mapbox.geojson.BoundingBox
import com.mapbox.geojson.GeometryAdapterFactory
import com.mapbox.geojson.gson.GeoJsonAdapterFactory
import com.welsaza.android.model.ws.ErrorResponse
import com.welsaza.android.util.serializer.BoundingBoxSerializer
import com.welsaza.android.util.serializer.CalendarSerializer
import com.welsaza.android.util.serializer.ErrorResponseDeserializer
import com.welsaza.android.util.serializer.MapboxExpressionSerializer
import com.mapbox.maps.extension.style.expressions.generated.Expression
import unnamed.LogDispatcher
import java.util.Calendar

object JsonUtils {

    /**
     * Field names map to lower case with underscores, so a property fooBar reads and writes the
     * key foo_bar. serializeNulls writes null properties as explicit JSON nulls instead of
     * dropping them.
     */
    val gson: Gson = GsonBuilder()
        .registerTypeAdapter(ErrorResponse::class.java, ErrorResponseDeserializer())
        .registerTypeAdapterFactory(GeoJsonAdapterFactory.create())
        .registerTypeAdapterFactory(GeometryAdapterFactory.create())
        .registerTypeAdapter(Calendar::class.java, CalendarSerializer())
        .registerTypeAdapter(BoundingBox::class.java, BoundingBoxSerializer())
        .registerTypeAdapter(Expression::class.java, MapboxExpressionSerializer())
        .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
        .serializeNulls()
        .create()

    /**
     * Malformed JSON is logged, passed to onError and yields null. Other exceptions still
     * propagate. The reified TypeToken keeps generic arguments such as List<X> when decoding.
     */
    inline fun <reified T> fromJson(json: String, onError: () -> Unit = {}): T? = try {
        gson.fromJson<T>(json, object : TypeToken<T>() {}.type)
    } catch (e: JsonSyntaxException) {
        LogDispatcher.e("JsonUtils", "Failed to decode json: %s".format(e.message), null)
        // onError runs after the log line and before null is returned. Callers can therefore tell
        // malformed input apart from a literal null document, which also decodes to null but skips
        // onError.
        onError()
        null
    }

    /**
     * Shares the decoder's configuration, so outgoing JSON also gets the underscore names and
     * explicit nulls.
     */
    fun toJson(obj: Any): String = gson.toJson(obj)

}
