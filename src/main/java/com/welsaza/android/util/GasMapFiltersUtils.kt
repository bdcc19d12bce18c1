/*
 * Keeps the gas map's filters in an activity-scoped ViewModel so that every fragment of an
 * activity sees the same selection. A PrefUtils-backed field stores the last chosen filters, and a
 * newly created ViewModel starts from them, or from REGULAR when nothing is stored. setType
 * updates the observers and the stored copy together.
 */
package com.welsaza.android.util

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.welsaza.android.model.business.GasMapFilters

object GasMapFiltersUtils {
    private fun getViewModel(activity: FragmentActivity): GasMapFiltersViewModel {
        return ViewModelProvider(activity).get(GasMapFiltersViewModel::class.java)
    }

    fun get(activity: FragmentActivity): GasMapFilters {
        return getViewModel(activity).filters.value
    }

    fun observe(fragment: Fragment, observer: Observer<GasMapFilters?>) {
        getViewModel(fragment.requireActivity()).filters.observe(fragment.viewLifecycleOwner, observer)
    }

    fun setType(activity: FragmentActivity, gasType: GasMapFilters.GasType) {
        getViewModel(activity).setGasType(gasType)
    }

    class GasMapFiltersViewModel : ViewModel() {
        /**
         * Read once, when the ViewModel is created, to seed the initial value.
         */
        private var _cachedFilters: GasMapFilters? by PrefUtils.obj<GasMapFilters>("GasMapFiltersUtils.CACHED_FILTERS")
        private val _filters =
            NonNullMutableLiveData(_cachedFilters ?: GasMapFilters(GasMapFilters.GasType.REGULAR))

        fun setGasType(gasType: GasMapFilters.GasType) {
            // Publishes a copy instead of mutating the current object, then stores it so that the
            // next ViewModel restores this gas type.
            _filters.value = _filters.value.copy(gasType)
            _cachedFilters = _filters.value
        }

        val filters: NonNullLiveData<GasMapFilters>
            get() = _filters
    }
}
