/*
 * Keeps parking recommendations from the regulations API in a view model scoped to the activity,
 * so every fragment of that activity sees one shared query state. Each fetch records the source
 * and the requested point, builds query parameters from the map filters and the current user, and
 * hands the call to the view model. The readers then take the current state, or pick out one
 * suggestion and its map features by id. init must run before any fetch, because each fetch passes
 * the lateinit default error response.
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
import com.welsaza.android.model.business.ParkingRecommendation
import com.welsaza.android.model.business.Place
import com.welsaza.android.model.ws.ErrorResponse
import com.welsaza.android.model.ws.ParkingRecommendations
import com.welsaza.android.model.ws.QueryState
import com.welsaza.android.model.ws.QueryStateViewModel
import com.welsaza.android.model.ws.TimeParam
import com.welsaza.android.util.extension.newInstance
import com.welsaza.android.cache.UserCache
import java.util.Calendar

object ParkingRecommendationsUtils {
    class ParkingRecommendationsViewModel : QueryStateViewModel<ParkingRecommendations>()

    /**
     * Set by each fetch to the point that was searched. Reading it before the first fetch throws
     * UninitializedPropertyAccessException.
     */
    lateinit var requestPoint: Point
    private lateinit var defaultRecommendationsErrorResponse: ErrorResponse

    /**
     * Must be called before either fetchRecommendations overload, since both read the lateinit
     * error response built here.
     */
    fun init(context: Context) {
        defaultRecommendationsErrorResponse = ErrorResponse(
            context.getString(R.string.recommendations_error),
            context.getString(R.string.error_no_internet)
        )
    }

    /**
     * Holds the value set by the latest fetch; it stays "Map" until the first fetch.
     */
    var requestSource = "Map"

    /**
     * ViewModelProvider keyed on the activity returns the same instance to every caller holding
     * that activity, which is how fetches and observers share state.
     */
    private fun getViewModel(activity: FragmentActivity) =
        ViewModelProvider(activity)[ParkingRecommendationsViewModel::class.java]

    fun clearRecommendations(activity: FragmentActivity) {
        getViewModel(activity).clear()
    }

    fun observeRecommendations(fragment: Fragment, observer: Observer<QueryState<ParkingRecommendations>>) {
        // Binding to viewLifecycleOwner stops delivery once the fragment's view is destroyed, even
        // if the fragment itself lives on. No state yet (or after a clear) reads as loading.
        getViewModel(fragment.requireActivity()).queryState.observe(fragment.viewLifecycleOwner) { state ->
            observer.onChanged(state ?: QueryState.Loading(null))
        }
    }

    fun hasRecommendations(activity: FragmentActivity): Boolean {
        val queryState = getViewModel(activity).queryState.value
        // Is true only for a Success state whose result holds at least one entry. The !! assumes
        // that a Success state always carries a result.
        return queryState is QueryState.Success && queryState.result!!.results.isNotEmpty()
    }

    /**
     * Returns the raw state, which is null when none has been set.
     */
    fun getRecommendations(activity: FragmentActivity): QueryState<ParkingRecommendations>? {
        return getViewModel(activity).queryState.value
    }

    /**
     * Returns null when the state is not Success or when no result has a matching id.
     */
    fun getRecommendation(activity: FragmentActivity, id: Int): ParkingRecommendation? {
        val queryState = getViewModel(activity).queryState.value
        return (queryState as? QueryState.Success<ParkingRecommendations>)
                ?.result?.results?.firstOrNull { it.id == id }
    }

    /**
     * Features match on their numeric "suggestion_id" property truncated to Int, so 12.0 matches
     * id 12. Features without that property are dropped. The list can be empty in a Success state,
     * and it is null in any other state.
     */
    fun getFeatures(activity: FragmentActivity, id: Int): List<Feature>? {
        val queryState = getViewModel(activity).queryState.value
        return (queryState as? QueryState.Success<ParkingRecommendations>)
                ?.result?.features?.filter { it.getNumberProperty("suggestion_id")?.toInt() == id }
    }

    /**
     * The place overload also sends the Mapbox name and type, which become place_name and
     * place_type.
     */
    fun fetchRecommendations(activity: FragmentActivity, place: Place, requestSource: String) {
        this.requestSource = requestSource
        requestPoint = Point.fromLngLat(place.lng, place.lat)
        getViewModel(activity).execute(RESTData.regulationsApi
            .getRecommendations(newQueryParams(
                activity,
                Point.fromLngLat(place.lng, place.lat),
                place.mapboxName, place.mapboxType)
            ), defaultRecommendationsErrorResponse, null, null)
    }

    /**
     * The point overload sends neither place_name nor place_type.
     */
    fun fetchRecommendations(activity: FragmentActivity, point: Point, requestSource: String) {
        this.requestSource = requestSource
        requestPoint = point
        getViewModel(activity).execute(RESTData.regulationsApi.getRecommendations(
            newQueryParams(activity, point)
        ), defaultRecommendationsErrorResponse, null, null)
    }

    private fun newQueryParams(activity: FragmentActivity, point: Point,
                            placeName: String? = null, placeType: String? = null): Map<String, String> {
        val filters = ParkingMapFiltersUtils.get(activity)
        val lng = point.longitude().toString()
        val lat = point.latitude().toString()
        // With no start time in the filters, the request uses the current time.
        val time = filters.from ?: Calendar.getInstance()
        val user = UserCache.currentUser
        // Falls back to 0 when there is no user, when no car matches the default car id, or when
        // that car has no permit.
        val permitId = user?.cars?.find { it.id == UserCache.currentUser?.defaultCarId }?.permit?.id ?: 0

        // The hash covers the user's hash prefix followed by the same lng and lat strings sent as
        // parameters, so both must come from the same values.
        val params = mutableMapOf(
            Pair("lng", lng),
            Pair("lat", lat),
            Pair("monthly", filters.monthly.toString()),
            Pair("availability", filters.availability.toString()),
            Pair("time", FormatUtils.rfc3339Time(time)),
            Pair("zone", TimeParam().timeZone),
            Pair("hash", AuthUtils.sha512(UserCache.hashPrefix() + lng + lat)),
            Pair("permit", permitId.toString()),
            Pair("free", filters.free.toString()),
            Pair("meter", filters.meters.toString()),
            Pair("garage", filters.garages.toString()),
        )
        val duration = filters.duration
        // endTime is sent only when a duration filter is set. It is derived from the start time
        // through newInstance(duration).
        if (duration != null) {
            params["endTime"] = FormatUtils.rfc3339Time(time.newInstance(duration))
        }
        // max_price is added only when a price filter is active.
        if (filters.activePrice != null) {
            params["max_price"] = filters.activePrice.toString()
        }
        if (placeName != null) {
            params["place_name"] = placeName
        }
        if (placeType != null) {
            params["place_type"] = placeType
        }
        return params
    }
}
