/*
 * Handles clicks on the map screen's controls, with the action number fixed at construction
 * choosing the behavior. The behaviors are recentering, leaving driving mode, opening or clearing
 * place search, updating parking filters, prompting for location settings, resetting the camera
 * rotation, showing the active park, and starting driving mode. Every branch works directly on the
 * MapFragment's binding views, its mapboxHelper and shared fields such as drivingMode and
 * searchPending. Several branches also send a TrackHelper event. Each branch returns straight
 * after its work, so exactly one behavior runs per click.
 */
package unnamed

import android.view.View
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsResponse
import com.google.android.gms.tasks.OnCompleteListener
import com.mapbox.maps.CameraOptions
import com.mapbox.maps.plugin.animation.camera
import com.welsaza.android.tracking.TrackHelper
import com.welsaza.android.ui.MapFragment
import com.welsaza.android.ui.mapsheet.RecommendationsSheet
import com.welsaza.android.util.ActiveParkUtils
import com.welsaza.android.util.CameraUtils
import com.welsaza.android.util.NavigationUtils
import com.welsaza.android.util.ParkingMapFiltersUtils
import com.welsaza.android.util.RecommendationsUtils
import com.welsaza.android.util.RootMapFiltersUtils
import com.welsaza.android.util.extension.fadeIn
import com.welsaza.android.util.extension.fadeOut

