/*
 * A map filter by gas type; typeName lowercases the type, so PREMIUM becomes premium.
 */
package com.welsaza.android.model.business

data class GasMapFilters(val type: GasType) {
  enum class GasType { REGULAR, MIDGRADE, PREMIUM }

  val typeName: String
    get() = type.name.lowercase()
}
