package unnamed

import com.welsaza.android.model.business.ParkingRecommendation
import com.welsaza.android.model.business.Place

/**
 * The monthly booking search page: told about the chosen place and asked to open the monthly
 * results on a recommendation.
 */
interface MonthlyBookingListener : PlaceSelectionListener {
    fun onPlaceCleared()

    fun openMonthlyBookingResults(recommendation: ParkingRecommendation)

    override fun onPlaceSelected(place: Place)
}
