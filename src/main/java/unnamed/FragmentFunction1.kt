package unnamed

import android.content.Context
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.mapbox.common.location.Location
import com.welsaza.android.model.business.Park
import com.welsaza.android.model.business.ParkingMapFilters
import com.welsaza.android.model.business.ProviderReviews
import com.welsaza.android.model.business.SpotInfo
import com.welsaza.android.model.business.SpotPicture
import com.welsaza.android.model.business.SpotStatus
import com.welsaza.android.tracking.TrackHelper
import com.welsaza.android.ui.UserReviewFragment
import com.welsaza.android.util.CrowdsourceUtils
import com.welsaza.android.util.DeviceUtils
import com.welsaza.android.util.NavigationUtils
import com.welsaza.android.util.NonNullMutableLiveData
import com.welsaza.android.util.SpotInfoUtils

/**
 * The app's functions that stood in SwitchingFunction1 (the rest of it is library code). The body
 * is chosen by caseIndex. Each case casts host, primary, secondary and tertiary to different types,
 * so the constructor's arguments must match the case or invoke throws ClassCastException.
 */
@Suppress("UNCHECKED_CAST")
class FragmentFunction1(
    @JvmField val host: Any?,
    @JvmField val primary: Any?,
    @JvmField val secondary: Any?,
    @JvmField val tertiary: Any?,
    @JvmField val caseIndex: Int
) : Function1<Any?, Any?> {

    /**
     * Case 6 casts the argument to a case-specific type.
     */
    override fun invoke(argument: Any?): Any? {
        return when (caseIndex) {
            6 -> {
                val fragment = this.host as UserReviewFragment
                val spotInfo = this.primary as SpotInfo
                val filters = this.secondary as ParkingMapFilters
                val reviewText = this.tertiary as String
                val result = argument as ReviewResult
                (fragment.loadingState.value as NonNullMutableLiveData<Boolean>).setValue(false)
                TrackHelper.reviewAdded(
                    spotInfo, filters.monthly, fragment.binding.ratingBar.rating, reviewText,
                    (fragment.existingReview.value as ProviderReviews.Review?) != null,
                    fragment.reviewSource.value as String?
                )
                // requireContext and requireActivity throw when the fragment is not added.
                // Fragment manager calls after the state is saved throw IllegalStateException.
                if (fragment.isAdded && !fragment.isStateSaved) {
                    val context: Context = fragment.requireContext()
                    val messageText: EditText = fragment.binding.messageText
                    DeviceUtils.hideKeyboard(context, messageText)
                    fragment.requireActivity().supportFragmentManager.popBackStack()
                    val activity: FragmentActivity = fragment.requireActivity()
                    // Throws NullPointerException when the result has no payload.
                    NavigationUtils.showCelebrationDialog(activity, result.payload!!)
                }
                Unit
            }

            else -> throw IllegalArgumentException("Unknown caseIndex $caseIndex")
        }
    }
}