class MapFragmentClickListener(
    @JvmField val fragment: MapFragment,
    @JvmField val action: Int
) : View.OnClickListener {
    @Suppress("UNCHECKED_CAST")
    override fun onClick(view: View) {
        when (action) {
            // Recenter clears the current selection and turns camera tracking back on. It then
            // hides the recenter button, because the map is following again.
            0 -> {
                fragment.dismissSelection()
                fragment.mapboxHelper.setTrackingEnabled(true)
                fragment.binding.recenterButton.fadeOut()
                TrackHelper.drivingModeRecenterClicked()
                return
            }
            1 -> {
                // Exit runs only while the camera is following and no style load is pending.
                // Setting navigationStyleLoading below blocks repeated taps from starting a second
                // style load until the flag is reset.
                if (fragment.mapboxHelper.isFollowing && !fragment.navigationStyleLoading) {
                    if (ActiveParkUtils.getActivePark(fragment) != null) {
                        val parkButton = fragment.binding.parkButton
                        // The park button is touched only when an active park exists and the
                        // button is not already visible.
                        if (parkButton.visibility != View.VISIBLE) {
                            fragment.binding.parkButton.show()
                        }
                    }
                    fragment.binding.locateUserButton.show()
                    fragment.binding.exitDrivingButton.fadeOut()
                    fragment.binding.recenterButton.fadeOut()
                    fragment.navigationStyleLoading = true
                    fragment.mapboxHelper.loadStyle(fragment.mapStyleUrl, MapFragmentAction(fragment, 4))
                    fragment.drivingMode = false
                    // The !! requires verticalBeforeDriving to be non-null at this point. If it is
                    // null, this line throws after the style load has already been started.
                    RootMapFiltersUtils.setVertical(fragment.requireActivity(), fragment.verticalBeforeDriving!!, "Driving Mode - Exit")
                }
                // Logged on every tap, including taps that the check above ignores.
                TrackHelper.drivingModeExitClicked()
                return
            }
            2 -> {
                val pendingSegmentId = fragment.pendingSegmentId
                val pendingCount = fragment.pendingCount
                // The camera state may be null, in which case a null center is passed to the search
                // page.
                val center = CameraUtils.get(fragment.requireActivity())?.cameraState?.center
                NavigationUtils.openPlaceSearchPage(
                    fragment,
                    pendingSegmentId,
                    pendingCount,
                    center,
                    true
                )
                TrackHelper.searchClicked()
                return
            }
            3 -> {
                // Resets every piece of search state in turn: the chosen place and point, the text
                // field, the place source on the map and the stored recommendations. Finally it
                // marks that no search is pending.
                fragment.selectedPlace = null
                fragment.searchPoint = null
                fragment.binding.placeSearchText.setText(null)
                fragment.mapboxHelper.clearSource(ReferenceHolder.reference.mapSettings.placeSource.url)
                RecommendationsUtils.clearRecommendations(fragment.requireActivity())
                (fragment.activeSheet as? RecommendationsSheet)?.address?.setValue(null)
                fragment.binding.backToRecommendationsButton.fadeOut()
                fragment.searchPending = false
                return
            }
            4 -> {
                // Branches 4 and 5 differ only in the monthly flag. Both send the same filter
                // tracking event with the string "Map".
                ParkingMapFiltersUtils.update(
                    fragment.requireActivity(),
                    monthly = false
                )
                TrackHelper.filterOfferClicked("Map")
                return
            }
            5 -> {
                ParkingMapFiltersUtils.update(
                    fragment.requireActivity(),
                    monthly = true
                )
                TrackHelper.filterOfferClicked("Map")
                return
            }
            6 -> {
                // Dialog branches 6, 9, 10, 11 and 12 each pass the same string "Map" that the
                // filter tracking calls use.
                ParkingMapFiltersUtils.showDateDialog(fragment.requireActivity(), "Map")
                return
            }
            7 -> {
                val activity = fragment.requireActivity()
                // setAlwaysShow(true) shows the settings prompt without a "never" choice, and the
                // outcome goes to AppListenerAdapter's completion handler.
                LocationServices.getSettingsClient(activity)
                    .checkLocationSettings(
                        LocationSettingsRequest.Builder()
                            .addLocationRequest(
                                LocationRequest.create().setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
                            )
                            .setAlwaysShow(true)
                            .build()
                    )
                    .addOnCompleteListener(AppListenerAdapter(activity, 0) as OnCompleteListener<LocationSettingsResponse>)
                return
            }
            8 -> {
                fragment.startDrivingMode()
                return
            }
            9 -> {
                ParkingMapFiltersUtils.showDurationDialog(fragment.requireActivity(), "Map")
                return
            }
            10 -> {
                ParkingMapFiltersUtils.showPriceDialog(fragment.requireActivity(), "Map")
                return
            }
            11 -> {
                ParkingMapFiltersUtils.showTypeDialog(fragment.requireActivity(), "Map")
                return
            }
            12 -> {
                ParkingMapFiltersUtils.showMonthlyTypeDialog(fragment.requireActivity(), "Map")
                return
            }
            13 -> {
                val mapView = fragment.mapboxHelper.mapView
                // Eases the camera back to bearing 0 and pitch 0 while keeping the current center.
                // Only the rotation and tilt change.
                val cameraPlugin = mapView.camera
                val options = CameraOptions.Builder()
                    .center(mapView.getMapboxMap().cameraState.center)
                    .bearing(0.0)
                    .pitch(0.0)
                    .build()
                // The remaining animation arguments keep their defaults
                cameraPlugin.easeTo(options)
                // The compass is hidden once the camera is reset. The recenter button comes back
                // only if the helper is still following.
                fragment.binding.compassButton.hide()
                if (fragment.mapboxHelper.isFollowing) {
                    fragment.binding.recenterButton.fadeIn()
                    return
                }
                return
            }
            14 -> {
                // Without an active park the tap does nothing. Otherwise the park is shown, the
                // locate button is reset and the camera moves to the park's point.
                val park = ActiveParkUtils.getActivePark(fragment)
                if (park != null) {
                    fragment.showActivePark()
                    fragment.resetLocateButton()
                    fragment.mapboxHelper.moveTo(park.point)
                    TrackHelper.carIconClick(true)
                    return
                }
                return
            }
            else -> {
                // Reached for any action not listed, including negative values, and behaves the
                // same as action 8.
                fragment.startDrivingMode()
                return
            }
        }
    }
}
