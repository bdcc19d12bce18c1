/*
 * Wraps a tile scheme string in a type compared by value, with two shared constants; valueOf maps
 * the upper-case names "XYZ" and "TMS" to them and throws a RuntimeException for any other input.
 */
package com.mapbox.maps.extension.style.sources.generated

class Scheme private constructor(val value: String) {
  override fun equals(other: Any?): Boolean {
    if (other !is Scheme) return false

    return value == other.value
  }

  override fun hashCode(): Int = value.hashCode()

  override fun toString(): String = "Scheme(value=$value)"

  companion object {
    @JvmField
    val XYZ: Scheme = Scheme("xyz")

    @JvmField
    val TMS: Scheme = Scheme("tms")

    @JvmStatic
    fun valueOf(value: String): Scheme {
      val actual = when (value) {
        "XYZ" -> Scheme.XYZ
        "TMS" -> Scheme.TMS
        else -> throw RuntimeException("Scheme.valueOf does not support [$value]")
      }
      return actual
    }
  }
}
