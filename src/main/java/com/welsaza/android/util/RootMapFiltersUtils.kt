/*
 * Holds the root map filters in a view model scoped to the activity and backed by a stored
 * preference. A new model starts from the last saved filters, or from the parking vertical if none
 * are saved. Callers either read the current value or observe it on a fragment's view lifecycle.
 * setVertical updates the filters, saves them, and then reports them to tracking together with the
 * parking map filters.
 */
package com.welsaza.android.util

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import com.welsaza.android.model.business.RootMapFilters
import com.welsaza.android.model.business.RootMapFilters.Vertical
import com.welsaza.android.tracking.TrackHelper

object RootMapFiltersUtils {

    class RootMapFiltersViewModel() : ViewModel() {
        private var _cachedFilters: RootMapFilters? by PrefUtils.obj<RootMapFilters>(
            "RootMapFiltersUtils.CACHED_FILTERS_2"
        )

        /**
         * The stored value is read only once, when the model is built.
         */
        private val _filters = NonNullMutableLiveData(
            _cachedFilters ?: RootMapFilters(Vertical.PARKING)
        )

        val filters: NonNullLiveData<RootMapFilters>
            get() = _filters

        fun setVertical(vertical: Vertical) {
            // copy replaces only the vertical and keeps every other filter field.
            _filters.value = _filters.value.copy(vertical = vertical)
            // The filters are written back to preferences so the next model starts from them.
            _cachedFilters = _filters.value
        }
    }

    private fun getViewModel(activity: FragmentActivity): RootMapFiltersViewModel {
        return ViewModelProvider(activity)[RootMapFiltersViewModel::class.java]
    }

    fun get(activity: FragmentActivity) = getViewModel(activity).filters.value

    fun observe(fragment: Fragment, observer: Observer<RootMapFilters>) {
        getViewModel(fragment.requireActivity()).filters.observe(fragment.viewLifecycleOwner, observer)
    }

    fun setVertical(activity: FragmentActivity, vertical: Vertical, from: String) {
        val model = getViewModel(activity)
        model.setVertical(vertical)
        // This runs after the update, so tracking receives the new filters.
        TrackHelper.rootMapFilterSaved(
            model.filters.value,
            ParkingMapFiltersUtils.get(activity),
            from
        )
    }
}
