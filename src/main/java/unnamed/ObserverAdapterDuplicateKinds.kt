/*
 * Routes LiveData updates to one of four screens, chosen by kind. Kind 5 fills the car-info dialog
 * from the user's default car, and kinds 0, 3 and 18 drive the booking-history views of the three
 * booking searches from a QueryState. onChanged casts delegate and the value to the types its kind
 * expects, so a kind paired with the wrong fragment or value type fails with a ClassCastException.
 * getFunctionDelegate describes the same kind as a reference to the fragment's handler method. A
 * kind outside these four does nothing in onChanged and throws in getFunctionDelegate.
 */
package unnamed

import com.welsaza.android.cache.UserCache
import android.animation.ValueAnimator
import android.view.View
import android.view.animation.DecelerateInterpolator
import androidx.lifecycle.Observer
import androidx.preference.CheckBoxPreference
import androidx.preference.EditTextPreference
import androidx.preference.Preference
import com.welsaza.android.R
import com.welsaza.android.model.business.BookingPayment
import com.welsaza.android.model.business.MonthlyBookingPayment
import com.welsaza.android.model.business.ParkingMapFilters
import com.welsaza.android.model.business.User
import com.welsaza.android.model.ws.NearbyChallengesResponse
import com.welsaza.android.model.ws.PointsResponse
import com.welsaza.android.model.ws.QueryState
import com.welsaza.android.model.ws.maybeResult
import com.welsaza.android.ui.AirportParkingSearchFragment
import com.welsaza.android.ui.BookingPaymentFragment
import com.welsaza.android.ui.BookingSearchFragment
import com.welsaza.android.ui.CarInfoDialogFragment
import com.welsaza.android.ui.EarnFragment
import com.welsaza.android.ui.FavoritePlacesOnboardingFragment
import com.welsaza.android.ui.GalleryFragment
import com.welsaza.android.ui.MonthlyBookingPaymentFragment
import com.welsaza.android.ui.MonthlyBookingSearchFragment
import com.welsaza.android.ui.ParkingFiltersFragment
import com.welsaza.android.ui.PayoutDialogFragment
import com.welsaza.android.ui.PendingPointsFragment
import com.welsaza.android.ui.PointsHistoryFragment
import com.welsaza.android.ui.ProfileFragment
import com.welsaza.android.ui.ShareFragment
import com.welsaza.android.ui.component.FavoritePlacePreference
import com.welsaza.android.ui.preference.CarPreferenceFragment
import com.welsaza.android.ui.preference.OpenSpotAlertsPreferenceFragment
import com.welsaza.android.util.CitiesUtils
import com.welsaza.android.util.FormatUtils
import com.welsaza.android.util.GeofenceUtils
import com.welsaza.android.util.LocationUtils
import com.welsaza.android.util.UserStatsUtils
import com.welsaza.android.util.extension.toLocaleString
import kotlin.jvm.internal.FunctionAdapter
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * ObserverAdapter kinds 0, 3 and 18 (booking history of AirportParkingSearchFragment,
 * BookingSearchFragment and MonthlyBookingSearchFragment) and 5 (CarInfoDialogFragment user), kept
 * here out of the build: they come from another source version of those screens, which in the
 * built version observe these values themselves. Lines unchanged from ObserverAdapter.
 */
