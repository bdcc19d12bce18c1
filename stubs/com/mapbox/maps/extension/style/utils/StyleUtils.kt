// Stand-in for the Mapbox Maps SDK (com.mapbox.maps, not served): value helpers of the style
// extension.
package com.mapbox.maps.extension.style.utils

import com.mapbox.bindgen.Value
import com.mapbox.maps.extension.style.expressions.generated.Expression

/** The expression a style value holds (a JSON array is an operator expression). */
fun Value.unwrapToExpression(): Expression = this as? Expression ?: Expression.fromRaw(toJson())
