/*
 * Routes one callback argument to one of many screens, chosen by kind. It covers Google Pay nonces
 * for monthly booking payments, onboarding and filter toggles, payment history details, card
 * selection, share sheet options, garage deal clicks and payment option clicks. The bound receiver
 * from FunctionReferenceImpl is cast to each kind's screen type, and p1 to that kind's argument
 * type. Kinds without a branch throw IllegalArgumentException. An unknown share option type logs
 * an error and returns null instead of Unit.
 */
package unnamed

import com.welsaza.android.cache.UserCache

import android.content.Intent
import android.view.View
import androidx.core.os.bundleOf
import com.mapbox.common.location.Location
import com.welsaza.android.R
import com.welsaza.android.model.business.CreditCard
import com.welsaza.android.model.business.GarageDeal
import com.welsaza.android.model.business.Park
import com.welsaza.android.model.business.Payment
import com.welsaza.android.model.business.PaymentOption
import com.welsaza.android.model.business.Place
import com.welsaza.android.model.business.RootMapFilters
import com.welsaza.android.model.business.SpotInfo
import com.welsaza.android.model.business.SpotPicture
import com.welsaza.android.model.ws.BookingPaymentRequest
import com.welsaza.android.model.ws.BookingRecommendationsRequest
import com.welsaza.android.model.ws.QueryState
import com.welsaza.android.model.ws.requireResult
import com.welsaza.android.tracking.TrackHelper
import com.welsaza.android.ui.FavoritePlacesOnboardingFragment
import com.welsaza.android.ui.MapFragment
import com.welsaza.android.ui.MonthlyBookingPaymentFragment
import com.welsaza.android.ui.MonthlyBookingSearchFragment
import com.welsaza.android.ui.OnboardingFragment
import com.welsaza.android.ui.ParkingFiltersFragment
import com.welsaza.android.ui.PayFragment
import com.welsaza.android.ui.PaymentConfirmationDialogFragment
import com.welsaza.android.ui.PaymentDetailsDialogFragment
import com.welsaza.android.ui.PayoutDialogFragment
import com.welsaza.android.ui.PlaceSearchFragment
import com.welsaza.android.ui.ShareAppDialogFragment
import com.welsaza.android.ui.mapsheet.RecommendationsSheet
import com.welsaza.android.ui.mapsheet.SpotInfoSheet
import com.welsaza.android.util.CitiesUtils
import com.welsaza.android.util.DeviceUtils
import com.welsaza.android.util.NavigationUtils
import com.welsaza.android.util.NonNullMutableLiveData
import com.welsaza.android.util.PaymentUtils
import com.welsaza.android.util.SpotInfoUtils
import com.welsaza.android.util.extension.safeName
import com.welsaza.android.util.extension.toPlace
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * A bound function reference whose behaviour is selected by [kind]; each kind forwards the single
 * argument to a different receiver.
 */
