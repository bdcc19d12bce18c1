/*
 * Writes a Calendar as an RFC 3339 string through FormatUtils and reads one back from any of three
 * JSON shapes: an RFC 3339 string, a number of epoch milliseconds, or an object with separate date
 * and time fields.
 */
package com.welsaza.android.util.serializer

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.welsaza.android.util.FormatUtils
import java.lang.reflect.Type
import java.util.Calendar

class CalendarSerializer : JsonSerializer<Calendar>, JsonDeserializer<Calendar> {
    override fun serialize(
        src: Calendar,
        typeOfSrc: Type,
        context: JsonSerializationContext
    ): JsonElement {
        return JsonPrimitive(FormatUtils.rfc3339Time(src))
    }

    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): Calendar? {
        when {
            json is JsonPrimitive && json.isString ->
                return FormatUtils.parseRfc3339time(json.asString)
            json is JsonPrimitive && json.isNumber -> {
                val value = Calendar.getInstance()
                // The number is read as a double and truncated, so 1.5E12 becomes 1500000000000
                // milliseconds.
                value.timeInMillis = json.asDouble.toLong()
                return value
            }
            json is JsonObject -> {
                // Starts from the current time in the default time zone, so milliseconds, which
                // are not set here, keep their current value.
                val calendar = Calendar.getInstance()
                calendar.set(Calendar.YEAR, json["year"].asInt)
                // The month is stored as given, and Calendar.MONTH is zero-based, so 0 means
                // January.
                calendar.set(Calendar.MONTH, json["month"].asInt)
                calendar.set(Calendar.DAY_OF_MONTH, json["dayOfMonth"].asInt)
                calendar.set(Calendar.HOUR_OF_DAY, json["hourOfDay"].asInt)
                calendar.set(Calendar.MINUTE, json["minute"].asInt)
                calendar.set(Calendar.SECOND, json["second"].asInt)
                return calendar
            }
            else ->
                "I dunno, lol json=$json class=${json.javaClass} isObject=${json.isJsonObject} isPrimitive=${json.isJsonPrimitive}, value=$json"
        }
        // Any other shape, such as an array, yields null.
        return null
    }
}
