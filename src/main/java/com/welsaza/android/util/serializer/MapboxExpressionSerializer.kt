/*
 * Serializes a Mapbox style expression by parsing its own JSON text, and deserializes JSON after
 * rewriting legacy filter arrays in place into expression syntax. convertDeprecatedFilters
 * dispatches on the operator at index 0 to replaceInArray, replaceNotHas or replacePropertyName,
 * turns "$type" and "$id" tokens into ["geometry-type"] and ["id"], and recurses into nested
 * arrays. The rewritten array is then parsed with Value.fromJson and unwrapped. Non-array input
 * skips the rewrite, and any failure falls back to an empty "all" expression.
 */
package com.welsaza.android.util.serializer

import com.google.gson.JsonArray
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.mapbox.bindgen.Value
import com.mapbox.maps.MapboxStyleException
import com.mapbox.maps.extension.style.expressions.generated.Expression as StyleExpression
import com.mapbox.maps.extension.style.expressions.generated.Expression.ExpressionBuilder
import com.mapbox.maps.extension.style.utils.unwrapToExpression
import java.lang.reflect.Type

/**
 * Writes an expression as its plain JSON representation and reads it back,
 * converting deprecated filter syntax such as `["==", "$type", "LineString"]`.
 */
internal class MapboxExpressionSerializer : JsonDeserializer<StyleExpression>,
    JsonSerializer<StyleExpression> {

    /**
     * Mutates statement in place. The in and !has branches rebuild the whole array, so the scan
     * stops there through the labeled return instead of walking the new contents. Example: ["==",
     * "$type", "LineString"] skips the == branch at index 0, then index 1 becomes
     * ["geometry-type"].
     */
    private fun convertDeprecatedFilters(statement: JsonArray) {
        run offer@ {
            for ((i, elem: JsonElement) in statement.withIndex()) {

                when {
                    // convert `in` filters: ["in", "property", prop1, prop2,...]
                    isOperator(i, elem, "in") -> {
                        replaceInArray(statement)
                        return@offer
                    }
                    // Negation filters: ["!has", property]
                    isOperator(i, elem, "!has") -> {
                        replaceNotHas(statement)
                        return@offer
                    }
                    // Convert ["==","prop", "abc"] to ["==", ["get", "prop"], "abc"]
                    isOperator(i, elem, "==") && !isGeometryType(statement.get(i + 1)) &&
                        !isFeatureId(statement.get(i + 1)) -> {
                        // "$type" and "$id" are left unwrapped here because the next iteration turns
                        // them into ["geometry-type"] and ["id"].
                        replacePropertyName(statement, i + 1)
                    }
                    // Convert ["==", "$type", "Polygon"] to ["==", ["geometry-type"], "Polygon"]
                    isGeometryType(elem) -> {
                        statement[i] = JsonArray(1).apply {
                            add("geometry-type")
                        }
                    }
                    // Convert "$id" to ["id"]
                    isFeatureId(elem) -> {
                        statement[i] = JsonArray(1).apply {
                            add("id")
                        }
                    }
                    elem is JsonArray -> convertDeprecatedFilters(elem)
                }

            }
        }
    }

    /**
     * True only for the first element, where legacy filters put their operator.
     */
    private fun isOperator(idx: Int, elt: JsonElement, op: String) =
        idx == 0 && isString(elt, op)

    private fun isFeatureId(element: JsonElement) = isString(element, "\$id")

    private fun isGeometryType(element: JsonElement) = isString(element, "\$type")

    private fun isString(element: JsonElement, string: String): Boolean {
        if (element is JsonPrimitive && element.isString) {
            return element.asString == string
        }
        return false
    }

    /**
     * Rewrites ["in", "class", "park", "lake"] into ["any", ["==", ["get", "class"], "park"],
     * ["==", ["get", "class"], "lake"]]. Only primitive values after the key are kept, a "$type"
     * or "$id" key becomes ["geometry-type"] or ["id"], and a lone ["in"] is left unchanged.
     */
    private fun replaceInArray(statement: JsonArray) {

        if (statement.size() == 1) {
            return
        }

        val key = statement[1]

        val inValues = mutableListOf<JsonPrimitive>()

        for (i in 2 until statement.size()) {
            if (statement[i].isJsonPrimitive) {
                val element = statement[i].asJsonPrimitive
                inValues.add(element)
            }
        }
        // Clears the array in place rather than replacing it, so the caller's reference, whether
        // the root or a nested element, sees the rewrite.
        val iter = statement.iterator()
        while (iter.hasNext()) {
            iter.next()
            iter.remove()
        }
        statement.add("any")

        inValues.forEach {
            statement.add(JsonArray(3).apply {
                add("==")
                add(when {
                    isGeometryType(key) -> JsonArray(1).apply { add("geometry-type") }
                    isFeatureId(key) -> JsonArray(1).apply { add("id") }
                    else -> JsonArray(2).apply {
                        add("get")
                        add(key)
                    }
                })
                add(it)
            })
        }
    }

    /**
     * Rewrites ["!has", "name"] into ["!", ["has", "name"]]; anything after the key is dropped,
     * and a lone ["!has"] stays as is.
     */
    private fun replaceNotHas(statement: JsonArray) {
        // Return if the size is array is 1.
        if (statement.size() == 1) {
            return
        }

        val key: JsonElement = statement[1]

        val iter = statement.iterator()
        while (iter.hasNext()) {
            iter.next()
            iter.remove()
        }

        statement.add("!")
        statement.add(JsonArray(2).apply {
            add("has")
            add(key)
        })
    }

    /**
     * Wraps the property at idx in a get lookup, so ["==", "kind", "x"] becomes ["==", ["get",
     * "kind"], "x"].
     */
    private fun replacePropertyName(statement: JsonArray, idx: Int) {

        if (idx > statement.size()) return

        statement[idx] = JsonArray(2).apply {
            add("get")
            add(statement[idx])
        }
    }

    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): StyleExpression {

        // Any exception from the rewrite or the parse, including the MapboxStyleException thrown
        // below, is caught and turned into an empty all expression.
        try {
            // Deserialize a filter which is an expression.
            if (!json.isJsonArray) {
                // Non-array JSON is parsed directly, without the legacy filter rewrite.
                Value.fromJson(json.toString()).let {
                    it?.error?.let { error ->
                        throw MapboxStyleException(error)
                    }
                    it?.value?.let {
                        return it.unwrapToExpression()
                    }
                }
                throw MapboxStyleException("Plugin is not added to Style yet.")
            }

            // Deserialize an empty filter, we return an empty all expression.
            val array: JsonArray = json.asJsonArray
            // Must run before the parse, because Value.fromJson receives the text of the mutated
            // array.
            convertDeprecatedFilters(array)
            if (array.size() == 0) {
                // An empty array means no filter, so it becomes an all expression with no
                // arguments.
                return ExpressionBuilder("all").build()
            }

            Value.fromJson(array.toString()).let {
                it?.error?.let { error ->
                    throw MapboxStyleException(error)
                }
                it?.value?.let {
                    return it.unwrapToExpression()
                }
            }
            throw MapboxStyleException("Plugin is not added to Style yet.")
        } catch (e: Exception) {
            return ExpressionBuilder("all").build()
        }
    }

    override fun serialize(
        src: StyleExpression,
        typeOfSrc: Type,
        context: JsonSerializationContext
    ): JsonElement {
        // Goes through the expression's own JSON text, so the output is in expression form even
        // when the input used legacy filter syntax.
        return JsonParser.parseString(src.toJson())
    }
}
