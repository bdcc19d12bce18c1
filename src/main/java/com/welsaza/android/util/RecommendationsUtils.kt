/*
 * Routes recommendation calls to the handler for the map's current vertical, which is read again
 * from RootMapFiltersUtils on every call. Only the PARKING vertical reaches
 * ParkingRecommendationsUtils. Fetches accept either a Place or a Point, and a null source falls
 * back to the source ParkingRecommendationsUtils already holds.
 */
package com.welsaza.android.util

import androidx.fragment.app.FragmentActivity
import com.mapbox.geojson.Point
import com.welsaza.android.model.business.Place
import com.welsaza.android.model.business.RootMapFilters

object RecommendationsUtils {

    /**
     * This clears parking recommendations whatever the current vertical is.
     */
    fun clearRecommendations(activity: FragmentActivity) {
        ParkingRecommendationsUtils.clearRecommendations(activity)
    }

    fun fetchRecommendations(activity: FragmentActivity, place: Place, source: String? = null) {
        when(RootMapFiltersUtils.get(activity).vertical) {
            RootMapFilters.Vertical.PARKING -> {
                // When source is omitted, as in fetchRecommendations(activity, place), the request
                // reuses ParkingRecommendationsUtils.requestSource.
                ParkingRecommendationsUtils.fetchRecommendations(activity, place,
                    source ?: ParkingRecommendationsUtils.requestSource
                )
            }
            RootMapFilters.Vertical.EV_CHARGING -> {
                TODO()
            }
            else -> assert(false)
        }
    }

    fun fetchRecommendations(activity: FragmentActivity, point: Point, source: String? = null) {
        when(RootMapFiltersUtils.get(activity).vertical) {
            RootMapFilters.Vertical.PARKING -> {
                ParkingRecommendationsUtils.fetchRecommendations(activity, point,
                    source ?: ParkingRecommendationsUtils.requestSource
                )
            }
            RootMapFilters.Vertical.EV_CHARGING -> {
                TODO()
            }
            else -> assert(false)
        }
    }

    /**
     * For verticals other than the two listed, the result is false once the assert call returns.
     */
    fun hasRecommendations(activity: FragmentActivity): Boolean {
        return when(RootMapFiltersUtils.get(activity).vertical) {
            RootMapFilters.Vertical.PARKING -> {
                ParkingRecommendationsUtils.hasRecommendations(activity)
            }
            RootMapFilters.Vertical.EV_CHARGING -> {
                TODO()
            }
            else -> {
                assert(false)
                return false
            }
        }
    }

    /**
     * For PARKING this returns the point held by ParkingRecommendationsUtils. For unlisted
     * verticals it returns null once the assert call returns.
     */
    fun getRequestPoint(activity: FragmentActivity): Point? = when(RootMapFiltersUtils.get(activity).vertical) {
        RootMapFilters.Vertical.PARKING -> {
            ParkingRecommendationsUtils.requestPoint
        }
        RootMapFilters.Vertical.EV_CHARGING -> {
            TODO()
        }
        else -> {
            assert(false)
            null
        }
    }
}
