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
 * One callback object standing in for several two-argument lambdas. The kind picks the branch, and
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
        when (kind) {
            12 -> {
                val fragment = first as MapFragment
                val picture = second as SpotPicture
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
            else -> throw IllegalArgumentException("unknown kind " + kind)
        }
    }
}
