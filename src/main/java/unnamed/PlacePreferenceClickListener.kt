/*
 * Handles clicks on the place preference screen, with one action per caseIndex. Index 0 pops the
 * back stack, and 1 deals with the fine location permission. Index 2 opens place search with the
 * fragment's request code and map padding, and 3 moves the map to the user. Any other index asks
 * Google Play services to check the location settings.
 */
package unnamed

import android.Manifest
import android.view.View
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.welsaza.android.R
import com.welsaza.android.ui.preference.PlacePreferenceFragment
import com.welsaza.android.util.NavigationUtils

class PlacePreferenceClickListener(
    val fragment: PlacePreferenceFragment,
    val caseIndex: Int,
) :
    View.OnClickListener {
    override fun onClick(view: View) {
        when (caseIndex) {
            0 -> this.fragment.requireActivity().supportFragmentManager.popBackStack()
            // When no rationale should be shown, the permission is requested with the location
            // rationale texts and request code 24; otherwise the map moves straight to the user's
            // location.
            1 -> if (!PermissionUtils.shouldShowRationale(
                    fragment,
                    Manifest.permission.ACCESS_FINE_LOCATION
                )
            ) {
                PermissionUtils.requestPermission(
                    R.string.rationale_location_permission_title,
                    R.string.rationale_location_permission_map_message,
                    24,
                    fragment,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    null
                )
            } else {

                val helper = fragment.mapboxHelper
                helper.moveToUserLocation()
            }

            2 -> NavigationUtils.openPlaceSearchPage(
                fragment,
                fragment.mapRequestCode,
                fragment.mapPadding
            )

            3 -> {
                val helper = fragment.mapboxHelper
                helper.moveToUserLocation()
            }

            else -> {
                val act = fragment.requireActivity()

                // A single location request is checked with setAlwaysShow(true); the outcome of
                // the asynchronous task goes to LocationSettingsCompleteListener with the activity
                // and kind 0.
                val settingsRequest = LocationSettingsRequest.Builder()
                    .addLocationRequest(LocationRequest.create().setPriority(100))
                    .setAlwaysShow(true)
                    .build()

                val client = LocationServices.getSettingsClient(act)
                val task = client.checkLocationSettings(settingsRequest)
                task.addOnCompleteListener(LocationSettingsCompleteListener(act, 0))
            }
        }
    }
}