class AppFunctionReferenceAdapter(
    arity: Int,
    receiver: Any?,
    owner: Class<*>?,
    name: String,
    signature: String,
    flags: Int,
    private val kind: Int
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), (Any?) -> Any? {

    /**
     * Each kind expects a particular receiver and argument type, and a mismatch throws
     * ClassCastException. The result is Unit, except in the branches that return null early.
     */
    @Suppress("UNCHECKED_CAST", "NAME_SHADOWING")
    override fun invoke(p1: Any?): Any? {
        // kind is fixed at construction, so an instance always takes the same branch.
        when (kind) {
            0 -> {
                val nonce = p1 as String
                val thisRef = this.receiver as MonthlyBookingPaymentFragment
                val bookingParams = thisRef.bookingParams
                // The request combines the nonce with the fragment's booking params, which must
                // already be set or !! throws before any call is made. The async result goes to
                // PaymentResponseCallback2 kind 1 with the same params and fragment.
                RESTData.paymentGatewayApi.payMonthlyBooking(
                    BookingPaymentRequest.googlePay(nonce, bookingParams!!)
                ).enqueue(PaymentResponseCallback2(1, bookingParams, thisRef))
            }
            3 -> {
                val showFavoritePlaces = p1 as Boolean
                val thisRef = this.receiver as OnboardingFragment
                // true adds the favourite places step as a child fragment. false ends onboarding
                // at once.
                if (showFavoritePlaces) {
                    thisRef.commitChildFragment(FavoritePlacesOnboardingFragment())
                } else {
                    thisRef.finishOnboarding()
                }
            }
            6 -> {
                val monthly = p1 as Boolean
                val thisRef = this.receiver as ParkingFiltersFragment
                // The two filter toggles stay mutually exclusive: exactly one is checked, and only
                // its layout is visible. For monthly = true, the monthly toggle is checked, the
                // monthly layout is visible and the transient layout is GONE.
                thisRef.binding.filterTransientText.isChecked = !monthly
                thisRef.binding.filterMonthlyText.isChecked = monthly
                thisRef.binding.transientLayout.visibility = if (!monthly) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
                thisRef.binding.monthlyLayout.visibility = if (monthly) View.VISIBLE else View.GONE
            }
            7 -> {
                val payment = p1 as Payment
                val thisRef = this.receiver as PayFragment
                // The payment goes into the dialog's arguments Bundle under the EXTRA_PAYMENT key,
                // so the dialog still has it after being recreated.
                PaymentDetailsDialogFragment().apply {
                    arguments = bundleOf(
                        "com.welsaza.android.ui.PaymentDetailsDialogFragment.EXTRA_PAYMENT" to
                            payment
                    )
                }.show(thisRef.requireActivity().supportFragmentManager, null)
                TrackHelper.paymentTabHistoryClicked(payment)
            }
            10 -> {
                val card = p1 as CreditCard?
                val thisRef = this.receiver as PaymentConfirmationDialogFragment
                // A null card switches the dialog to adding a payment method. Otherwise the
                // details view is shown first and then the card is selected.
                if (card == null) {
                    thisRef.showAddPaymentMethod()
                } else {
                    thisRef.showPaymentDetails()
                    thisRef.updateSelectedCard(card)
                }
            }
            21 -> {
                val option = p1 as ShareOption
                val thisRef = this.receiver as ShareAppDialogFragment
                // option.type picks the channel, matching the tracking labels: 1 email, 2
                // messaging, 3 SMS and 4 the system share sheet.
                when (option.type) {
                    1 -> {
                        val context = thisRef.requireActivity()
                        val intent = Intent(Intent.ACTION_SEND)
                        // The message/rfc822 type limits ACTION_SEND to email handlers.
                        intent.type = "message/rfc822"
                        // The reward is shown in whole dollars: points divided by points per
                        // dollar, then converted with toInt. For example, 500 points at 100 points
                        // per dollar formats as 5.
                        val pricePoints = thisRef.getString(
                            R.string.price_usd_int,
                            (ReferenceHolder.inviteFriendsReward().points / ReferenceHolder.getPointsPerDollar()).toInt()
                        )
                        intent.putExtra(
                            Intent
                                .EXTRA_SUBJECT, thisRef.requireActivity().getString(
                                R.string.share_app_email_title,
                                pricePoints
                            )
                        )
                        // The body carries the current user's share code and both reward amounts,
                        // the invite reward and the invited-by reward, each converted the same
                        // way.
                        intent.putExtra(
                            Intent
                                .EXTRA_TEXT,
                            thisRef.requireActivity().getString(
                                R.string.share_app_email_body,
                                UserCache.requireUser.shareCode, pricePoints,
                                thisRef.getString(
                                    R.string.price_usd_int,
                                    (ReferenceHolder.invitedByFriendsReward().points / ReferenceHolder.getPointsPerDollar()).toInt()
                                )
                            )
                        )
                        // The email intent is limited to the chosen app's package. For options 1
                        // to 3, resolveInfo must be non-null, or the !! operator throws.
                        intent.setPackage(option.resolveInfo!!.activityInfo.packageName)
                        context.startActivity(intent)
                        TrackHelper.shareSheetOptionClicked(
                            "Email", option.resolveInfo!!.loadLabel(
                                thisRef.requireContext().packageManager
                            )
                        )
                        // Options 1 to 3 each dismiss the sheet after tracking. Option 4 leaves it
                        // open.
                        thisRef.dismiss()
                    }
                    2 -> {
                        // Messaging and SMS both hand the send to the fragment's onOptionClick;
                        // only their tracking labels differ.
                        thisRef.onOptionClick(option)
                        TrackHelper.shareSheetOptionClicked(
                            "Messaging", option.resolveInfo!!.loadLabel(
                                thisRef.requireContext().packageManager
                            )
                        )
                        thisRef.dismiss()
                    }
                    3 -> {
                        thisRef.onOptionClick(option)
                        TrackHelper.shareSheetOptionClicked(
                            "SMS", option.resolveInfo!!.loadLabel(
                                thisRef.requireContext().packageManager
                            )
                        )
                        thisRef.dismiss()
                    }
                    4 -> {
                        // Option 4 opens the native share flow and tracks the click without an app
                        // label.
                        NavigationUtils.showNativeShareApp(thisRef.requireActivity())
                        TrackHelper.shareSheetOptionClicked("More")
                    }
                    else -> {
                        // An unknown type is logged and returns null early, skipping the Unit at
                        // the end.
                        LogDispatcher.e("AppFunctionReferenceAdapter", "unknown share option type " + option.type)
                        return null
                    }
                }
            }
            24 -> {
                val deal = p1 as GarageDeal?
                val thisRef = this.receiver as SpotInfoSheet
                // Kinds 24 and 25 behave identically.
                NavigationUtils.onDealClicked(
                    thisRef.requireActivity(),
                    SpotInfoUtils.getSpotInfoState(thisRef.requireActivity()).requireResult(),
                    deal
                )
            }
            25 -> {
                val deal = p1 as GarageDeal?
                val thisRef = this.receiver as SpotInfoSheet
                // The current spot info state's result is passed to onDealClicked together with
                // the deal, which may be null and is passed on as it is.
                NavigationUtils.onDealClicked(
                    thisRef.requireActivity(),
                    SpotInfoUtils.getSpotInfoState(thisRef.requireActivity()).requireResult(),
                    deal
                )
            }
            28 -> {
                val paymentOption = p1 as PaymentOption
                val thisRef = this.receiver as SpotInfoSheet
                // PaymentUtils handles the chosen option with the sheet's activity, and the sheet
                // does nothing more.
                PaymentUtils.onPaymentOptionClicked(
                    thisRef.requireActivity(),
                    paymentOption
                )
            }
            else -> throw IllegalArgumentException("unknown kind " + kind)
        }

        // Every handled kind ends here with Unit, except the share option types that return null
        // above.
        return Unit
    }
}
