package unnamed

import android.view.View
import com.welsaza.android.model.business.ParkingRecommendation
import com.welsaza.android.model.business.SpotPicture

/**
 * Told about taps on parking recommendation cards. Every member has an empty default, so a screen
 * overrides only the taps its cards offer.
 */
interface RecommendationBinder {
    /** The card itself was tapped. */
    fun onRecommendationSelected(recommendation: ParkingRecommendation) {}

    /** The card's action (such as an upgrade offer) was tapped. */
    fun onRecommendationClicked(recommendation: ParkingRecommendation) {}

    fun onRecommendationDismissed(recommendation: ParkingRecommendation) {}

    fun onPictureClicked(view: View, recommendation: ParkingRecommendation, selectedPicture: SpotPicture) {}

    fun onCardClicked(recommendation: ParkingRecommendation) {}

    fun onSeeAllClicked() {}
}
