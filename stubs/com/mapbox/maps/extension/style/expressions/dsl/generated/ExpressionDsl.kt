// Stand-in for the Mapbox Maps SDK (com.mapbox.maps, not served): the expression DSL functions the
// app calls.
package com.mapbox.maps.extension.style.expressions.dsl.generated

import com.mapbox.maps.extension.style.expressions.generated.Expression

fun interpolate(block: Expression.InterpolatorBuilder.() -> Unit): Expression = Expression.interpolate(block)