class ObserverAdapterDuplicateKinds<T>(
    @JvmField val delegate: Any,
    @JvmField val kind: Int,
) : Observer<T>, FunctionAdapter {
    override fun onChanged(it: T) {
        when (kind) {
            5 -> with(delegate as CarInfoDialogFragment) {
                // A null user, or a user without a default car, leaves the with block at once.
                // Every field then keeps its current text, and EXTRA_SHOW_ERRORS_ON_OPEN stays
                // set, so the error display waits for a later update that does carry a car.
                val user = it as User?
                val car = user?.defaultCar ?: return@with
                binding.licensePlateItem.text = car.licensePlate
                // Picks the first adapter entry equal to the car's state or region. If none
                // matches, the spinner keeps its current selection.
                for (i in 0 until binding.licensePlateStateSpinner.adapter.count) {
                    // The comparison is Kotlin ==, so it uses equals. A null stateOrRegion matches
                    // only a null adapter entry.
                    if (binding.licensePlateStateSpinner.adapter.getItem(i) == car.stateOrRegion) {
                        binding.licensePlateStateSpinner.setSelection(i)
                        break
                    }
                }
                binding.makeItem.text = car.make
                binding.modelItem.text = car.model
                binding.colorItem.text = car.color
                // A null year sets null text, which clears any year shown before instead of
                // keeping it.
                binding.yearItem.text = car.year?.toString()
                // The flag is removed after the first use, so form errors appear only on the first
                // user update after opening, not on later ones.
                if (requireArguments().getBoolean("EXTRA_SHOW_ERRORS_ON_OPEN")) {
                    showFormErrors()
                    requireArguments().remove("EXTRA_SHOW_ERRORS_ON_OPEN")
                }
            }
            0 -> with(delegate as AirportParkingSearchFragment) {
                // A null value is neither Loading nor Success, so it falls to the else branch and
                // shows the error view, just as a failed query does.
                when (val state = it as QueryState<*>?) {
                    is QueryState.Loading -> {
                        binding.errorView.visibility = View.GONE
                        binding.progress.visibility = View.VISIBLE
                    }
                    is QueryState.Success -> {
                        binding.errorView.visibility = View.GONE
                        binding.progress.visibility = View.GONE
                        binding.historyTitleText.visibility = View.VISIBLE
                        // The history title and list are shown before the rows are submitted, so
                        // the section is visible even when the list is empty.
                        binding.historyRecycler.visibility = View.VISIBLE
                        // Unlike the booking searches, an empty history here is still submitted,
                        // and the history views are shown empty.
                        historyAdapter.submit((state.result as Iterable<BookingPayment>).map { PaymentItem(0, it, this) })
                    }
                    else -> {
                        binding.errorView.visibility = View.VISIBLE
                        binding.progress.visibility = View.GONE
                    }
                }
            }
            3 -> with(delegate as BookingSearchFragment) {
                when (val state = it as QueryState<*>?) {
                    is QueryState.Loading -> {
                        binding.errorView.visibility = View.GONE
                        binding.progress.visibility = View.VISIBLE
                    }
                    is QueryState.Success -> {
                        binding.errorView.visibility = View.GONE
                        // An empty history does not hide the progress view. It asks for the last
                        // known location and hands it to getBookingRecommendations, so the spinner
                        // stays up while recommendations load.
                        if ((state.result as List<*>).isEmpty()) {
                            LocationUtils.getLastLocation(requireContext(), FragmentReceiverLambda(this, 7))
                        } else {
                            // A non-empty history hides the nearby title and list and shows the
                            // history pair instead, so only one of the two sections is visible
                            // after this branch.
                            binding.progress.visibility = View.GONE
                            binding.nearbyTitleText.visibility = View.GONE
                            binding.nearbyRecycler.visibility = View.GONE
                            binding.historyTitleText.visibility = View.VISIBLE
                            binding.historyRecycler.visibility = View.VISIBLE
                            // Each booking becomes one row, in the order of the result list. The
                            // first PaymentItem argument is 1 here, against 0 for the airport
                            // search and 3 for the monthly search.
                            historyAdapter.submit((state.result as Iterable<BookingPayment>).map { PaymentItem(1, it, this) })
                        }
                    }
                    else -> {
                        binding.errorView.visibility = View.VISIBLE
                        binding.progress.visibility = View.GONE
                    }
                }
            }
            18 -> with(delegate as MonthlyBookingSearchFragment) {
                when (val state = it as QueryState<*>?) {
                    is QueryState.Loading -> {
                        binding.errorView.visibility = View.GONE
                        binding.progress.visibility = View.VISIBLE
                    }
                    is QueryState.Success -> {
                        binding.errorView.visibility = View.GONE
                        // Same rule as the single booking search: an empty history keeps progress
                        // visible and falls back to location-based recommendations.
                        if ((state.result as List<*>).isEmpty()) {
                            // Unlike kind 3, the location callback here is a reference to the
                            // fragment's getBookingRecommendations, which takes a Location, rather
                            // than a FragmentReceiverLambda.
                            LocationUtils.getLastLocation(requireContext(), AppFunctionReferenceAdapter(1, this, MonthlyBookingSearchFragment::class.java, "getBookingRecommendations", "getBookingRecommendations(Lcom/mapbox/common/location/Location;)V", 0, 1))
                        } else {
                            binding.progress.visibility = View.GONE
                            binding.nearbyTitleText.visibility = View.GONE
                            binding.nearbyRecycler.visibility = View.GONE
                            binding.historyTitleText.visibility = View.VISIBLE
                            binding.historyRecycler.visibility = View.VISIBLE
                            // The rows are built from MonthlyBookingPayment, not BookingPayment. A
                            // result holding the other type fails with a ClassCastException when
                            // map hands each element to PaymentItem.
                            historyAdapter.submit((state.result as Iterable<MonthlyBookingPayment>).map { PaymentItem(3, it, this) })
                        }
                    }
                    else -> {
                        // Covers failed states and a null value alike. The history and nearby
                        // views keep whatever visibility they had before.
                        binding.errorView.visibility = View.VISIBLE
                        binding.progress.visibility = View.GONE
                    }
                }
            }
        }
    }

    /**
     * Each kind maps to a one-argument reference bound to the delegate, cast to its fragment:
     * onUserChanged for kind 5, and onBookingHistoryChange (taking a QueryState) for kinds 0, 3
     * and 18. A delegate of the wrong class fails the cast here as it would in onChanged.
     */
    override fun getFunctionDelegate(): Function<*> = when (kind) {
        5 -> FunctionReferenceImpl(
            1, delegate as CarInfoDialogFragment, CarInfoDialogFragment::class.java,
            "onUserChanged",
            "onUserChanged(Lcom/welsaza/android/model/business/User;)V", 0,
        )
        0 -> FunctionReferenceImpl(
            1, delegate as AirportParkingSearchFragment, AirportParkingSearchFragment::class.java,
            "onBookingHistoryChange",
            "onBookingHistoryChange(Lcom/welsaza/android/model/ws/QueryState;)V", 0,
        )
        3 -> FunctionReferenceImpl(
            1, delegate as BookingSearchFragment, BookingSearchFragment::class.java,
            "onBookingHistoryChange",
            "onBookingHistoryChange(Lcom/welsaza/android/model/ws/QueryState;)V", 0,
        )
        18 -> FunctionReferenceImpl(
            1, delegate as MonthlyBookingSearchFragment, MonthlyBookingSearchFragment::class.java,
            "onBookingHistoryChange",
            "onBookingHistoryChange(Lcom/welsaza/android/model/ws/QueryState;)V", 0,
        )
        else -> throw IllegalArgumentException("Unknown kind $kind")
    }
}
