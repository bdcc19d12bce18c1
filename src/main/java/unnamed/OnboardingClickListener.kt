/*
 * Handles taps on the onboarding sheet's two entries, choosing the action by mode. Mode 0 resets
 * the parking map filters and opens place search anchored at the centre of the search field and
 * the current camera centre, then records tracking events. Every other mode opens the
 * save-location sheet and records a car locator event.
 */
package unnamed

import android.graphics.Point
import android.view.View
import com.mapbox.maps.CameraState
import com.welsaza.android.tracking.TrackHelper
import com.welsaza.android.ui.MapFragment
import com.welsaza.android.ui.mapsheet.AbstractMapSheet
import com.welsaza.android.ui.mapsheet.OnboardingSheet
import com.welsaza.android.ui.mapsheet.SaveLocationSheet
import com.welsaza.android.util.NavigationUtils
import com.welsaza.android.util.ParkingMapFiltersUtils

class OnboardingClickListener(
    @JvmField val sheet: OnboardingSheet,
    @JvmField val mode: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (mode) {
            0 -> {
                val sheetConstants = OnboardingSheet.sheetConstants
                val v: MapFragment = sheet.mapFragment2
                // Resets the parking filters on the hosting activity, passing false for every flag
                // and null for every optional value, before the search page opens.
                ParkingMapFiltersUtils.`update$default`(
                    ParkingMapFiltersUtils.INSTANCE,
                    v.requireActivity(),
                    false,
                    false,
                    false,
                    false,
                    false,
                    false,
                    null,
                    null,
                    null,
                    null,
                    2030,
                    null
                )
                val placeSearchText = v.getBinding34().placeSearchText
                // getLocationOnScreen fills this with the view's top-left corner in screen pixels;
                // adding half the size gives its centre, e.g. left 40 and width 300 give x 190.
                val location = IntArray(2)
                placeSearchText.getLocationOnScreen(location)
                val left = location[0]
                val centerX = placeSearchText.width / 2 + left
                val top = location[1]
                val centerY = placeSearchText.height / 2 + top
                val point = Point(centerX, centerY)
                val x = point.x
                val y = point.y
                val mapboxHelper = v.mapboxHelper
                val state: CameraState? = mapboxHelper.cameraState()
                // The camera centre is passed as null when cameraState() returns null.
                NavigationUtils.openPlaceSearchPage(
                    v,
                    x,
                    y,
                    state?.center,
                    true
                )
                val helper = TrackHelper
                helper.searchClicked()
                val abstractSheet: AbstractMapSheet? = v.currentMapSheet()
                // Only a sheet that is currently shown is told that search opened; with none shown
                // the call is skipped.
                abstractSheet?.onPlaceSearchOpened(null)
                helper.onboardingSheetClicked("Parking")
            }
            else -> {
                val sheetConstants = OnboardingSheet.sheetConstants
                val v: MapFragment = sheet.mapFragment2
                // Checking the current sheet first keeps a tap from reopening a save-location
                // sheet that is already shown.
                if (v.currentMapSheet() !is SaveLocationSheet) {
                    v.showSaveLocationSheet()
                }
                TrackHelper.onboardingSheetClicked("Car Locator")
            }
        }
    }
}
