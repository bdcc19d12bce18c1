/*
 * Reacts to values for a recommendations sheet, with variant choosing which kind of value. Variant
 * 0 takes map filters: for parking it shows the header and list and, unless the sheet is compact,
 * fetches recommendations around the map's search center; titles update for every vertical. Any
 * other variant takes a recommendation query state and acts only while parking is the active
 * vertical. There it sets the adapter's loading, error and results, and expands the sheet on
 * loading or success. Equality and hashing use the sheet method reference chosen by the same
 * variant.
 */
package unnamed

import android.view.View
import com.welsaza.android.model.business.RootMapFilters
import com.welsaza.android.model.ws.ParkingRecommendations
import com.welsaza.android.model.ws.QueryState
import com.welsaza.android.tracking.TrackHelper
import com.welsaza.android.ui.mapsheet.RecommendationsSheet
import com.welsaza.android.util.ParkingRecommendationsUtils
import com.welsaza.android.util.RecommendationsUtils
import com.welsaza.android.util.RootMapFiltersUtils

class RecommendationsSheetObserver(val variant: Int, val target: RecommendationsSheet) : ValueObserver<Any?>, FunctionWrapper {
    override fun onChanged(value: Any?) {
        if (variant == 0) {
            val filters = value as RootMapFilters
            val compactMode_ = target.compactMode
            when (filters.vertical) {
                RootMapFilters.Vertical.PARKING -> {
                    val parkingHeaderLayout = target.getBinding().parkingHeaderLayout
                    parkingHeaderLayout.setVisibility(View.VISIBLE)
                    target.getBinding().recycler.setAdapter(target.adapter)
                    target.getBinding().recycler.setVisibility(View.VISIBLE)

                    // Only an expanded sheet fetches recommendations. With no search center there
                    // is nothing to fetch around, so the sheet is switched to compact mode
                    // instead.
                    if (!compactMode_.value) {
                        val searchCenter = target.mapFragment.getSearchCenter()
                        if (searchCenter != null) {
                            val activity = target.requireActivity()
                            RecommendationsUtils.fetchRecommendations(activity, searchCenter)
                        } else {
                            compactMode_.value = true
                        }
                    }
                }
                // The EV charging vertical changes no views here, but it still reaches
                // updateTitles below.
                RootMapFilters.Vertical.EV_CHARGING -> {}
            }
            target.updateTitles(filters)
        } else {
            val queryState = value as QueryState<*>?
            val compactMode_ = target.compactMode
            val filters = RootMapFiltersUtils.get(target.requireActivity())
            if (filters.vertical == RootMapFilters.Vertical.PARKING) {
                when (queryState) {
                    null -> target.compactMode.value = true
                    is QueryState.Loading -> {
                        if (compactMode_.value == true) {
                            compactMode_.value = false
                        }
                        target.adapter.setLoading(true)
                    }
                    is QueryState.Error -> target.adapter.setError(true)
                    is QueryState.Failure -> target.adapter.setError(true)
                    is QueryState.Success -> {
                        if (compactMode_.value == true) {
                            compactMode_.value = false
                        }
                        val adapter_ = target.adapter
                        val recommendations = (queryState as QueryState.Success<ParkingRecommendations>).result
                        // The count is taken before the recommendations are replaced, so
                        // updateItems receives the size the list had before this result.
                        val previousCount = adapter_.count()
                        adapter_.setLoading(false)
                        adapter_.setError(false)
                        adapter_.recommendations = recommendations
                        adapter_.updateItems(previousCount)

                        val requestSource = ParkingRecommendationsUtils.getRequestSource()
                        val results = (queryState as QueryState.Success<ParkingRecommendations>).result.results
                        val isEmpty = results.isEmpty()
                        // Tracking reports the request source and whether the result list came
                        // back empty.
                        TrackHelper.searchRecommendationsView(requestSource, isEmpty)
                    }
                }
                // This runs after every query state, including null, but only in the parking
                // vertical.
                RecommendationsSheet.refreshFilters(target)
            }
        }
    }

    override val functionDelegate: Function<*>
        get() =
            if (variant == 0) {
                target::onRootMapFiltersChanged
            } else {
                target::onParkingRecommendationsChanged
            }

    /**
     * Two observers are equal when they wrap the same bound sheet method reference. A new observer
     * with the same target and variant therefore matches an earlier one.
     */
    override fun equals(other: Any?): Boolean =
        when {
            (other is ValueObserver<*> && other is FunctionWrapper) -> functionDelegate == other.functionDelegate
            else -> false
        }

    override fun hashCode(): Int = functionDelegate.hashCode()
}
