/*
 * Runs one of several MainActivity actions, picked by kind, and always returns Unit. Kind 0 takes
 * a nullable Location and requests regulations for it. Kinds 1 and 2 recheck permissions, and
 * kinds 3 to 5 open the car locator preferences. Any other kind turns off the availability
 * celebration notification setting.
 */
package unnamed

import com.welsaza.android.cache.UserCache

import com.mapbox.common.location.Location
import com.welsaza.android.tracking.TrackHelper
import com.welsaza.android.ui.MainActivity
import com.welsaza.android.util.NavigationUtils
import com.welsaza.android.util.extension.enqueueWithRetry

/**
 * One callback class for several MainActivity events, selected by kind. It always returns
 * Unit.
 */
class MainActivityCallbacks(
    val activity: MainActivity,
    val kind: Int,

    ) : (Any?) -> Any? {


    override fun invoke(p1: Any?): Any? {
        when (kind) {
            // A null location does nothing; longitude is passed before latitude in the request.
            0 -> (p1 as Location?)?.let { location ->
                RESTData.regulationsApi.atLocation(location.longitude, location.latitude).enqueue(AppActionDispatcher3(
                    activity,
                    12
                ))
            }

            1 -> activity.checkPermissions()
            2 -> activity.checkPermissions()
            3 -> NavigationUtils.openCarLocatorPreferences(activity)
            4 -> NavigationUtils.openCarLocatorPreferences(activity)
            5 -> NavigationUtils.openCarLocatorPreferences(activity)
            else -> {
                // The flag is turned off in UserCache before the settings are uploaded with retry;
                // the upload result goes to ActivityToastCallback, and then the mute click is
                // tracked.
                UserCache.getNotificationSettings().availabilityCelebration = false
                RESTData.masterApi.updateNotificationSettings(UserCache.getNotificationSettings()).enqueueWithRetry(
                    ActivityToastCallback(activity)
                )
                TrackHelper.celebrationModalMuteClicked()
            }

        }

        return Unit
    }


}
