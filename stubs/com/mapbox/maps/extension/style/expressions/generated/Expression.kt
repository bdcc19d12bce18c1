// Stand-in for the Mapbox Maps SDK (com.mapbox.maps, not served): style expressions as values,
// written and read as their JSON form. evaluate() works out a filter against one feature for the
// operators the app's filters use (the stand-in's source queries use it).
package com.mapbox.maps.extension.style.expressions.generated

import com.google.gson.JsonParser
import com.mapbox.bindgen.Value
import com.mapbox.geojson.Feature

class Expression : Value {
    constructor(value: Long) : super(value)
    constructor(value: Double) : super(value)
    constructor(value: String) : super(value)
    constructor(value: Boolean) : super(value)
    constructor(value: HashMap<String, Value>) : super(value)
    private constructor(list: List<Value>, @Suppress("UNUSED_PARAMETER") marker: Unit) : super(list as Any?)

    /** The operator of an operator expression, null for a literal. */
    val operator: String?
        get() = ((contents as? List<*>)?.firstOrNull() as? Value)?.contents as? String

    val arguments: List<Value>
        get() = (contents as? List<*>)?.drop(1)?.map { it as Value } ?: emptyList()

    fun isLiteral() = contents !is List<*>

    open class ExpressionBuilder(val operator: String) {
        protected val arguments = ArrayList<Expression>()

        fun addArgument(expression: Expression): ExpressionBuilder = apply { arguments.add(expression) }
        fun literal(value: String): ExpressionBuilder = apply { arguments.add(Expression(value)) }
        fun literal(value: Double): ExpressionBuilder = apply { arguments.add(Expression(value)) }
        fun literal(value: Long): ExpressionBuilder = apply { arguments.add(Expression(value)) }
        fun literal(value: Boolean): ExpressionBuilder = apply { arguments.add(Expression(value)) }
        fun get(key: String): ExpressionBuilder = apply { arguments.add(Expression.get(key)) }
        fun id(): ExpressionBuilder = apply { arguments.add(Expression.id()) }
        fun zoom(): ExpressionBuilder = apply { arguments.add(Expression.zoom()) }

        open fun build(): Expression = Expression(listOf<Value>(Value(operator)) + arguments, Unit)
    }

    class InterpolatorBuilder(operator: String) : ExpressionBuilder(operator) {
        fun linear(): InterpolatorBuilder = apply { arguments.add(Expression.linear()) }
        fun exponential(base: Double): InterpolatorBuilder = apply { arguments.add(ExpressionBuilder("exponential").literal(base).build()) }
        fun stop(block: ExpressionBuilder.() -> Unit): InterpolatorBuilder = apply {
            val stop = ExpressionBuilder("").apply(block)
            stop.build().arguments.forEach { arguments.add(it as Expression) }
        }
    }

