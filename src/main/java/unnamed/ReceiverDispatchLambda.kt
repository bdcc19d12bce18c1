/*
 * Routes a single-argument callback to one of many receiver objects, choosing the behaviour by the
 * integer dispatchId fixed at construction. Each instance holds one receiver and one id. invoke
 * casts both the argument and the receiver to the types that id expects, then calls into that
 * receiver: a fragment, view model, reporter or controller. Several branches only start
 * asynchronous work, either a network call queued with enqueue or a coroutine started through
 * CoroutineLauncher, and return before it finishes. Most branches return Unit and a few return the
 * callee's result; a mismatched id, receiver or argument fails at the casts with
 * ClassCastException.
 */
package unnamed

import retrofit2.Call
import android.view.View
import android.widget.Toast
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
 * The reference metadata (arity, owner, name, signature, flags) and the bound receiver are passed
 * to BoundMemberReference. dispatchId is the only state this class adds, and it is read on every
 * invoke to pick the branch.
 */
class ReceiverDispatchLambda(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    @JvmField val dispatchId: Int
) : BoundMemberReference(arity, flags, owner, receiver, name, signature), Function1<Any?, Any?> {

    /**
     * The receiver comes from the superclass on each call, so one instance always targets the same
     * object. The argument must be the type its branch casts to. Any dispatchId outside 0 to 28
     * falls to the final else, which treats the receiver as an EventReporter.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p: Any?): Any? = when (dispatchId) {
        // Handles a JSON message from the add-payment form. The whole branch is skipped once the
        // fragment is no longer added, so messages that arrive after it detaches change nothing.
        0 -> {
            val json = p as String
            val fragment = this.receiver as AddPaymentMethodFragment
            if (fragment.isAdded) {
                val message: AddPaymentMethodFragment.AddPaymentMessage?
                try {
                    // A JsonSyntaxException is logged and turned into null. Malformed JSON
                    // therefore reaches the type checks below as a null message and ends in the
                    // generic error dialog.
                    val parsed: Any? = try {
                        JsonUtils.gson.fromJson<Any?>(
                            json,
                            object : TypeToken<AddPaymentMethodFragment.AddPaymentMessage>() {}.type
                        )
                    } catch (e: JsonSyntaxException) {
                        AppLog.logError("JsonUtils", String.format("Failed to decode json: %s", e.message), null)
                        null
                    }
                    message = parsed as AddPaymentMethodFragment.AddPaymentMessage?
                } catch (e: ClassCastException) {
                    // If the parsed value is not an AddPaymentMessage, the raw JSON is shown in a
                    // toast, loading is cleared and the branch returns early.
                    AppLog.logError("AddPaymentMethodFragment", "ClassCastException when trying to parse '$json'", null)
                    Toast.makeText(fragment.activity, json, Toast.LENGTH_SHORT).show()
                    fragment.loading.value = false
                    return Unit
                }
                val type = message?.type
                // For "activity_indicator", only the exact value "false" hides the spinner, and
                // hiding it also reports an incomplete form. For example, "true" calls
                // setLoading(true) with no toast, while "false" calls setLoading(false) and shows
                // the toast.
                if (type == "activity_indicator") {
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
                    // The success message arrived without its card, so the case is logged with the
                    // full payload and sent to TrackHelper before the card list is fetched again.
                    if (message!!.creditCard == null) {
                        val activity = fragment.requireActivity()
                        AppLog.logWarning("AddPaymentMethodFragment", "Missing new card after being successfully added")
                        AppLog.logWarning("AddPaymentMethodFragment", "Json payload: $json")
                        TrackHelper.error(RuntimeException("missing new card after it being successfully added"))
                        // Reload the cards from the server since the payload did not carry the new one
                        CreditCardUtils.fetchCreditCards(
                            activity,
                            ActivityCallbackLambda(1, fragment, activity),
                            ActivityFallbackLambda(0, fragment, activity)
                        )
                    } else {
                        // The card carried in the message is stored through CreditCardUtils before
                        // the success toast. The fragment manager used next is the parent
                        // fragment's child manager when this fragment is nested, otherwise the
                        // activity's.
                        val activity = fragment.requireActivity()
                        CreditCardUtils.addCreditCard(activity, message.creditCard)
                        Toast.makeText(
                            fragment.activity,
                            fragment.getString(R.string.add_payment_method_success),
                            Toast.LENGTH_SHORT
                        ).show()
                        val fragmentManager = fragment.parentFragment?.childFragmentManager
                            ?: fragment.requireActivity().supportFragmentManager
                        fragmentManager.U()
                    }
                } else {
                    // Any other type, including a null message from bad JSON, clears loading and
                    // shows an alert with the generic error text. Its Close button has no
                    // listener.
                    fragment.setLoading(false)
                    val dialog = AlertBuilder(fragment.requireContext())
                    message?.error
                    val text = fragment.getString(R.string.add_payment_method_error)
                    (dialog.params as AlertParams).message = text
                    dialog.setButton(R.string.action_close, null)
                    dialog.show()
                }
            }
            Unit
        }
        // The action is handed to a coroutine in the view model's scope, so invoke returns before
        // the action is processed.
        1 -> {
            val action = p as ViewModelAction
            val viewModel = this.receiver as ActionViewModel
            CoroutineLauncher.launchDefault(
                ViewModelScopes.scopeOf(viewModel), null, null,
                MergedSuspendLambda(viewModel, action, null, 9), 3
            )
            Unit
        }
        // Starts the same kind of coroutine as branch 1, in the view model's scope.
        2 -> {
            val action = p as ViewModelAction
            val viewModel = this.receiver as ActionViewModel
            CoroutineLauncher.launchDefault(
                ViewModelScopes.scopeOf(viewModel), null, null,
                MergedSuspendLambda(viewModel, action, null, 9), 3
            )
            Unit
        }
        3 -> {
            (this.receiver as EventHandler).handle(p as HandlerEvent)
            Unit
        }
        4 -> {
            (this.receiver as StateObserver).onStateChanged(p as ObservedState?)
            Unit
        }
        // A null card switches the dialog to its missing-card state. Otherwise onCardAvailable
        // runs before bindCard fills in the card's details.
        5 -> {
            val card = p as CreditCard?
            val dialog = this.receiver as BookingPaymentConfirmationDialogFragment
            if (card == null) {
                dialog.onCardMissing()
            } else {
                dialog.onCardAvailable()
                dialog.bindCard(card)
            }
            Unit
        }
        // Books with a Google Pay token. The redeem-points checkbox picks which gateway endpoint
        // is called. Both endpoints get the same request and the same PaymentResponseCallback,
        // which also receives the booking params.
        6 -> {
            val token = p as String
            val fragment = this.receiver as BookingPaymentFragment
            val params: BookingParams = fragment.bookingParams
            val request = BookingPaymentRequest.googlePay(token, params)
            val call: Call<BookingPaymentResponse> = if (fragment.binding.redeemPointsItem.isChecked) {
                RESTData.paymentGatewayApi.bookRedeemingPoints(request)
            } else {
                RESTData.paymentGatewayApi.book(request)
            }
            call.enqueue(PaymentResponseCallback(0, params, fragment))
            Unit
        }
        // Views are touched only while the fragment is added and its state is not yet saved. A
        // null location hides the progress bar and shows the search history instead of
        // recommendations.
        7 -> {
            val location = p as Location?
            val fragment = this.receiver as BookingSearchFragment
            if (fragment.isAdded && !fragment.isStateSaved) {
                if (location == null) {
                    fragment.binding.progress.visibility = View.GONE
                    fragment.binding.historyTitleText.visibility = View.VISIBLE
                    fragment.binding.historyRecycler.visibility = View.VISIBLE
                } else {
                    // nearbyPlace is stored before the request is built, because the request reads
                    // it back from the fragment. ReceiverCallback with id 19 handles the response.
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
        // Returns the mapped value rather than Unit.
        10 -> {
            StringMapper.map(p as String)
        }
        // Marks the holder initialized on its first call, then pushes the flag into its state on
        // every call.
        11 -> {
            val flag = p as Boolean
            val holder = this.receiver as FlagStateHolder
            if (!holder.initialized) {
                holder.initialized = true
            }
            holder.state.updateState(null, flag)
            Unit
        }
        12 -> {
            // The chosen city goes into a bundle under CitySearchFragment.KEY_RESULT and is sent
            // with the request key CitySearchFragment.KEY_REQUEST through the activity's fragment
            // manager.
            val city = p as City
            val fragment = this.receiver as CitySearchFragment
            fragment.requireActivity().supportFragmentManager.U()
            fragment.requireActivity().supportFragmentManager.h0(
                BundleFactory.bundleOf(KeyValuePair("CitySearchFragment.KEY_RESULT", city)),
                "CitySearchFragment.KEY_REQUEST"
            )
            Unit
        }
        13 -> {
            val state = p
            val fragment = this.receiver as CitySearchFragment
            // A Success state replaces the adapter's list and a null state clears it. Any other
            // state leaves the shown results untouched.
            if (state is QueryState.Success<*>) {
                (fragment.adapterDelegate.value as CityResultsAdapter).submitResults(state.result as List<City>)
            } else if (state == null) {
                (fragment.adapterDelegate.value as CityResultsAdapter).clear()
            }
            Unit
        }
        14 -> {
            val result = p as ActivityLaunchResult
            val viewModel = this.receiver as SheetLaunchViewModel
            // The "key_has_launched" flag is reset to false before the coroutine that processes
            // the result starts.
            viewModel.savedState.put(false, "key_has_launched")
            CoroutineLauncher.launchDefault(
                ViewModelScopes.scopeOf(viewModel), null, null,
                MergedSuspendLambda(result, viewModel, null, 24), 3
            )
            Unit
        }
        15 -> {
            val result = p as FlowLaunchResult
            val viewModel = this.receiver as SheetLaunchViewModel
            // The same reset happens here before the coroutine for a flow result.
            viewModel.savedState.put(false, "key_has_launched")
            CoroutineLauncher.launchDefault(
                ViewModelScopes.scopeOf(viewModel), null, null,
                MergedSuspendLambda(result, viewModel, null, 23), 3
            )
            Unit
        }
        16 -> {
            (this.receiver as FormController).onEvent(p as FormEvent)
            Unit
        }
        17 -> {
            val text = p as String?
            val controller = this.receiver as FormController
            if (text != null) {
                controller.formatterDelegate.value as FieldFormatter
            }
            // A state flow holding an empty string is returned whatever text arrives.
            FlowFactory.stateOf("")
        }
        18 -> {
            (this.receiver as EditorViewModel).handleAction(p as EditorAction)
            Unit
        }
        // Updates the input state without a lock. The current value is read, a new input is built,
        // and compareAndSet commits it. If another writer changed the state in between, the loop
        // runs again on the fresh value.
        19 -> {
            val text = p as String
            val viewModel = this.receiver as TextInputViewModel
            val state = viewModel.state
            var current: Any?
            var screen: InputScreenState
            var input: TextInput
            do {
                current = state.value
                screen = current as InputScreenState
                input = screen.input
                val limits = input.limits
                // Accept the new text only while it fits the allowed length
                if (text.length <= limits.maxLength()) {
                    // For example, with maxLength 4, "abcd" replaces the input, while "abcde"
                    // keeps the old input but still writes a copied screen state.
                    input = TextInput(text, limits)
                }
            } while (!state.compareAndSet(current, InputScreenState.copyWith(screen, input, false, 11)))
            Unit
        }
        20 -> {
            val dealType = p as DealType
            val fragment = this.receiver as DealsFragment
            // Ordinals 0 to 4 each open one page and record an ad click under "Deals Tab". Any
            // other ordinal calls UnreachableBranch.fail and returns null instead of Unit.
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
                    UnreachableBranch.fail()
                    return null
                }
            }
            Unit
        }
        // Returns the resolved value to the caller.
        21 -> {
            (this.receiver as StringResolver).resolve(p as String)
        }
        22 -> {
            (this.receiver as StringResolver).resolveAlternate(p as String)
        }
        // The last form type is kept in saved state, so repeated interactions with the same form
        // report only once. For example, "card", "card", "bank" produces two reports.
        23 -> {
            val formType = p as String
            val tracker = this.receiver as FormInteractionTracker
            val savedState = tracker.savedState
            // Report only when the user moves to a different payment form
            if (savedState.get("previously_interacted_payment_form") as String? != formType) {
                val reporter = tracker.eventReporter
                reporter.report(FormInteractionEvent(formType))
                EventReporter.reportDeferred(reporter, MessageLambda(formType, 9))
                // The new form type is saved only after both reports are made.
                savedState.put(formType, "previously_interacted_payment_form")
            }
            Unit
        }
        24 -> {
            (this.receiver as EventReporter).onTextChanged(p as String)
            Unit
        }
        25 -> {
            // A NextActionOutcome removes every "AwaitingConfirmationResult" entry from the
            // saved-state registry and from the live entries, and detaches that entry's handle,
            // before a coroutine handles the next action.
            val outcome = p as ConfirmationOutcome
            val viewModel = this.receiver as ConfirmationViewModel
            if (outcome is NextActionOutcome) {
                val savedState = viewModel.savedState
                val registry = savedState.registry
                (registry.entries as LinkedHashMap<String, Any?>).remove("AwaitingConfirmationResult")
                (registry.providers as LinkedHashMap<String, Any?>).remove("AwaitingConfirmationResult")
                (registry.flows as LinkedHashMap<String, Any?>).remove("AwaitingConfirmationResult")
                val entry = savedState.liveEntries.remove("AwaitingConfirmationResult") as KeyedLiveEntry?
                if (entry != null) {
                    entry.handle = null
                }
                CoroutineLauncher.launchDefault(
                    viewModel.scope, null, null,
                    OutcomeSuspendLambda(viewModel, outcome, null, 10), 3
                )
            } else {
                // Each other outcome is mapped to a matching state and passed to updateState. An
                // outcome of any other type calls UnreachableBranch.fail and returns null.
                val state: ConfirmationState = when (outcome) {
                    is SuccessOutcome -> SucceededState(outcome.payload, outcome.paymentOption, outcome.extras)
                    is FailureOutcome -> FailedState(outcome.cause, outcome.message, outcome.type)
                    is CanceledOutcome -> CanceledState(outcome.action)
                    else -> {
                        UnreachableBranch.fail()
                        return null
                    }
                }
                viewModel.updateState(state)
            }
            Unit
        }
        26 -> {
            (this.receiver as ScreenViewModel).dispatch(p as ScreenAction)
            Unit
        }
        27 -> {
            (this.receiver as MessageRelay).target.accept(p as RelayedItem?)
            Unit
        }
        28 -> {
            // The failure is logged, and the Loading measurement is ended so its elapsed value can
            // be sent with the error in the failure event.
            val error = p as Throwable
            val loader = this.receiver as PaymentSheetLoader
            loader.logger.error("Failure loading PaymentSheetState", error)
            val reporter = loader.eventReporter
            val elapsed = reporter.measurements.end(MeasureKey.Loading)
            reporter.fireEvent(FailureEventLambda(elapsed, error, 5), null)
            Unit
        }
        else -> {
            (this.receiver as EventReporter).onTextChanged(p as String)
            Unit
        }
    }
}
