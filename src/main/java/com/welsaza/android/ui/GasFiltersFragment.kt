/*
 * Lets the user pick one gas type and stores it only when saveGasType is called. The pick starts
 * from the stored filter and lives in a LiveData while the fragment exists. Each change rechecks
 * the three options so that only the selected one shows as checked.
 */
package com.welsaza.android.ui

import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment

import com.welsaza.android.R
import unnamed.FragmentGasFiltersBinding
import com.welsaza.android.model.business.GasMapFilters
import com.welsaza.android.util.GasMapFiltersUtils
import com.welsaza.android.util.NonNullMutableLiveData
import com.welsaza.android.util.viewBinding

class GasFiltersFragment : Fragment(R.layout.fragment_gas_filters) {

    private val binding: FragmentGasFiltersBinding by viewBinding()

    /**
     * This is created lazily on first use because requireActivity needs the fragment to be
     * attached. Because it lives on the fragment, it keeps an unsaved pick when the view is
     * recreated.
     */
    private val gasTypeLiveData: NonNullMutableLiveData<GasMapFilters.GasType> by lazy {
        NonNullMutableLiveData(GasMapFiltersUtils.get(requireActivity()).type)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.filterRegularText.setOnClickListener { gasTypeLiveData.value = GasMapFilters.GasType.REGULAR }
        binding.filterMidgradeText.setOnClickListener { gasTypeLiveData.value = GasMapFilters.GasType.MIDGRADE }
        binding.filterPremiumText.setOnClickListener { gasTypeLiveData.value = GasMapFilters.GasType.PREMIUM }

        gasTypeLiveData.observe(viewLifecycleOwner, ::onGasTypeChanged)
    }

    private fun onGasTypeChanged(gasType: GasMapFilters.GasType) {
        binding.filterRegularText.isChecked = gasType == GasMapFilters.GasType.REGULAR
        binding.filterMidgradeText.isChecked = gasType == GasMapFilters.GasType.MIDGRADE
        binding.filterPremiumText.isChecked = gasType == GasMapFilters.GasType.PREMIUM
    }

    /**
     * Writes the current pick back to the stored filters, since clicking an option alone saves
     * nothing.
     */
    fun saveGasType() {
        GasMapFiltersUtils.setType(requireActivity(), gasTypeLiveData.value)
    }

}
