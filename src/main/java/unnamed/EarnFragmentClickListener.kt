/*
 * Turns taps on the earn screen into one of nine actions, chosen by the integer code fixed when
 * the listener is built; onClick reads nothing else. Codes 0, 1 and 5 handle location permission,
 * settings and state. Codes 2 and 3 open points pages, and 4, 6 and 7 cover the prize pool, the
 * referral dialog and the share code. Every other code shares the app. The points, referral and
 * share branches also send a tracking event after acting.
 */
package unnamed

import com.welsaza.android.cache.UserCache

import android.content.ClipData
import android.content.ClipboardManager
import android.view.View
import android.widget.Toast
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.welsaza.android.R
import com.welsaza.android.tracking.TrackHelper
import com.welsaza.android.ui.EarnFragment
import com.welsaza.android.util.ChallengesUtils
import com.welsaza.android.util.NavigationUtils
import com.welsaza.android.util.ReferralCodeUtils

class EarnFragmentClickListener(private val fragment: EarnFragment, private val action: Int) : View.OnClickListener {
    override // android.view.View.OnClickListener
    fun onClick(view: View) {
        when (action) {
            // The answer comes back to the fragment as a PermissionsHost.
            0 -> (fragment as PermissionsHost).requestPermissionWithRationale(R.string.rationale_location_permission_title, R.string.rationale_location_permission_challenges_message, "android.permission.ACCESS_FINE_LOCATION")
            1 -> {
                // Ask the system to enable high-accuracy location settings
                val activity = fragment.requireActivity()
                // setAlwaysShow(true) asks for the settings dialog whenever a change is needed.
                val request = LocationSettingsRequest.Builder().addLocationRequest(LocationRequest.create().setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)).setAlwaysShow(true).build()
                // The completion listener gets the settings-check task whether it succeeded or
                // failed, so the adapter receives both outcomes.
                LocationServices.getSettingsClient(activity).checkLocationSettings(request).addOnCompleteListener(AppListenerAdapter(activity, 0))
            }
            2 -> {
                NavigationUtils.openPointsHistoryPage(fragment.requireActivity())
                // The tracked label tells the two points-page branches apart: Balance here,
                // Pending below.
                TrackHelper.earnPointsDetailsClicked("Balance")
            }
            3 -> {
                NavigationUtils.openPendingPointsPage(fragment.requireActivity())
                TrackHelper.earnPointsDetailsClicked("Pending")
            }
            4 -> ChallengesUtils.queryPrizePoolInfo(fragment.requireActivity())
            5 -> fragment.updateLocationState()
            6 -> {
                ReferralCodeUtils.showReferralCodeDialog(fragment.requireActivity())
                TrackHelper.showReferralCodeDialogClicked("Tab")
            }
            7 -> {
                (fragment.requireContext().getSystemService("clipboard") as ClipboardManager).setPrimaryClip(ClipData.newPlainText("WelsaZa share code", UserCache.requireUser.shareCode))
                // The toast confirms the clipboard write and uses the fragment's context, so the
                // fragment must still be attached.
                Toast.makeText(fragment.requireContext(), R.string.share_code_copied_toast, Toast.LENGTH_SHORT).show()
            }
            else -> {
                // Reached by any code outside 0 to 7, including negative codes.
                NavigationUtils.shareApp(fragment.requireActivity())
                TrackHelper.shareButtonClicked("Tab")
            }
        }
    }
}
