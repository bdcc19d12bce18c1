/*
 * Bottom-sheet content for edit mode, where the user saves the car's location. The host set
 * through mapFragmentHost serves both as a MapFragment for camera and edit-mode calls and as a
 * ParkHost that hears when a new park succeeds. saveLocation moves an existing active park or
 * creates a new one.
 */
package com.welsaza.android.ui.mapsheet

import android.os.Bundle
import android.view.View
import com.mapbox.geojson.Point
import com.welsaza.android.R
import com.welsaza.android.tracking.TrackHelper
import com.welsaza.android.ui.MapFragment
import com.welsaza.android.util.ActiveParkUtils
import com.welsaza.android.util.CameraUtils
import com.welsaza.android.util.SpotInfoUtils
import com.welsaza.android.util.viewBinding
import unnamed.ParkHost
import unnamed.SaveLocationObserver
import unnamed.SheetHost
import unnamed.SheetSaveLocationBinding

class SaveLocationSheet : AbstractMapSheet(R.layout.sheet_save_location) {
    val binding by viewBinding<SheetSaveLocationBinding>()
    override val isDraggable = false

    override var mapFragmentHost: SheetHost?
        get() = mapFragment
        set(value) {
            // The host must be both a MapFragment and a ParkHost; a null host fails
            // the second cast.
            mapFragment = value as MapFragment?
            saveLocationListener = value as ParkHost
        }

    private var mapFragment: MapFragment? = null
    lateinit var saveLocationListener: ParkHost

    override fun onSlide(slideOffset: Float) = Unit
    override fun onStateChanged(newState: Int) = Unit

    fun saveLocation(carPosition: Point) {
        // Skipped when detached or after the state has been saved; requireActivity() would throw
        // when detached.
        if (!isAdded || isStateSaved) return
        // An active park is moved to the new point; only a new park calls onParked on success.
        if (ActiveParkUtils.getActivePark(this) != null) {
            ActiveParkUtils.updateActiveParkLocation(requireActivity(), carPosition)
        } else {
            ActiveParkUtils.park(
                requireActivity(),
                carPosition.longitude(),
                carPosition.latitude(),
                onSuccess = saveLocationListener::onParked
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        CameraUtils.observe(this) { mapFragment?.matchCurrentCameraWithSavedLocationTarget() }
        SpotInfoUtils.observeSpotInfoState(this, SaveLocationObserver(this, 0)::onChanged)
        ActiveParkUtils.observeActiveParkState(this, SaveLocationObserver(this, 1)::onChanged)
        binding.cancelButton.setOnClickListener { mapFragment?.exitEditMode() }
        setHideable(false)
    }

    override fun handleBackPress(): Boolean {
        // While the sheet is visible, back leaves edit mode through the host and is consumed; a
        // hidden sheet lets the press through.
        if (!isHidden) {
            (saveLocationListener as MapFragment).exitEditMode()
            TrackHelper.carLocatorSheetEditCancelClicked()
            return true
        }
        return false
    }
}
