/*
 * Onboarding content for the map's bottom sheet. Its two buttons start driving mode or edit mode
 * on the host MapFragment, which is held in this class's own field behind the overridden
 * mapFragmentHost.
 */
package com.welsaza.android.ui.mapsheet

import android.os.Bundle
import android.view.View
import com.welsaza.android.R
import com.welsaza.android.tracking.TrackHelper
import com.welsaza.android.ui.MapFragment
import com.welsaza.android.util.viewBinding
import unnamed.LayoutChangeListener
import unnamed.SheetHost
import unnamed.SheetOnboardingBinding

class OnboardingSheet : AbstractMapSheet(R.layout.sheet_onboarding) {
    val binding by viewBinding<SheetOnboardingBinding>()
    /**
     * With no drag, a back press on the expanded sheet hides it instead of collapsing it.
     */
    override val isDraggable = false

    override var mapFragmentHost: SheetHost?
        get() = mapFragment
        set(value) {
            mapFragment = value as MapFragment?
        }

    private var mapFragment: MapFragment? = null

    override fun onSlide(slideOffset: Float) = Unit
    override fun onStateChanged(newState: Int) = Unit

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Not hideable, so a back press on the collapsed sheet is not consumed.
        setHideable(false)
        binding.findParkingButton.setOnClickListener { if (isAdded) mapFragment?.startDrivingMode() }
        binding.saveLocationButton.setText(R.string.onboarding_pib_save_location)
        binding.saveLocationButton.setOnClickListener { mapFragment?.startEditMode() }
        view.addOnLayoutChangeListener(LayoutChangeListener(this, 4))
        TrackHelper.onboardingSheetView()
    }
}
