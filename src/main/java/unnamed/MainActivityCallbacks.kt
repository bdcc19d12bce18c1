package unnamed

import com.welsaza.android.cache.UserCache

import com.mapbox.common.location.Location
import com.welsaza.android.tracking.TrackHelper
import com.welsaza.android.ui.MainActivity
import com.welsaza.android.util.NavigationUtils
import com.welsaza.android.util.extension.enqueueWithRetry

/**
 * One callback class for several MainActivity events, selected by caseIndex. It always returns
 * Unit.
 */
class MainActivityCallbacks(
    val activity: MainActivity,
    val caseIndex: Int,

    ) : (Any?) -> Any? {


    override fun invoke(p1: Any?): Any? {
        val mainActivity = activity
        when (caseIndex) {
            // A null location does nothing.
            0 -> (p1 as Location?)?.let { location ->
                MapTileUrls.regulations.atLocation(location.longitude, location.latitude).submit(ActionDispatcher3(
                    mainActivity as Any,
                    12
                ))
            }

            1 -> mainActivity.checkPermissions()
            2 -> mainActivity.checkPermissions()
            3 -> NavigationUtils.openCarLocatorPreferences(mainActivity)
            4 -> NavigationUtils.openCarLocatorPreferences(mainActivity)
            5 -> NavigationUtils.openCarLocatorPreferences(mainActivity)
            else -> {
                // The flag is cleared locally before saving, so the saved user carries it.
                // enqueueWithRetry retries the save, and tracking runs without waiting for it.
                UserCache.user().setAvailabilityCelebration(false)
                MapTileUrls.masterApi.saveUser(UserCache.user()).enqueueWithRetry(
                    EventCallback(mainActivity)
                )
                TrackHelper.celebrationModalMuteClicked()
            }

        }

        return UnitResult.VALUE
    }


}
