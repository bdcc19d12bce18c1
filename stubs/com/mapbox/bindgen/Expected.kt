// Stand-in for the Mapbox Maps SDK (com.mapbox.bindgen, not served): a value-or-error result and a
// JSON-like value, holding what they are given.
package com.mapbox.bindgen

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive

class Expected<E, V> internal constructor(val error: E?, val value: V?) {
    val isValue: Boolean get() = error == null
    val isError: Boolean get() = error != null

    fun getValueOrElse(fallback: (E) -> V): V = if (isError) fallback(error!!) else value as V

    override fun toString() = if (isError) "Expected(error=$error)" else "Expected(value=$value)"
}

object ExpectedFactory {
    @JvmStatic
    fun <E, V> createValue(value: V): Expected<E, V> = Expected(null, value)

    @JvmStatic
    fun <E, V> createError(error: E): Expected<E, V> = Expected(error, null)

    @JvmStatic
    fun <E> createNone(): Expected<E, None> = Expected(null, None.getInstance())
}

class None private constructor() {
    companion object {
        private val instance = None()

        @JvmStatic
        fun getInstance(): None = instance
    }
}

/**
 * A JSON-like value: contents is null, a String, Boolean, Long, Double, a List<Value> or a
 * Map<String, Value>.
 */
open class Value(open val contents: Any?) {
    constructor(value: String) : this(value as Any?)
    constructor(value: Boolean) : this(value as Any?)
    constructor(value: Long) : this(value as Any?)
    constructor(value: Double) : this(value as Any?)
    constructor(value: List<Value>) : this(value as Any?)
    constructor(value: HashMap<String, Value>) : this(value as Any?)

    fun toJson(): String = toJsonElement().toString()

    open fun toJsonElement(): JsonElement = when (val c = contents) {
        null -> JsonNull.INSTANCE
        is String -> JsonPrimitive(c)
        is Boolean -> JsonPrimitive(c)
        is Number -> JsonPrimitive(c)
        is List<*> -> JsonArray().apply { c.forEach { add((it as Value).toJsonElement()) } }
        is Map<*, *> -> JsonObject().apply { c.forEach { (k, v) -> add(k as String, (v as Value).toJsonElement()) } }
        else -> JsonPrimitive(c.toString())
    }

    override fun equals(other: Any?) = other is Value && other.contents == contents
    override fun hashCode() = contents?.hashCode() ?: 0
    override fun toString() = toJson()

    companion object {
        @JvmStatic
        fun nullValue() = Value(null as Any?)

        @JvmStatic
        fun valueOf(value: String) = Value(value)

        @JvmStatic
        fun valueOf(value: Long) = Value(value)

        @JvmStatic
        fun valueOf(value: Double) = Value(value)

        @JvmStatic
        fun valueOf(value: Boolean) = Value(value)

        @JvmStatic
        fun fromJson(json: String): Expected<String, Value> = try {
            ExpectedFactory.createValue(fromJsonElement(JsonParser.parseString(json)))
        } catch (e: Exception) {
            ExpectedFactory.createError(e.message ?: "could not parse json")
        }

        @JvmStatic
        fun fromJsonElement(element: JsonElement?): Value = when {
            element == null || element.isJsonNull -> nullValue()
            element.isJsonArray -> Value(element.asJsonArray.map { fromJsonElement(it) })
            element.isJsonObject -> Value(HashMap(element.asJsonObject.entrySet().associate { it.key to fromJsonElement(it.value) }))
            element.asJsonPrimitive.isBoolean -> Value(element.asBoolean)
            element.asJsonPrimitive.isNumber -> element.asNumber.let {
                val d = it.toDouble()
                if (d == Math.floor(d) && !element.asString.contains('.')) Value(it.toLong()) else Value(d)
            }
            else -> Value(element.asString)
        }
    }
}
