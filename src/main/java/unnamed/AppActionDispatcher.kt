package unnamed

import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity

import com.revenuecat.purchases.PurchasesError
import com.welsaza.android.model.business.ParkingRecommendation
import com.welsaza.android.model.business.SpotPicture
import com.welsaza.android.model.business.SpotStatus
import com.welsaza.android.model.ws.maybeResult
import com.welsaza.android.tracking.TrackHelper
import com.welsaza.android.ui.MapFragment
import com.welsaza.android.util.ChallengesUtils
import com.welsaza.android.util.ParkingMapFiltersUtils
import com.welsaza.android.util.PaymentUtils
import com.welsaza.android.util.PurchasesUtils
import com.welsaza.android.util.SpotInfoUtils
import com.welsaza.android.util.UserStatsUtils

/**
 * The app's kinds of ActionDispatcher (its other kinds are library copies): one callback object
 * standing in for several two-argument lambdas. The kind picks the branch, and
 * first and second are the captured values, which are cast per branch. A kind paired with captures
 * of the wrong type fails with ClassCastException at call time.
 */
class AppActionDispatcher(
    val kind: Int,
    val first: Any?,
    val second: Any?,
) : (Any?, Any?) -> Any? {

    // The int before the kind is accepted but not stored.
    constructor(first: Any?, i: Int, kind: Int, second: Any?) : this(kind = kind, first = first, second = second)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val field = second
        val target = first
        // Any kind not listed, including negative values, falls to the else branch and is
        // treated as a purchase error.
        when (kind) {
            3 -> {
                val adapter = target as RecommendationAdapter
                val holder = field as PickerBinding
                val view = p1 as View
                val type = p2 as SpotPicture
                val interactionProxy = adapter.interactions
                // The binding root, not the clicked view p1, is passed as the anchor, together
                // with the recommendation stored on the holder.
                val constraintLayout: ConstraintLayout = holder.binding().root
                interactionProxy.onPictureClicked(constraintLayout, holder.recommendation, type)
                return Unit
            }
            12 -> {
                val fragment = target as MapFragment
                val picture = field as SpotPicture
                val addedPicture = p1 as SpotPicture
                val gains = p2 as UserStatsUtils.Gains?
                if (fragment.isAdded && !fragment.isStateSaved) {
                    if (gains != null) {
                        val activity = fragment.requireActivity()
                        ChallengesUtils.onChallengeCompleted(activity, gains, fragment, MapFragmentCallback(fragment, 1))
                    }
                    // Tracking happens only when the spot info state already holds a result with a
                    // status.
                    val status = SpotInfoUtils.getSpotInfoState(fragment).maybeResult()?.status
                    if (status != null) {
                        TrackHelper.spotPictureAdded(status, picture.type)
                    }
                }
                return Unit
            }
            13 -> {
                // The utility's result is returned as is, not Unit.
                return ParkingMapFiltersUtils.onFilterChanged(
                    target as ParkingMapFiltersUtils.MapFiltersViewModel,
                    field as String,
                    p1 as Boolean,
                    p2 as Boolean
                )
            }
            14 -> {
                val adapter = target as ParkingRecommendationAdapter
                val recommendation = field as ParkingRecommendation
                val view = p1 as View
                val type = p2 as SpotPicture
                adapter.interactions.onPictureClicked(view, recommendation, type)
                return Unit
            }
            16 -> {
                return PaymentUtils.onPaymentSelected(target as FragmentActivity, field as SpotStatus, p1 as String, p2 as String)
            }
            else -> {
                return PurchasesUtils.onPurchaseError(target as Function1<*, *>, field as PurchasesUtils.Package, p1 as PurchasesError, p2 as Boolean)
            }
        }
    }
}
