/*
 * Every member is abstract, so an implementer must handle each tap, unlike RecommendationBinder,
 * whose members all have empty defaults.
 */
package unnamed

import android.view.View
import com.welsaza.android.model.business.Park
import com.welsaza.android.model.business.ParkingRecommendation
import com.welsaza.android.model.business.SpotPicture

/**
 * Taps in the booking results list.
 */
interface ResultsActions {
    fun onUpsellClick(recommendation: ParkingRecommendation)

    fun onBookClick(recommendation: ParkingRecommendation)

    fun onSecondaryActionClick(recommendation: ParkingRecommendation)

    fun onRecommendationClick(recommendation: ParkingRecommendation)

    fun onParkClick(park: Park)

    fun onPictureClick(view: View, parkingRecommendation: ParkingRecommendation, spotPicture: SpotPicture)

    /**
     * The only member with no argument; it answers the list's retry rather than a row.
     */
    fun onRetryClick()
}
