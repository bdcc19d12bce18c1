/*
 * Fetches fuel recommendations near a point or place and exposes the result held in an
 * activity-scoped FuelRecommendationsViewModel. Both fetch overloads store the request source and
 * point in shared object fields. They then build hashed query parameters and hand the API call to
 * the view model's execute along with a default error response. init must run before any fetch,
 * because that error response is a lateinit set there. The read helpers inspect the current query
 * state and return results only when it is Success.
 */
package com.welsaza.android.util

import unnamed.RESTData
import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.mapbox.geojson.Feature
import com.mapbox.geojson.Point
import com.welsaza.android.R
import com.welsaza.android.model.business.FuelRecommendation
import com.welsaza.android.model.business.Place
import com.welsaza.android.model.ws.ErrorResponse
import com.welsaza.android.model.ws.FuelRecommendations
import com.welsaza.android.model.ws.QueryState
import com.welsaza.android.model.ws.QueryStateViewModel
import com.welsaza.android.cache.UserCache

object FuelRecommendationsUtils {
    /**
     * Object-wide state that every fetch overwrites, so it reflects only the latest request.
     */
    var requestSource = "Map"
    /**
     * Set by each fetch; reading it before the first fetch throws
     * UninitializedPropertyAccessException.
     */
    lateinit var requestPoint: Point
    private lateinit var defaultRecommendationsErrorResponse: ErrorResponse

    /**
     * Keyed on the activity, this returns the same instance to all of that activity's fragments,
     * so fetches, reads and observers share one query state.
     */
    private fun getViewModel(activity: FragmentActivity): FuelRecommendationsViewModel {
        return ViewModelProvider(activity).get(FuelRecommendationsViewModel::class.java)
    }

    private fun newQueryParams(
        longitude: Double,
        latitude: Double,
        fuelType: String
    ): Map<String, String> {
        // The hash input concatenates the user hash prefix, fuel type, longitude and then latitude
        // as Double strings. For example, "diesel" at 13.4, 52.5 appends "diesel13.452.5", which
        // uses the same values that are sent as lng and lat.
        return mapOf(
            "fuel_type" to fuelType,
            "lng" to longitude.toString(),
            "lat" to latitude.toString(),
            "hash" to AuthUtils.sha512(UserCache.hashPrefix() + fuelType + longitude + latitude),
        )
    }

    /**
     * The fuel type comes from the activity's current map filter, not from a parameter.
     */
    fun fetchRecommendations(activity: FragmentActivity, latLng: Point, requestSource: String) {
        this.requestSource = requestSource
        requestPoint = latLng
        getViewModel(activity).execute(
            RESTData.api.getRecommendations(
                newQueryParams(latLng.longitude(), latLng.latitude(),
                    GasMapFiltersUtils.get(activity).typeName
                )
            ),
            defaultRecommendationsErrorResponse,
            null,
            null
        )
    }

    /**
     * Behaves the same as the Point overload, with requestPoint built from the place's lng and
     * lat.
     */
    fun fetchRecommendations(activity: FragmentActivity, place: Place, requestSource: String) {
        this.requestSource = requestSource
        requestPoint = Point.fromLngLat(place.lng, place.lat)
        getViewModel(activity).execute(
            RESTData.api.getRecommendations(
                newQueryParams(
                    place.lng, place.lat,
                    GasMapFiltersUtils.get(activity).typeName
                )
            ),
            defaultRecommendationsErrorResponse,
            null,
            null
        )
    }

    fun clearRecommendations(activity: FragmentActivity) {
        (getViewModel(activity)).clear()
    }

    fun getRecommendations(activity: FragmentActivity): QueryState<FuelRecommendations>? {
        return (getViewModel(activity)).queryState.value
    }

    /**
     * The cast lets the observer receive nullable state. Observation follows the fragment's view
     * lifecycle, so this must be called after the view exists, or viewLifecycleOwner throws.
     */
    fun observeRecommendations(
        fragment: Fragment,
        observer: Observer<QueryState<FuelRecommendations>>
    ) {
        (getViewModel(fragment.requireActivity())).queryState
            .observe(fragment.viewLifecycleOwner, observer as Observer<in QueryState<FuelRecommendations>?>)
    }

    fun hasRecommendations(activity: FragmentActivity): Boolean {
        val state = (getViewModel(activity)).queryState.value

        // Loading, failed, cleared and empty-success states all return false.
        return (state is QueryState.Success && state.result.results.isNotEmpty())
    }

    fun getRecommendation(activity: FragmentActivity, id: Int): FuelRecommendation? {
        val state = (getViewModel(activity)).queryState.value
        if (state is QueryState.Success) {
            // Returns the first match by id, so any later duplicates are ignored.
            return state.result.results.firstOrNull { it.id == id }
        }

        return null
    }

    /**
     * Returns an empty list when features exist but none match, and null when the state is not
     * Success or features is null.
     */
    fun getFeatures(activity: FragmentActivity, id: Int): List<Feature>? {
        val state = (getViewModel(activity)).queryState.value

        if (state is QueryState.Success) {
            val features = state.result.features
            if (features != null) {
                val chosenFeatures = ArrayList<Feature>()
                for (feature in features) {
                    // Feature ids are strings, so id 7 matches only a feature whose id is "7".
                    if (feature.id() == id.toString()) {
                        chosenFeatures.add(feature)
                    }
                }

                return chosenFeatures
            }
        }

        return null
    }

    /**
     * Must run before either fetchRecommendations overload, since both pass
     * defaultRecommendationsErrorResponse.
     */
    fun init(context: Context) {
        defaultRecommendationsErrorResponse = ErrorResponse(
            context.getString(R.string.recommendations_error),
            context.getString(R.string.error_no_internet)
        )
    }

    /**
     * Has no members of its own; the query state handling comes from QueryStateViewModel.
     */
    class FuelRecommendationsViewModel : QueryStateViewModel<FuelRecommendations>()
}
