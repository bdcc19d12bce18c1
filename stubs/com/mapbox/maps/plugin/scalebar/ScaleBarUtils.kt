// Stand-in for the Mapbox Maps SDK (com.mapbox.maps.plugin.scalebar, not served): the scale bar
// plugin, holding whether it is enabled.
package com.mapbox.maps.plugin.scalebar

import com.mapbox.maps.MapView

class ScaleBarPlugin internal constructor() {
    var enabled = true
}

val MapView.scalebar: ScaleBarPlugin
    get() = getPlugin<ScaleBarPlugin>("MAPBOX_SCALEBAR_PLUGIN_ID") ?: ScaleBarPlugin().also { plugins["MAPBOX_SCALEBAR_PLUGIN_ID"] = it }