    /**
     * Works the expression out against a feature: ==, !=, <, <=, >, >=, !, all, any, has, !has,
     * get, id, literal, to-number, to-string, geometry-type. Other operators count as true.
     */
    fun evaluate(feature: Feature): Any? {
        if (isLiteral()) return contents
        val args = arguments.map { it as? Expression }
        fun arg(i: Int): Any? = args.getOrNull(i).let { if (it != null) it.evaluate(feature) else arguments.getOrNull(i)?.contents }
        fun num(v: Any?): Double? = when (v) {
            is Number -> v.toDouble()
            is String -> v.toDoubleOrNull()
            else -> null
        }
        // A number and a numeric string count as equal, so a feature id matches either form.
        fun same(a: Any?, b: Any?): Boolean {
            // In the style spec, == and != are strictly typed, so 1 and "1" differ there. Here
            // both sides become a Double wherever a string parses, so ["==", ["id"], "7"] matches
            // a feature whose id is 7.
            fun norm(v: Any?): Any? = when (v) {
                is Number -> v.toDouble()
                is String -> v.toDoubleOrNull() ?: v
                else -> v
            }
            return norm(a) == norm(b)
        }
        return when (operator) {
            "==" -> same(arg(0), arg(1))
            "!=" -> !same(arg(0), arg(1))
            "<" -> (num(arg(0)) ?: return false) < (num(arg(1)) ?: return false)
            "<=" -> (num(arg(0)) ?: return false) <= (num(arg(1)) ?: return false)
            ">" -> (num(arg(0)) ?: return false) > (num(arg(1)) ?: return false)
            ">=" -> (num(arg(0)) ?: return false) >= (num(arg(1)) ?: return false)
            "!" -> arg(0) != true
            "all" -> args.indices.all { arg(it) == true }
            "any" -> args.indices.any { arg(it) == true }
            "has" -> feature.hasProperty(arg(0) as? String)
            "!has" -> !feature.hasProperty(arg(0) as? String)
            "get" -> feature.getProperty(arg(0) as? String)?.let { p ->
                when {
                    p.isJsonNull -> null
                    p.isJsonPrimitive && p.asJsonPrimitive.isBoolean -> p.asBoolean
                    p.isJsonPrimitive && p.asJsonPrimitive.isNumber -> p.asDouble
                    p.isJsonPrimitive -> p.asString
                    else -> p.toString()
                }
            }
            "id" -> feature.id()
            "literal" -> arg(0)
            "to-number" -> num(arg(0)) ?: 0.0
            "to-string" -> arg(0)?.toString() ?: ""
            "geometry-type" -> feature.geometry()?.type()
            else -> true
        }
    }

    companion object {
        @JvmStatic
        fun literal(value: String) = Expression(value)

        @JvmStatic
        fun literal(value: Double) = Expression(value)

        @JvmStatic
        fun literal(value: Long) = Expression(value)

        @JvmStatic
        fun literal(value: Int) = Expression(value.toLong())

        @JvmStatic
        fun literal(value: Boolean) = Expression(value)

        @JvmStatic
        fun id() = ExpressionBuilder("id").build()

        @JvmStatic
        fun zoom() = ExpressionBuilder("zoom").build()

        @JvmStatic
        fun linear() = ExpressionBuilder("linear").build()

        @JvmStatic
        fun get(key: String) = ExpressionBuilder("get").literal(key).build()

        @JvmStatic
        fun has(key: String) = ExpressionBuilder("has").literal(key).build()

        @JvmStatic
        fun eq(left: Expression, right: Expression) = ExpressionBuilder("==").addArgument(left).addArgument(right).build()

        @JvmStatic
        fun neq(left: Expression, right: Expression) = ExpressionBuilder("!=").addArgument(left).addArgument(right).build()

        @JvmStatic
        fun not(expression: Expression) = ExpressionBuilder("!").addArgument(expression).build()

        @JvmStatic
        fun any(vararg expressions: Expression) = ExpressionBuilder("any").apply { expressions.forEach { addArgument(it) } }.build()

        @JvmStatic
        fun all(vararg expressions: Expression) = ExpressionBuilder("all").apply { expressions.forEach { addArgument(it) } }.build()

        @JvmStatic
        fun interpolate(block: InterpolatorBuilder.() -> Unit) = InterpolatorBuilder("interpolate").apply(block).build()

        /** Reads an expression from its JSON text. */
        @JvmStatic
        fun fromRaw(json: String): Expression = fromValue(fromJsonElement(JsonParser.parseString(json)))

        private fun fromValue(value: Value): Expression = when (val c = value.contents) {
            is List<*> -> Expression(c.map { fromValue(it as Value) }, Unit)
            is String -> Expression(c)
            is Boolean -> Expression(c)
            is Long -> Expression(c)
            is Number -> Expression(c.toDouble())
            is Map<*, *> -> Expression(HashMap(c.entries.associate { it.key as String to it.value as Value }))
            else -> Expression(listOf<Value>(Value("literal"), nullValue()), Unit)
        }
    }
}
