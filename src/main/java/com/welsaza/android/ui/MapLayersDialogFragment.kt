/*
 * Shows a bottom sheet that switches the parking map between an availability layer and a
 * regulations layer. Two observers, both tied to this fragment, drive the view. The subscription
 * observer decides whether tapping the availability row applies that layer or opens the upsell.
 * The filter observer keeps both rows' check state in line with the current filters.
 */
package com.welsaza.android.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import unnamed.DialogMapLayersBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.welsaza.android.R
import com.welsaza.android.model.business.ParkingMapFilters
import com.welsaza.android.util.ParkingMapFiltersUtils
import com.welsaza.android.util.PurchasesUtils
import com.welsaza.android.util.viewBinding

class MapLayersDialogFragment : BottomSheetDialogFragment() {

    private val binding: DialogMapLayersBinding by viewBinding()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_map_layers, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.toolbar.setNavigationOnClickListener {
            dismiss()
        }

        // Runs again on each subscription emission, and setOnClickListener replaces any earlier
        // listener, so the newest subscription state decides what the availability row does.
        PurchasesUtils.observeSubscription(this) { updateAvailabilityControls(it) }

        ParkingMapFiltersUtils.observe(this) { applyFilters(it) }

        binding.regulationsButton.setOnClickListener {
            // The regulations layer has no flag of its own; choosing it means setting availability
            // to false.
            ParkingMapFiltersUtils.update(requireActivity(), availability = false)
        }
    }

    private fun updateAvailabilityControls(active: PurchasesUtils.Subscription?) {
        // A null subscription or a null entitlement counts as not entitled, so the row falls
        // through to the upsell branch.
        if (active?.entitlement?.availability == true) {
            binding.availabilityButton.setOnClickListener {
                ParkingMapFiltersUtils.update(requireActivity(), availability = true)
            }
            binding.availabilityLockImage.visibility = View.GONE
        } else {
            binding.availabilityButton.setOnClickListener {
                PurchasesUtils.showAvailabilityUpsell(requireActivity(), "Map")
            }
            binding.availabilityLockImage.setOnClickListener {
                PurchasesUtils.showAvailabilityUpsell(requireActivity(), "Map")
            }
            binding.availabilityLockImage.visibility = View.VISIBLE
        }
    }

    /**
     * Both rows come from one boolean, so exactly one layer appears checked; for example,
     * availability = true checks the availability box and text and unchecks the regulations pair.
     */
    private fun applyFilters(filters: ParkingMapFilters) {
        binding.availabilityCheckBox.isChecked = filters.availability
        binding.availabilityText.isChecked = filters.availability
        binding.regulationsCheckBox.isChecked = !filters.availability
        binding.regulationsText.isChecked = !filters.availability
    }

    companion object {
        fun newInstance() = MapLayersDialogFragment()
    }
}
