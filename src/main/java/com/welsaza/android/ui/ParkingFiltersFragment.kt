/*
 * Edits the parking map filters in a panel with a transient tab and a monthly tab, switched
 * through filtersLiveData. The switches and sliders start from ParkingMapFiltersUtils.get. The
 * date and duration rows open dialogs tagged "Search". Both sliders treat their maximum as no
 * price limit and pass null to priceSummary. Here they only refresh their own summary text, while
 * the switches also follow later filter updates.
 */
package com.welsaza.android.ui

import android.os.Bundle
import android.view.View

import androidx.core.view.isVisible
import androidx.fragment.app.Fragment

import com.welsaza.android.R
import unnamed.FragmentParkingFiltersBinding
import com.welsaza.android.util.FormatUtils
import com.welsaza.android.util.NonNullMutableLiveData
import com.welsaza.android.util.ParkingMapFiltersUtils
import com.welsaza.android.util.viewBinding
import unnamed.FragmentThunk
import unnamed.ObserverAdapter

class ParkingFiltersFragment : Fragment(R.layout.fragment_parking_filters) {

    val binding by viewBinding<FragmentParkingFiltersBinding>()

    /**
     * false shows the transient filters and true shows the monthly ones; it starts on the map
     * filters' monthly choice.
     */
    val filtersLiveData: NonNullMutableLiveData<Boolean> by lazy(FragmentThunk(this, 7))

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        binding.filterTransientText.setOnClickListener {
            filtersLiveData.value = false
        }

        binding.filterMonthlyText.setOnClickListener {
            filtersLiveData.value = true
        }

        val filters = ParkingMapFiltersUtils.get(requireActivity())

        binding.fromItem.setOnClickListener {
            ParkingMapFiltersUtils.showDateDialog(requireActivity(), "Search")
        }

        binding.durationItem.setOnClickListener {
            ParkingMapFiltersUtils.showDurationDialog(requireActivity(), "Search")
        }

        // The transient slider runs from 0 to 40 and its progress is the price itself. A null
        // price starts at max and reads as no limit. For example, a price of 15 sets progress 15
        // and summarizes 15.
        binding.transientPriceItem.max = 40
        binding.transientPriceItem.progress = filters.price ?: binding.transientPriceItem.max
        binding.transientPriceItem.text = FormatUtils.priceSummary(
            requireContext(),
            if (binding.transientPriceItem.progress != binding.transientPriceItem.max) {
                binding.transientPriceItem.progress
            } else {
                null
            },
        )
        // Only user drags refresh the text. Moves made in code, such as the initial setup, do not.
        binding.transientPriceItem.setOnProgressChangedListener { seekBar, progress, fromUser ->
            if (fromUser) {
                binding.transientPriceItem.text = FormatUtils.priceSummary(
                    requireContext(),
                    if (progress != seekBar.max) {
                        progress
                    } else {
                        null
                    },
                )
            }
        }

        binding.typeFreeSwitch.isChecked = filters.free
        binding.typeMetersSwitch.isChecked = filters.meters
        binding.typeGaragesSwitch.isChecked = filters.garages

        binding.anyTimeSwitch.isChecked = filters.monthlyAnyTimeAccess
        binding.partTimeSwitch.isChecked = filters.monthlyPartTimeAccess
        binding.monthlyPriceItem.max = 40
        // Monthly price steps are 10 apart, starting at 100.
        binding.monthlyPriceItem.progress = filters.monthlyPrice?.let { (it - 100) / 10 }
            ?: binding.monthlyPriceItem.max
        binding.monthlyPriceItem.text = FormatUtils.priceSummary(
            requireContext(),
            if (binding.monthlyPriceItem.progress != binding.monthlyPriceItem.max) {
                100 + 10 * binding.monthlyPriceItem.progress
            } else {
                null
            },
        )
        binding.monthlyPriceItem.setOnProgressChangedListener { seekBar, progress, fromUser ->
            if (fromUser) {
                binding.monthlyPriceItem.text = FormatUtils.priceSummary(
                    requireContext(),
                    if (progress != seekBar.max) {
                        100 + 10 * progress
                    } else {
                        null
                    },
                )
            }
        }

        // Runs at once with the current value, then on each tab tap, so the right section is shown
        // from the start.
        filtersLiveData.observe(
            viewLifecycleOwner,
            ::onMonthlyChanged,
        )

        // The From and Duration rows show the map filters' start time and duration.
        ParkingMapFiltersUtils.observe(this, ObserverAdapter(this, 20))

        // Of the rest, only the switches follow later filter changes. The sliders and the selected
        // tab are left as they are.
        ParkingMapFiltersUtils.observe(this) { updated ->
            binding.typeFreeSwitch.isChecked = updated.free
            binding.typeMetersSwitch.isChecked = updated.meters
            binding.typeGaragesSwitch.isChecked = updated.garages

            binding.anyTimeSwitch.isChecked = updated.monthlyAnyTimeAccess
            binding.partTimeSwitch.isChecked = updated.monthlyPartTimeAccess
        }
    }

    /**
     * The two tabs and the two sections are always set as opposites, so exactly one tab is marked
     * active and one section is visible.
     */
    private fun onMonthlyChanged(monthly: Boolean) {
        binding.filterMonthlyText.isActivated = monthly
        binding.monthlyLayout.isVisible = monthly
        binding.filterTransientText.isActivated = !monthly
        binding.transientLayout.isVisible = !monthly
    }
}
