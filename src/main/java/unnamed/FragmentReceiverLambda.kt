/*
 * A one-argument callback whose kind picks a branch, which casts receiver to its fragment and the
 * argument to its value. Kind 6 books with a Google Pay token on BookingPaymentFragment. Kind 7
 * starts a nearby recommendations search on BookingSearchFragment from a location. Kinds 12 and 13
 * return a picked city and show search results on CitySearchFragment. Kind 20 opens a deal type's
 * page on DealsFragment and tracks the tap; any other kind throws IllegalArgumentException.
 */
package unnamed

import androidx.appcompat.app.AlertDialog

import retrofit2.Call
import android.view.View
import android.widget.Toast
import androidx.core.os.bundleOf
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import com.mapbox.common.location.Location
import com.welsaza.android.R
import com.welsaza.android.model.business.BookingParams
import com.welsaza.android.model.business.City
import com.welsaza.android.model.business.CreditCard
import com.welsaza.android.model.business.Place
import com.welsaza.android.model.ws.BookingPaymentRequest
import com.welsaza.android.model.ws.BookingPaymentResponse
import com.welsaza.android.model.ws.BookingRecommendationsRequest
import com.welsaza.android.model.ws.QueryState
import com.welsaza.android.tracking.TrackHelper
import com.welsaza.android.ui.AddPaymentMethodFragment
import com.welsaza.android.ui.BookingPaymentConfirmationDialogFragment
import com.welsaza.android.ui.BookingPaymentFragment
import com.welsaza.android.ui.BookingSearchFragment
import com.welsaza.android.ui.BookingVenueFragment
import com.welsaza.android.ui.CitySearchFragment
import com.welsaza.android.ui.DealsFragment
import com.welsaza.android.util.CreditCardUtils
import com.welsaza.android.util.JsonUtils
import com.welsaza.android.util.NavigationUtils
import java.util.Calendar
import java.util.LinkedHashMap
import kotlin.jvm.functions.Function1

/**
 * kind picks the branch, and each branch casts receiver and argument to its own types, so a
 * mismatched id and receiver pair fails with ClassCastException.
 */
class FragmentReceiverLambda(
    @JvmField val receiver: Any?,
    @JvmField val kind: Int
) : (Any?) -> Unit {

    /**
     * Kind 13's List<City> cast is unchecked: element types are erased, so a list of other objects
     * fails later, where a City is read.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p: Any?): Unit = when (kind) {
        6 -> {
            val token = p as String
            val fragment = this.receiver as BookingPaymentFragment
            val params: BookingParams = fragment.bookingParams
            val request = BookingPaymentRequest.googlePay(token, params)
            // Both endpoints get the same request, and only the redeem-points item decides whether
            // points are spent; either call reports to the same callback.
            val call: Call<BookingPaymentResponse> = if (fragment.binding.redeemPointsItem.isChecked) {
                RESTData.paymentGatewayApi.bookRedeemingPoints(request)
            } else {
                RESTData.paymentGatewayApi.book(request)
            }
            call.enqueue(PaymentResponseCallback2(0, params, fragment))
            Unit
        }
        7 -> {
            val location = p as Location?
            val fragment = this.receiver as BookingSearchFragment
            // A location that arrives after the fragment is detached or its state is saved is
            // dropped, so no view or request is touched then.
            if (fragment.isAdded && !fragment.isStateSaved) {
                // With no location there is nothing nearby to search, so the progress is hidden
                // and the booking history is shown instead.
                if (location == null) {
                    fragment.binding.progress.visibility = View.GONE
                    fragment.binding.historyTitleText.visibility = View.VISIBLE
                    fragment.binding.historyRecycler.visibility = View.VISIBLE
                } else {
                    // The nearby place is kept on the fragment and also goes into the request,
                    // with the fragment's start and end times.
                    fragment.nearbyPlace = Place.nearby(location)
                    RESTData.regulationsApi.getRecommendations(
                        BookingRecommendationsRequest.`new`(
                            fragment.nearbyPlace,
                            false,
                            fragment.startTime,
                            fragment.endTime
                        )
                    ).enqueue(NearbyRecommendationsCallback(fragment, 19))
                }
            }
            Unit
        }
        12 -> {
            val city = p as City
            val fragment = this.receiver as CitySearchFragment
            // The city search page is popped, and the city goes back through the activity's
            // fragment manager. A fragment listening there on the request key gets it under the
            // result key.
            fragment.requireActivity().supportFragmentManager.popBackStack()
            fragment.requireActivity().supportFragmentManager.setFragmentResult(
                "CitySearchFragment.KEY_REQUEST",
                bundleOf("CitySearchFragment.KEY_RESULT" to city)
            )
            Unit
        }
        13 -> {
            val state = p
            val fragment = this.receiver as CitySearchFragment
            // A Success replaces the listed cities and null clears them; any other state, such as
            // a Failure, leaves the current list shown.
            if (state is QueryState.Success<*>) {
                fragment.citiesAdapter.cities = state.result as List<City>
            } else if (state == null) {
                fragment.citiesAdapter.cities = null
            }
            Unit
        }
        20 -> {
            val dealType = p as DealsFragment.DealType
            val fragment = this.receiver as DealsFragment
            // Matching on the ordinal ties each page to DealType's declaration order: 0 opens
            // airport search and 4 refinancing, each followed by an ad-click event tagged Deals
            // Tab.
            when (dealType.ordinal) {
                0 -> {
                    NavigationUtils.openAirportParkingSearchPage(fragment.requireActivity())
                    TrackHelper.adClicked("Deals Tab", "Airport")
                }
                1 -> {
                    NavigationUtils.openEventParkingSearchPage(fragment.requireActivity())
                    TrackHelper.adClicked("Deals Tab", "Event")
                }
                2 -> {
                    NavigationUtils.openBookPage(fragment.requireActivity())
                    TrackHelper.adClicked("Deals Tab", "Book")
                }
                3 -> {
                    NavigationUtils.openInsurancePage(fragment.requireActivity())
                    TrackHelper.adClicked("Deals Tab", "Insurance")
                }
                4 -> {
                    NavigationUtils.openRefinancingPage(fragment.requireActivity())
                    TrackHelper.adClicked("Deals Tab", "Refinancing")
                }
                else -> {
                    // Ordinals beyond the known five are not expected and throw.
                    throw NoWhenBranchMatchedException()
                }
            }
            Unit
        }
        else -> throw IllegalArgumentException("Unknown kind $kind")
    }
}
