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
 * The app's bound callbacks that stood in ReceiverDispatchLambda (the rest of it is Stripe's).
 * dispatchId picks the branch, and each branch casts receiver and argument to its own types, so a
 * mismatched id and receiver pair fails with ClassCastException.
 */
class FragmentReceiverLambda(
    @JvmField val receiver: Any?,
    @JvmField val dispatchId: Int
) : (Any?) -> Unit {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p: Any?): Unit = when (dispatchId) {
        0 -> {
            val json = p as String
            val fragment = this.receiver as AddPaymentMethodFragment
            // Messages that arrive after the fragment is detached are dropped.
            if (fragment.isAdded) {
                val message: AddPaymentMethodFragment.AddPaymentMessage?
                try {
                    // The inner catch turns malformed JSON into a logged null. The outer catch
                    // handles a parsed value that is not an AddPaymentMessage.
                    val parsed: Any? = try {
                        JsonUtils.gson.fromJson<Any?>(
                            json,
                            object : TypeToken<AddPaymentMethodFragment.AddPaymentMessage>() {}.type
                        )
                    } catch (e: JsonSyntaxException) {
                        LogDispatcher.e("JsonUtils", String.format("Failed to decode json: %s", e.message), null)
                        null
                    }
                    // Casting null succeeds, so a failed decode ends in the generic error dialog
                    // below rather than the catch.
                    message = parsed as AddPaymentMethodFragment.AddPaymentMessage?
                } catch (e: ClassCastException) {
                    LogDispatcher.e("AddPaymentMethodFragment", "ClassCastException when trying to parse '$json'", null)
                    Toast.makeText(fragment.activity, json, Toast.LENGTH_SHORT).show()
                    fragment.loading.value = false
                    // Leaves early so loading is cleared and no further message handling runs.
                    return Unit
                }
                val type = message?.type
                if (type == "activity_indicator") {
                    // Only the exact string "false" hides the indicator and shows the
                    // incomplete-form toast. Any other value, including null, shows it.
                    val hideIndicator = message!!.value == "false"
                    fragment.setLoading(!hideIndicator)
                    if (hideIndicator) {
                        Toast.makeText(
                            fragment.activity,
                            R.string.add_payment_method_error_incomplete_form,
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                } else if (type == "card_successfully_added") {
                    // The success message arrived without the card, so the card list is fetched
                    // again instead of adding a card locally.
                    if (message!!.creditCard == null) {
                        val activity = fragment.requireActivity()
                        LogDispatcher.w("AddPaymentMethodFragment", "Missing new card after being successfully added")
                        LogDispatcher.w("AddPaymentMethodFragment", "Json payload: $json")
                        TrackHelper.error(RuntimeException("missing new card after it being successfully added"))
                        // Reload the cards from the server since the payload did not carry the new one
                        CreditCardUtils.fetchCreditCards(
                            activity,
                            ActivityCallbackLambda(1, fragment, activity),
                            ActivityFallbackLambda(0, fragment, activity)
                        )
                    } else {
                        val activity = fragment.requireActivity()
                        CreditCardUtils.addCreditCard(activity, message.creditCard)
                        Toast.makeText(
                            fragment.activity,
                            fragment.getString(R.string.add_payment_method_success),
                            Toast.LENGTH_SHORT
                        ).show()
                        // Prefers the parent fragment's child manager and falls back to the
                        // activity's manager when there is no parent.
                        val fragmentManager = fragment.parentFragment?.childFragmentManager
                            ?: fragment.requireActivity().supportFragmentManager
                        fragmentManager.popBackStack()
                    }
                } else {
                    // Any other type, including a null message, stops loading and shows a generic
                    // error.
                    fragment.setLoading(false)
                    val dialog = AlertDialog.Builder(fragment.requireContext())
                    message?.error
                    val text = fragment.getString(R.string.add_payment_method_error)
                    dialog.setMessage(text)
                    dialog.setPositiveButton(R.string.action_close, null)
                    dialog.show()
                }
            }
            Unit
        }
        5 -> {
            val card = p as CreditCard?
            val dialog = this.receiver as BookingPaymentConfirmationDialogFragment
            // A null card switches the dialog to its missing-card state. Otherwise the card is
            // bound after the available state is set.
            if (card == null) {
                dialog.onCardMissing()
            } else {
                dialog.onCardAvailable()
                dialog.bindCard(card)
            }
            Unit
        }
        6 -> {
            val token = p as String
            val fragment = this.receiver as BookingPaymentFragment
            val params: BookingParams = fragment.bookingParams
            val request = BookingPaymentRequest.googlePay(token, params)
            // Both endpoints take the same request. The checkbox only chooses whether points are
            // redeemed.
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
            // Skipped when detached or after state is saved, so no views or requests are touched
            // then.
            if (fragment.isAdded && !fragment.isStateSaved) {
                // Without a location, loading is hidden and search history is shown instead of
                // recommendations.
                if (location == null) {
                    fragment.binding.progress.visibility = View.GONE
                    fragment.binding.historyTitleText.visibility = View.VISIBLE
                    fragment.binding.historyRecycler.visibility = View.VISIBLE
                } else {
                    fragment.nearbyPlace = Place.nearby(location)
                    RESTData.regulationsApi.getRecommendations(
                        BookingRecommendationsRequest.`new`(
                            fragment.nearbyPlace,
                            false,
                            fragment.startTime,
                            fragment.endTime
                        )
                    ).enqueue(ReceiverCallback(fragment, 19))
                }
            }
            Unit
        }
        8 -> {
            (this.receiver as BookingVenueFragment).onEndDateSelected(p as Calendar?)
            Unit
        }
        9 -> {
            (this.receiver as BookingVenueFragment).onStartDateSelected(p as Calendar?)
            Unit
        }
        12 -> {
            val city = p as City
            val fragment = this.receiver as CitySearchFragment
            fragment.requireActivity().supportFragmentManager.popBackStack()
            // The chosen city goes into the bundle under "CitySearchFragment.KEY_RESULT", keyed by
            // "CitySearchFragment.KEY_REQUEST".
            fragment.requireActivity().supportFragmentManager.setFragmentResult(
                "CitySearchFragment.KEY_REQUEST",
                bundleOf("CitySearchFragment.KEY_RESULT" to city)
            )
            Unit
        }
        13 -> {
            val state = p
            val fragment = this.receiver as CitySearchFragment
            // Success replaces the results and null clears them. Other query states leave the list
            // as it is.
            if (state is QueryState.Success<*>) {
                fragment.citiesAdapter.cities = state.result as List<City>
            } else if (state == null) {
                fragment.citiesAdapter.cities = null
            }
            Unit
        }
        20 -> {
            val dealType = p as DealType
            val fragment = this.receiver as DealsFragment
            // Destinations depend on enum ordinals 0 to 4, so reordering DealType constants
            // silently changes where each tile navigates.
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
        else -> throw IllegalArgumentException("Unknown dispatchId $dispatchId")
    }
}
