/*
 * Searches for points of interest near the device's last known location through the places API.
 * The result is shared through a view model scoped to the activity. Observers are bound to the
 * fragment's view lifecycle and receive null states as they are. fetchNearbyVenues marks the state
 * as loading before the location lookup, then either clears the state or runs the search.
 */
package com.welsaza.android.util

import unnamed.RESTData
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.mapbox.common.location.Location
import com.welsaza.android.R
import com.welsaza.android.model.ws.ErrorResponse
import com.welsaza.android.model.ws.PoiSearchResponse
import com.welsaza.android.model.ws.QueryState
import com.welsaza.android.model.ws.QueryStateViewModel
import com.welsaza.android.model.ws.maybeResult

object PoiUtils {
    class NearbyVenuesViewModel : QueryStateViewModel<PoiSearchResponse>()

    private fun getNearbyVenuesViewModel(activity: FragmentActivity) =
        ViewModelProvider(activity)[NearbyVenuesViewModel::class.java]

    fun observeNearbyVenues(fragment: Fragment,
                            observer: Observer<QueryState<PoiSearchResponse>?>) {
        getNearbyVenuesViewModel(fragment.requireActivity())
            .queryState.observe(fragment.viewLifecycleOwner, observer)
    }

    fun fetchNearbyVenues(activity: FragmentActivity) {
        val model = getNearbyVenuesViewModel(activity)
        // Switches to loading before the asynchronous location lookup, carrying over whatever
        // maybeResult() takes from the current state.
        model.setLoading(model.queryState.value.maybeResult())
        LocationUtils.getLastLocation(activity) { location: Location? ->
            if (location == null) {
                // Without a location the state is cleared, so it does not stay in loading.
                model.clear()
                return@getLastLocation
            }
            model.execute(
                RESTData.placesApi.searchPois(
                    near = "${location.longitude},${location.latitude}"
                ),
                ErrorResponse(
                    activity.getString(R.string.booking_search_event_nearby_error),
                    activity.getString(R.string.error_no_internet)
                ),
                null,
                null
            )
        }
    }
}
