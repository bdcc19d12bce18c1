/*
 * Routes LiveData values to the screen or helper that observes them: each SwitchObserver pairs one
 * target with an integer kind, and every call to onChanged picks a branch by that kind. Most
 * branches forward the value to a method on the target, and the others write straight into the
 * target's view bindings. The QueryState branches for kinds 5, 9 and 11 treat a null state as
 * nothing requested yet. They start a fetch through a utility object and show placeholders until a
 * Success state arrives.
 */
package unnamed

import androidx.lifecycle.Observer
import android.view.View
import androidx.preference.Preference
import androidx.preference.PreferenceCategory
import com.welsaza.android.R
import com.welsaza.android.model.business.BookingPayment
import com.welsaza.android.model.business.ProviderReviews
import com.welsaza.android.model.business.User
import com.welsaza.android.model.ws.CreditCardsResponse
import com.welsaza.android.model.ws.PointsResponse
import com.welsaza.android.model.ws.QueryState
import com.welsaza.android.model.ws.maybeResult
import com.welsaza.android.ui.AirportParkingSearchFragment
import com.welsaza.android.ui.BookingDetailsDialogFragment
import com.welsaza.android.ui.BookingSearchFragment
import com.welsaza.android.ui.DealsFragment
import com.welsaza.android.ui.EarnFragment
import com.welsaza.android.ui.EventParkingSearchFragment
import com.welsaza.android.ui.ImagePickerFragment
import com.welsaza.android.ui.InsuranceFragment
import com.welsaza.android.ui.MapFragment
import com.welsaza.android.ui.MonthlyBookingDetailsDialogFragment
import com.welsaza.android.ui.PaymentDetailsDialogFragment
import com.welsaza.android.ui.PlaceSearchFragment
import com.welsaza.android.ui.ProfileFragment
import com.welsaza.android.ui.ReviewsFragment
import com.welsaza.android.ui.UpsellFragment
import com.welsaza.android.ui.mapsheet.SaveLocationSheet
import com.welsaza.android.ui.preference.NotificationsPreferenceFragment
import com.welsaza.android.ui.preference.PaymentPreferenceFragment
import com.welsaza.android.ui.preference.PlacePreferenceFragment
import com.welsaza.android.util.BluetoothUtils
import com.mapbox.api.geocoding.v5.MapboxGeocoding
import com.welsaza.android.util.CameraUtils
import com.welsaza.android.util.CarLocatorUtils
import com.welsaza.android.util.CreditCardUtils
import com.welsaza.android.util.EverQuoteUtils
import com.welsaza.android.util.PurchasesUtils
import com.welsaza.android.util.SpotInfoUtils
import com.welsaza.android.util.UserStatsUtils
import com.welsaza.android.util.extension.showIfHidden
import com.welsaza.android.util.extension.hideIfShown
import com.welsaza.android.util.extension.toLocaleString

/**
 * Dispatches one observed value to [target] by [kind]. Each case casts target and value to the
 * types it expects, so a mismatched pair throws ClassCastException. Any id without its own case
 * goes to the UpsellFragment branch.
 */
