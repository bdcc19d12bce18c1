package com.welsaza.android.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import databinding.DialogMapLayersBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.welsaza.android.R
import com.welsaza.android.model.business.MapFilters
import com.welsaza.android.util.PurchasesUtils
import helpers.BindingViewProvider
import helpers.RegulationsSettings
import helpers.ViewBindingDelegate

class MapLayersDialogFragment : BottomSheetDialogFragment() {

    private val binding: DialogMapLayersBinding by ViewBindingDelegate(BindingViewProvider(this), DialogMapLayersBinding::class.java)

    /**
     * The layout is inflated here, and the binding delegate reads its views from this root.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_map_layers, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.toolbar.setNavigationOnClickListener {
            dismiss()
        }

        // Each entitlement change replaces the click listeners. In the entitled branch the lock
        // listener stays, but the lock is GONE, so it gets no clicks.
        PurchasesUtils.observeActiveEntitlement(this) { updateAvailabilityControls(it) }

        RegulationsSettings.observeFilters(this) { applyFilters(it) }

        binding.regulationsButton.setOnClickListener {
            // Regulations and availability are exclusive layers, so picking regulations switches
            // availability off.
            RegulationsSettings.setAvailability(requireActivity(), false)
        }
    }

    private fun updateAvailabilityControls(active: PurchasesUtils.ActiveEntitlement?) {
        if (active?.entitlement?.availability == true) {
            binding.availabilityButton.setOnClickListener {
                RegulationsSettings.setAvailability(requireActivity(), true)
            }
            binding.availabilityLockImage.visibility = View.GONE
        } else {
            binding.availabilityButton.setOnClickListener {
                // The upsell is passed dismiss() so this sheet can be dismissed from the upsell
                // flow.
                PurchasesUtils.showUpsell(requireActivity(), "Map", this@MapLayersDialogFragment::dismiss)
            }
            binding.availabilityLockImage.setOnClickListener {
                PurchasesUtils.showUpsell(requireActivity(), "Map", this@MapLayersDialogFragment::dismiss)
            }
            binding.availabilityLockImage.visibility = View.VISIBLE
        }
    }

    private fun applyFilters(filters: MapFilters) {
        // Exactly one of the two checkbox/text pairs is checked, depending on
        // filters.availability.
        binding.availabilityCheckBox.isChecked = filters.availability
        binding.availabilityText.isChecked = filters.availability
        binding.regulationsCheckBox.isChecked = !filters.availability
        binding.regulationsText.isChecked = !filters.availability
    }

    companion object {
        fun newInstance() = MapLayersDialogFragment()
    }
}
