// Stand-in for the Mapbox Maps SDK (com.mapbox.maps.plugin.compass, not served): the compass
// plugin, holding whether it is enabled.
package com.mapbox.maps.plugin.compass

import com.mapbox.maps.MapView

class CompassPlugin internal constructor() {
    var enabled = true
}

val MapView.compass: CompassPlugin
    get() = getPlugin<CompassPlugin>("MAPBOX_COMPASS_PLUGIN_ID") ?: CompassPlugin().also { plugins["MAPBOX_COMPASS_PLUGIN_ID"] = it }
