/*
 * Turns one bound function reference into many different callbacks, using an integer kind fixed at
 * construction to decide which receiver type and action apply. Each call to invoke casts the
 * single argument and the stored receiver to the types that kind expects, then forwards to
 * fragments, services, activities, controllers or view models: payment and booking requests, view
 * visibility toggles, dialogs, analytics events and navigation. The adapter holds no state of its
 * own; all state read or written belongs to the receiver. A kind paired with the wrong receiver or
 * argument type fails with a ClassCastException at the casts at the top of its branch.
 */
package unnamed

import com.welsaza.android.cache.UserCache

import android.content.Intent
import android.view.View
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
import com.welsaza.android.model.ws.AutomatedOpenSpotAlertRequest
import com.welsaza.android.model.ws.BookingPaymentRequest
import com.welsaza.android.model.ws.BookingRecommendationsRequest
import com.welsaza.android.model.ws.QueryState
import com.welsaza.android.model.ws.requireResult
import com.welsaza.android.service.OpenSpotAlertRegistrationService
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
import com.welsaza.android.util.extension.enqueueWithRetry
import com.welsaza.android.util.extension.safeName
import com.welsaza.android.util.extension.toPlace
import com.stripe.android.networking.PaymentAnalyticsEvent
import com.stripe.android.view.PaymentAuthWebViewActivity
import com.stripe.android.view.ShippingInfoWidget

/**
 * Bound function reference whose behaviour is selected by [kind]; each kind forwards
 * the single argument to a different receiver.
 */
