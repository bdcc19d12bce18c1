/*
 * Runs one of two map actions chosen by kind. Kind 0 turns on follow mode at once. Any other kind
 * shows the celebration dialog for the active park.
 */
package unnamed

import com.welsaza.android.model.business.Park
import com.welsaza.android.ui.MapFragment
import com.welsaza.android.util.ActiveParkUtils
import com.welsaza.android.util.NavigationUtils

class MapFragmentCallback(
    @JvmField val mapFragment: MapFragment,
    @JvmField val kind: Int
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> {
                mapFragment.enableFollowMode()
            }
            else -> {
                // isAdded guards requireActivity, which would throw on a detached fragment; with
                // no active park nothing is shown.
                if (mapFragment.isAdded) {
                    val activePark: Park? = ActiveParkUtils.getActivePark(mapFragment)
                    if (activePark != null) {
                        NavigationUtils.showCelebrationDialog(mapFragment.requireActivity(), activePark)
                    }
                }
            }
        }
    }
}
