package unnamed

import com.mapbox.geojson.Feature
import com.mapbox.geojson.Point
import com.welsaza.android.ui.MapFragment
import com.welsaza.android.ui.mapsheet.SpotInfoSheet

/**
 * The second step of the camera-idle query while a spot sheet is open (MapPinsCallback kind 0):
 * gets the spot-info features at the camera centre, after the park pins there. When no park pin
 * sits at the centre and a street segment does, the open sheet follows the camera to that spot.
 */
class MapCallback(
    private val parkFeatures: List<Feature>,
    private val center: Point,
    private val fragment: MapFragment,
    private val kind: Int,
) : (List<Feature>) -> Unit {

    override fun invoke(spotFeatures: List<Feature>) {
        if (!fragment.isAdded || parkFeatures.isNotEmpty() || spotFeatures.isEmpty()) return
        (fragment.activeSheet as? SpotInfoSheet)?.loadSpotAt(center)
    }
}