class FunctionReferenceAdapter(
    arity: Int,
    receiver: Any?,
    owner: Class<*>?,
    name: String,
    signature: String,
    flags: Int,
    private val kind: Int
) : FunctionReferenceBase(arity, flags, owner, receiver, name, signature), (Any?) -> Any? {

    /**
     * Most branches return Unit; kind 12 returns null on unexpected values, kind 21 returns null
     * on an unknown share type, and kind 16 returns Unit early when filters are on.
     */
    @Suppress("UNCHECKED_CAST", "NAME_SHADOWING")
    override fun invoke(p1: Any?): Any? {
        // Any kind outside 0 to 28, negative values included, falls through to the spot picture
        // branch at the end rather than failing.
        when (kind) {
            // The argument is a payment nonce; it is paired with the fragment's current booking
            // params, and the same params and fragment are handed to the response callback.
            0 -> {
                val nonce = p1 as String
                val thisRef = this.receiver as MonthlyBookingPaymentFragment
                val bookingParams = thisRef.bookingParams
                RESTData.paymentGatewayApi.payBooking(
                    BookingPaymentRequest.googlePay(nonce, bookingParams)
                ).G(PaymentResponseCallback2(1, bookingParams, thisRef))
            }
            1 -> {
                // A null location is allowed here and selects the fallback path below.
                val p1 = p1 as Location?
                val thisRef = this.receiver as MonthlyBookingSearchFragment
                // Skips all work once the fragment is detached or its state is saved, so a late
                // location result touches no views or fields.
                if (thisRef.isAdded && !thisRef.isStateSaved) {
                    // With no location there is nothing to recommend from, so the progress
                    // indicator is hidden and the history title and list are shown instead.
                    if (p1 == null) {
                        thisRef.binding.progress.visibility = View.GONE
                        thisRef.binding.historyTitleText.visibility = View.VISIBLE
                        thisRef.binding.historyRecycler.visibility = View.VISIBLE
                    } else {
                        // nearbyPlace is stored on the fragment before the request is built,
                        // because the request reads it back from the same field.
                        thisRef.nearbyPlace = Place.nearby(p1)
                        RESTData.regulationsApi.getBookingRecommendations(
                            BookingRecommendationsRequest.new(thisRef.nearbyPlace, true)
                        ).G(Callback3(thisRef, 20))
                    }
                }
            }
            2 -> {
                // The argument is appended as given, so a string of several characters adds
                // several characters at once.
                val digit = p1 as String
                val thisRef = this.receiver as CodeInputState
                // For example, text "12345" plus digit "6" gives "123456", which has length 6, so
                // onComplete receives "123456" and text is reset to "".
                thisRef.text += digit
                // A complete code has six characters
                if (thisRef.text.length == 6) {
                    thisRef.onComplete(0, thisRef.text)
                    thisRef.text = ""
                }
            }
            3 -> {
                val modifyLocationVisible = p1 as Boolean
                val thisRef = this.receiver as OnboardingFragment
                // True moves onboarding on to the favorite places child fragment; false ends
                // onboarding at once.
                if (modifyLocationVisible) {
                    thisRef.commitChildFragment(FavoritePlacesOnboardingFragment())
                } else {
                    thisRef.finishOnboarding()
                }
            }
            4 -> {
                val placeIds = p1 as Set<String>
                val thisRef = this.receiver as OpenSpotAlertRegistrationService
                // Kinds 4 and 5 mirror each other: both log the place ids and send a request with
                // retry, differing only in the request and in the last callback argument.
                LogTag.log(
                    "OpenSpotAlertRegistrationService",
                    "Registering to open spot alerts for places $placeIds"
                )
                RESTData.masterApi.createAutomatedOpenSpotAlert(
                    AutomatedOpenSpotAlertRequest(placeIds)
                ).enqueueWithRetry(OpenSpotAlertCallback(placeIds, thisRef, 0))
            }
            5 -> {
                val placeIds = p1 as Set<String>
                val thisRef = this.receiver as OpenSpotAlertRegistrationService
                LogTag.log(
                    "OpenSpotAlertRegistrationService",
                    "Unregistering from open spot alerts for places $placeIds"
                )
                // Unregistering passes the place id set directly to the delete call, whereas
                // registering wraps it in a request object.
                RESTData.masterApi.deleteAutomatedOpenSpotAlerts(placeIds)
                    .enqueueWithRetry(OpenSpotAlertCallback(placeIds, thisRef, 1))
            }
            6 -> {
                // True selects the monthly filter and false the transient one; for example true
                // checks the monthly text, unchecks transient, shows monthlyLayout and hides
                // transientLayout.
                val field = p1 as Boolean
                val thisRef = this.receiver as ParkingFiltersFragment
                // The two checked states and the two layouts are always set as opposites, so
                // exactly one filter looks selected.
                thisRef.binding.filterTransientText.isChecked = !field
                thisRef.binding.filterMonthlyText.isChecked = field
                thisRef.binding.transientLayout.visibility = if (!field) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
                thisRef.binding.monthlyLayout.visibility = if (field) View.VISIBLE else View.GONE
            }
            7 -> {
                val payment = p1 as Payment
                val thisRef = this.receiver as PayFragment
                // The payment travels to the dialog through its arguments bundle under a fixed
                // key, which the dialog must read back with the same key.
                PaymentDetailsDialogFragment().apply {
                    arguments = BundleHelper.bundleOf(
                        KeyValuePair(
                            "com.welsaza.android.ui.PaymentDetailsDialogFragment.EXTRA_PAYMENT",
                            payment
                        )
                    )
                }.show(thisRef.requireActivity().supportFragmentManager, null)
                // Tracking runs after show is called, and it receives the same payment.
                TrackHelper.paymentTabHistoryClicked(payment)
            }
            8 -> {
                val intent = p1 as Intent?
                val thisRef = this.receiver as PaymentAuthWebViewActivity
                thisRef.startActivity(intent)
            }
            9 -> {
                // A non-null throwable means the authentication web view failed; null means the
                // challenge finished normally.
                val throwable = p1 as Throwable?
                val thisRef = this.receiver as PaymentAuthWebViewActivity
                if (throwable != null) {
                    // A separate executor and request builder are created on each failure, so the
                    // error report does not depend on the activity's own analytics objects.
                    val applicationContext = thisRef.applicationContext.applicationContext
                    // Reports the failure through a standalone analytics pipeline
                    val logger = LoggerHolder.defaultLogger
                    ContextUtils.validate(IoContext)
                    val errorExecutor = AnalyticsExecutor(logger, IoContext)
                    val errorRequestBuilder = AnalyticsRequestBuilder(
                        applicationContext,
                        ContextValueProvider(applicationContext, 3),
                        DefaultProductUsage
                    )
                    // The error params come from the throwable converted to a Stripe exception,
                    // merged with an empty map.
                    val errorParams = MapUtils.merge(
                        ErrorParams.fromException(StripeErrors.toStripeException(throwable)),
                        EmptyParams
                    )
                    errorExecutor.execute(
                        errorRequestBuilder.createErrorRequest(ErrorEvent.AUTH_WEB_VIEW_FAILURE, errorParams)
                    )
                    val viewModel = thisRef.t()
                    viewModel.executor.execute(
                        AnalyticsRequestBuilder.createRequest(
                            viewModel.requestBuilder,
                            PaymentAnalyticsEvent.Auth3ds1ChallengeError,
                            null,
                            null,
                            null,
                            null,
                            62
                        )
                    )
                    val stripeIntent = thisRef.t().args.stripeIntent
                    val stripeException = StripeErrors.toStripeException(throwable)
                    val stripeAccountId = thisRef.t().args.stripeAccountId
                    val isDecoupled = thisRef.t().args.isDecoupled
                    val publishableKey = thisRef.t().args.publishableKey
                    // -1 is the value of Activity.RESULT_OK, so the caller receives an OK result
                    // even on failure and must read the exception from the bundled extras to tell
                    // the outcome.
                    thisRef.setResult(
                        -1, Intent().putExtras(
                            RequestParams(
                                stripeIntent,
                                2,
                                stripeException,
                                true,
                                stripeAccountId,
                                isDecoupled,
                                publishableKey
                            ).toBundle()
                        )
                    )
                } else {
                    val viewModel = thisRef.t()
                    viewModel.executor.execute(
                        AnalyticsRequestBuilder.createRequest(
                            viewModel.requestBuilder,
                            PaymentAnalyticsEvent.Auth3ds1ChallengeComplete,
                            null,
                            null,
                            null,
                            null,
                            62
                        )
                    )
                }
                // Runs on both paths, so the activity closes whether the challenge failed or
                // completed.
                thisRef.finish()
            }
            10 -> {
                val card = p1 as CreditCard?
                val thisRef = this.receiver as PaymentConfirmationDialogFragment
                // No selected card means nothing to pay with, so the add payment method view is
                // shown instead of the details.
                if (card == null) {
                    thisRef.showAddPaymentMethod()
                } else {
                    // Details are shown before the card is selected, and updateSelectedCard
                    // receives the same non-null card.
                    thisRef.showPaymentDetails()
                    thisRef.updateSelectedCard(card)
                }
            }
            11 -> {
                val confirmParams = p1 as ConfirmationData?
                val thisRef = this.receiver as PaymentFormController
                val formHelper = thisRef.formHelper
                // cardParams is null exactly when confirmParams is null, and that null later
                // disables the button.
                val cardParams = if (confirmParams != null) {
                    FormParams.create(confirmParams, "card", formHelper.defaults)
                } else {
                    null
                }
                // The form helper is updated with confirmParams even when it is null.
                formHelper.update(confirmParams, "card")
                val stateFlow = thisRef.state
                // Retries until the new state replaces the one it was derived from
                while (true) {
                    // The value is reread on every pass, so a retry copies the latest state rather
                    // than a stale one.
                    val value = stateFlow.value
                    if (stateFlow.k(
                            value,
                            State.copy(
                                value as State,
                                if (cardParams != null) ButtonState.Enabled else ButtonState.Disabled,
                                false,
                                cardParams,
                                null,
                                91
                            )
                        )
                    ) {
                        break
                    }
                }
            }
            12 -> {
                val complianceStatus = p1 as LinkResult
                val thisRef = this.receiver as MapViewModel
                val accountManager = thisRef.accountManager
                // The account update is applied before the result is handled, so the authenticated
                // branch below reads the updated account state.
                val verificationResultId = complianceStatus.accountUpdate()
                if (verificationResultId != null) {
                    if (verificationResultId is AccountUpdateValue) {
                        accountManager.update(verificationResultId)
                    } else if (verificationResultId != AccountUpdateNone) {
                        ErrorUtils.unexpectedValue()
                        return null
                    }
                }
                // A canceled result does nothing: no finish and no navigation.
                if (complianceStatus !is LinkResultCanceled) {
                    if (complianceStatus is LinkResultFailed) {
                        thisRef.finishWithResult(Results.failure(complianceStatus.error))
                    } else if (complianceStatus is LinkResultAuthenticated) {
                        val navigator = thisRef.navigator
                        // This cast throws if the account state does not hold an update value when
                        // authentication succeeds.
                        val accountValue = accountManager.accountState.flow.value as AccountUpdateValue
                        val accountInfo = LinkAccountInfo(
                            null,
                            complianceStatus.account,
                            complianceStatus.details,
                            1
                        )
                        // The payment method types come from the launcher config's provider,
                        // called here and cast to a list.
                        val paymentMethodTypes = thisRef.linkLauncher.config.paymentMethodsProvider.invoke() as List<*>
                        navigator.navigate(LinkScreenArgs(accountInfo, accountValue, paymentMethodTypes))
                    } else {
                        // A payment method result is turned into a failure because this flow only
                        // authenticates; any other unknown subtype is reported as unexpected and
                        // returns null.
                        if (complianceStatus !is LinkResultPaymentMethod) {
                            ErrorUtils.unexpectedValue()
                            return null
                        }
                        thisRef.finishWithResult(
                            Results.failure(
                                IllegalStateException(
                                    "PaymentMethodObtained is not expected " +
                                            "from authentication only Link flows"
                                )
                            )
                        )
                    }
                }
            }
            13 -> {
                val pending = p1 as Boolean
                val thisRef = this.receiver as PayoutDialogFragment
                // While a payout is pending the dialog cannot be dismissed by the user.
                thisRef.isCancelable = !pending
                // INVISIBLE rather than GONE keeps the redeem button's space in the layout, so the
                // progress indicator appears without the layout shifting.
                thisRef.binding.redeemButton.visibility = if (!pending) {
                    View.VISIBLE
                } else {
                    View.INVISIBLE
                }
                thisRef.binding.progress.visibility = if (pending) View.VISIBLE else View.GONE
            }
            14 -> {
                // Kinds 14 and 15 behave the same, both passing the string to the phone number
                // controller.
                val value = p1 as String
                (this.receiver as PhoneNumberController).setValue(value)
            }
            15 -> {
                val value = p1 as String
                (this.receiver as PhoneNumberController).setValue(value)
            }
            16 -> {
                val cardNameMessage = p1 as Place?
                val thisRef = this.receiver as PlaceSearchFragment
                // When the fragment was opened with filters this callback has no effect.
                if (thisRef.withFilters) return Unit
                // A null place resets the screen: the search text is cleared, results are shown,
                // and the filters and search layouts are hidden.
                if (cardNameMessage == null) {
                    thisRef.binding.searchEditText.setText(null)
                    thisRef.binding.resultLayout.visibility = View.VISIBLE
                    thisRef.binding.parkingFiltersContainer.visibility = View.GONE
                    thisRef.binding.searchLayout.visibility = View.GONE
                } else {
                    // The keyboard is hidden for any selected place, before deciding whether to
                    // stay on this screen.
                    DeviceUtils.hideKeyboard(
                        thisRef.requireContext(),
                        thisRef.binding.searchEditText
                    )
                    if (thisRef.keepSearchOpen.value as Boolean) {
                        // The flag is set before setText, so anything reading it while the text
                        // changes sees it as true.
                        thisRef.skipTextChange = true
                        thisRef.binding.searchEditText.setText(cardNameMessage.address)
                        val adapter = thisRef.adapter
                        val items = adapter.items
                        // The count is read before items.clear(), after which the list would
                        // report size 0.
                        val size = items.size
                        items.clear()
                        adapter.h(0, size)
                        thisRef.binding.resultLayout.visibility = View.GONE
                        // The vertical filter is read through two nested live data values, and the
                        // result is cast to a vertical filter.
                        thisRef.updateVerticalVisibility(
                            (thisRef.verticalFilter.value as NonNullMutableLiveData<*>).value
                                    as RootMapFilters.Vertical
                        )
                        thisRef.binding.searchLayout.visibility = View.VISIBLE
                    } else {
                        // Without keepSearchOpen the selection ends the search screen at once.
                        thisRef.finishWithSelection()
                    }
                }
            }
            17 -> {
                val placeValue = p1 as PoiData
                val thisRef = this.receiver as PlaceSearchFragment
                val suggestion = placeValue as SearchSuggestion
                // Every suggestion click is tracked with its label and category before branching
                // on whether it is a city.
                TrackHelper.searchSuggestionClicked("Query", suggestion.label, suggestion.category)
                // lastSuggestion is recorded before any city search starts, so it is already set
                // when the callbacks run.
                thisRef.lastSuggestion = placeValue
                if (CitiesUtils.isCity(placeValue)) {
                    val s = placeValue.safeName
                    val state = CitiesUtils.getState(placeValue)
                    // The query is the safe name plus ", " and the state when one exists; for
                    // example name "Austin" and state "TX" give "Austin, TX", and a null state
                    // gives "Austin".
                    CitiesUtils.searchCities(
                        StringFormatter.concat(s, if (state != null) {
                            ", $state"
                        } else {
                            ""
                        }),
                        PlaceSearchAdapter(
                            21,
                            thisRef,
                            placeValue
                        ),
                        CitySearchCallback(8, thisRef, placeValue)
                    )
                } else {
                    // Suggestions that are not cities are turned into a place and selected
                    // directly, without a further search.
                    thisRef.selectPlace(placeValue.toPlace())
                }
            }
            18 -> {
                val it = p1 as Boolean
                val thisRef = this.receiver as RecommendationsSheet
                // True hides the recycler and false shows it; refreshVisibility then runs in both
                // cases.
                thisRef.getBinding64().recycler.visibility = if (!it) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
                thisRef.refreshVisibility()
            }
            19 -> {
                val statusDetails = p1 as Park
                (this.receiver as MapFragment).onParkSelected(statusDetails)
            }
            20 -> {
                val donorPoints = p1 as PaymentMethodResult?
                (this.receiver as ScreenModel).handleResult(donorPoints)
            }
            21 -> {
                val pm = p1 as ShareTarget
                val thisRef = this.receiver as ShareAppDialogFragment
                // Kind 1 builds an email, kinds 2 and 3 share the same send path with different
                // tracking labels, and kind 4 opens the system share sheet.
                when (pm.kind) {
                    1 -> {
                        val context = thisRef.requireActivity()
                        val intent = Intent(Intent.ACTION_SEND)
                        // message/rfc822 is the email MIME type, which limits the intent to mail
                        // apps.
                        intent.type = "message/rfc822"
                        // The reward is shown in whole dollars; for example 500 points at 100
                        // points per dollar formats as 5.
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
                        // The body combines the current user's share code, the inviter's reward
                        // and the invitee's reward, each converted from points to dollars the same
                        // way.
                        intent.putExtra(
                            Intent
                                .EXTRA_TEXT,
                            thisRef.requireActivity().getString(
                                R.string.share_app_email_body,
                                UserCache.currentUser().shareCode, pricePoints,
                                thisRef.getString(
                                    R.string.price_usd_int,
                                    (ReferenceHolder.invitedByFriendsReward().points / ReferenceHolder.getPointsPerDollar()).toInt()
                                )
                            )
                        )
                        // Restricting the intent to the chosen app's package makes it open that
                        // app instead of a chooser; target must be non-null here or the !! throws.
                        intent.setPackage(pm.target!!.activityInfo.packageName)
                        context.startActivity(intent)
                        TrackHelper.shareSheetOptionClicked(
                            "Email", pm.target!!.loadLabel(
                                thisRef.requireContext().packageManager
                            )
                        )
                        // Each direct share option dismisses the dialog after tracking, while the
                        // "More" option leaves it open.
                        thisRef.dismiss()
                    }
                    2 -> {
                        thisRef.H(pm)
                        TrackHelper.shareSheetOptionClicked(
                            "Messaging", pm.target!!.loadLabel(
                                thisRef.requireContext().packageManager
                            )
                        )
                        thisRef.dismiss()
                    }
                    3 -> {
                        thisRef.H(pm)
                        TrackHelper.shareSheetOptionClicked(
                            "SMS", pm.target!!.loadLabel(
                                thisRef.requireContext().packageManager
                            )
                        )
                        thisRef.dismiss()
                    }
                    4 -> {
                        NavigationUtils.showNativeShareApp(thisRef.requireActivity())
                        TrackHelper.shareSheetOptionClicked("More")
                    }
                    else -> {
                        // An unknown share kind is reported, and the method returns null instead
                        // of Unit.
                        ErrorLog.report(Strings.prefixed(pm.kind, "unknown share option type "))
                        return null
                    }
                }
            }
            22 -> {
                val i = p1 as AddressField
                val thisRef = this.receiver as ShippingInfoWidget
                thisRef.c(i)
            }
            23 -> {
                val viewportDataSourceState = p1 as String
                val thisRef = this.receiver as QueryController
                // The status listener is notified of the change before the new query string is
                // applied to the input.
                thisRef.statusListener.onStatusChanged(ViewportStatus.CHANGED, null)
                thisRef.input.setQuery(viewportDataSourceState)
            }
            24 -> {
                val mobixLabel = p1 as GarageDeal?
                val thisRef = this.receiver as SpotInfoSheet
                // The deal may be null; the current spot info must already hold a result, since
                // requireResult is called on it.
                NavigationUtils.onDealClicked(
                    thisRef.requireActivity(),
                    SpotInfoUtils.getSpotInfoState(thisRef.requireActivity()).requireResult(),
                    mobixLabel
                )
            }
            25 -> {
                // Kinds 24 and 25 behave the same, both opening the clicked deal for the current
                // spot.
                val price = p1 as GarageDeal?
                val thisRef = this.receiver as SpotInfoSheet
                NavigationUtils.onDealClicked(
                    thisRef.requireActivity(),
                    SpotInfoUtils.getSpotInfoState(thisRef.requireActivity()).requireResult(),
                    price
                )
            }
            26 -> {
                // Kinds 26 and 27 behave the same, both forwarding the loaded spot info to the
                // sheet.
                val it = p1 as SpotInfo
                (this.receiver as SpotInfoSheet).onSpotInfoLoaded(it)
            }
            27 -> {
                val it = p1 as SpotInfo
                (this.receiver as SpotInfoSheet).onSpotInfoLoaded(it)
            }
            28 -> {
                val paymentOption = p1 as PaymentOption
                val thisRef = this.receiver as SpotInfoSheet
                // The click is handled against the hosting activity rather than the sheet itself.
                PaymentUtils.onPaymentOptionClicked(
                    thisRef.requireActivity(),
                    paymentOption
                )
            }
            else -> {
                val spotPicture = p1 as SpotPicture
                val thisRef = this.receiver as SpotInfoSheet
                // Here the spot info state is read from the sheet itself, whereas kinds 24 and 25
                // read it from the activity.
                if (SpotInfoUtils.getSpotInfoState(thisRef) is QueryState.Success<*>) {
                    thisRef.showPicture(spotPicture)
                } else {
                    LogTag.log(
                        "SpotInfoSheet", "Got picture " +
                                "but spot status not ready. Marking picture as pending (" + thisRef.pendingPicture
                    )
                    // The picture is kept as pending so it can be shown once the spot info
                    // finishes loading; a later picture replaces an earlier pending one.
                    thisRef.pendingPicture = spotPicture
                }
            }
        }

        // Every branch that does not return early ends here and returns Unit.
        return Unit
    }
}