class SwitchObserver<T>(
    val target: Any,
    val kind: Int
) : Observer<T> {

    /**
     * The casts to generic types such as List<BookingPayment> cannot be checked at runtime, so a
     * wrong element type only fails later, when an element is used.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onChanged(value: T) {
        // The kind is fixed at construction, so one observer instance takes the same branch for
        // every value it receives.
        when (kind) {
            // Only the first booking is shown. A null list passes null through the safe call, but
            // an empty list makes first() throw NoSuchElementException. Kinds 2 and 6 follow the
            // same rule.
            0 -> (target as AirportParkingSearchFragment).showUpcomingBooking((value as List<BookingPayment>?)?.first())
            2 -> (target as BookingSearchFragment).updateUpcomingBooking((value as List<BookingPayment>?)?.first())
            3 -> CarLocatorUtils.updateState(
                target as CarLocatorUtils.CarLocatorViewModel,
                value as BluetoothUtils.BluetoothState
            )
            4 -> {
                val fragment = target as DealsFragment
                val booleanValue = value as Boolean
                val adapter = fragment.dealsAdapter
                // Comparing first means row 0 is rebound only when the mode actually flips, not on
                // every emission of the same value.
                if (adapter.darkMode != booleanValue) {
                    adapter.darkMode = booleanValue
                    adapter.notifyItemChanged(0)
                }
            }
            5 -> {
                val fragment = target as EarnFragment
                // A null state means no points query has run yet. Any other state that is not
                // Success, such as a pending or failed one, falls to the else branch.
                when (val state = value as QueryState<*>?) {
                    is QueryState.Success -> {
                        val result = state.result as PointsResponse
                        fragment.binding.balanceItem.value = result.points.toLocaleString(fragment.requireContext())
                        // Points are converted to float before dividing, so the fraction is kept.
                        // For example, 2500 points with ReferenceHolder.getPointsPerDollar() at 100
                        // gives 25.0.
                        fragment.binding.balanceItem.hint = fragment.getString(R.string.price_usd, (result.points.toFloat() / ReferenceHolder.getPointsPerDollar()).toDouble())
                        fragment.binding.pendingItem.value = result.pendingPoints.toLocaleString(fragment.requireContext())
                    }

                    else -> {
                        fragment.binding.balanceItem.value = "-"
                        fragment.binding.balanceItem.hint = "-"
                        fragment.binding.pendingItem.value = "-"
                        // Only the null state starts a fetch. A state that exists but is not
                        // Success keeps the dashes without requesting again.
                        if (state == null) UserStatsUtils.fetchPoints(fragment.requireActivity())
                    }
                }
            }
            6 -> (target as EventParkingSearchFragment).updateUpcomingBooking((value as List<BookingPayment>?)?.first())
            8 -> (target as InsuranceFragment).updateState(value as QueryState<EverQuoteUtils.QuotesResponse>?)
            9 -> {
                val fragment = target as MonthlyBookingDetailsDialogFragment
                when (val state = value as QueryState<*>?) {
                    is QueryState.Success -> {
                        // The card is found by matching its id to the payment's cardId. If the
                        // fetched list has no such card, the deleted-method text is shown instead
                        // of a number.
                        val card = (state.result as CreditCardsResponse).creditCards.firstOrNull { it.id == fragment.payment.cardId }
                        fragment.binding.paymentMethodItem.text = when {
                            card != null -> fragment.getString(R.string.payment_method_card_number, card.displayNumber)
                            else -> fragment.getString(R.string.payment_method_deleted)
                        }
                    }

                    else -> {
                        fragment.binding.paymentMethodItem.text = "-"
                        // This follows the same fetch rule as kind 5: only a null state triggers
                        // fetchCreditCards.
                        if (state == null) CreditCardUtils.fetchCreditCards(fragment.requireActivity())
                    }
                }
            }
            10 -> (target as NotificationsPreferenceFragment).updatePreferences(offeringsState = value as PurchasesUtils.OfferingsState)
            // This has the same logic as kind 9, applied to PaymentDetailsDialogFragment's own
            // binding and payment.
            11 -> {
                val fragment = target as PaymentDetailsDialogFragment
                when (val state = value as QueryState<*>?) {
                    is QueryState.Success -> {
                        val card = (state.result as CreditCardsResponse).creditCards.firstOrNull { it.id == fragment.payment.cardId }
                        fragment.binding.paymentMethodItem.text = when {
                            card != null -> fragment.getString(R.string.payment_method_card_number, card.displayNumber)
                            else -> fragment.getString(R.string.payment_method_deleted)
                        }
                    }
                    else -> {
                        fragment.binding.paymentMethodItem.text = "-"
                        if (state == null) CreditCardUtils.fetchCreditCards(fragment.requireActivity())
                    }
                }
            }
            13 -> {
                val fragment = target as PlacePreferenceFragment
                (value as CameraUtils.State?).let { state ->
                    if (state is CameraUtils.State.Idle) {
                        val cameraState = state.cameraState
                        // getString and requireActivity-style calls need an attached fragment, so
                        // a detached fragment does nothing.
                        if (fragment.isAdded) {
                            // Any lookup still pending from an earlier idle position is cancelled,
                            // so its late answer cannot replace the result for the current center.
                            fragment.locationHelper?.cancelCall()
                            // When placeChanged is set, this one idle event passes without a
                            // lookup and the flag is cleared, so the next idle event geocodes
                            // again.
                            if (fragment.placeChanged) {
                                fragment.placeChanged = false
                            }
                            else {
                                fragment.isLocationActiveLiveData.value = true
                                // The request is a reverse geocode of the camera center,
                                // restricted to the "address" result type.
                                val builder = MapboxGeocoding.builder()
                                val accessToken: String? = fragment.getString(R.string.mapbox_access_token)
                                if (accessToken != null) {
                                    builder.accessToken(accessToken)
                                    builder.query(cameraState.center)
                                    builder.geocodingTypes("address")
                                    val request = builder.build()
                                    val noAddress = fragment.getString(R.string.no_address)
                                    // The request is stored before it is enqueued, so the
                                    // cancelCall at the top of the next idle event can stop it.
                                    fragment.locationHelper = request
                                    // ReverseCallback receives the request, the fallback text for
                                    // when no address is found, and the camera state that was
                                    // queried.
                                    request.enqueueCall(ReverseCallback(fragment, request, noAddress, cameraState))
                                } else {
                                    throw NullPointerException("Null accessToken")
                                }
                            }
                        }
                    }
                }
            }
            14 -> {
                val fragment = target as PlaceSearchFragment
                when (val state = value as QueryState<*>?) {
                    is QueryState.Success<*> -> {
                        val editable = fragment.binding.searchEditText.text
                        fragment.filterRecentParks(editable)
                    }
                    else -> {}
                }
            }
            15 -> {
                val fragment = target as ProfileFragment
                val user = value as User?
                fragment.binding.userSummaryView.refreshUser()
                fragment.binding.personalInfoItem.value = user?.summary
            }
            else -> (target as UpsellFragment).updateUi(value as PurchasesUtils.OfferingsState)
        }
    }
}
