// Stand-in for the Mapbox Maps SDK (com.mapbox.maps, not served).
package com.mapbox.maps.extension.style.layers.properties.generated

enum class Visibility(val value: String) {
    VISIBLE("visible"),
    NONE("none"),
}
