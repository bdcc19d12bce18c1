// Stand-in for the Mapbox Maps SDK (com.mapbox.common, not served).
package com.mapbox.common

fun interface Cancelable {
    fun cancel()
}
