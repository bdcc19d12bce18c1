/*
 * Dispatches a bound, zero-argument function reference to one of many screen or view-model
 * actions, chosen by the integer actionId fixed at construction. Each call to invoke casts the
 * bound receiver to the type its branch expects, performs that action and returns Unit. Branches
 * that navigate inside LinkFlowViewModel first check that the tracked activity is resumed, so a
 * click that arrives while it is paused is dropped. Several branches change a state holder through
 * a compare-and-set retry loop, and others hand their work to a coroutine in the receiver's
 * view-model scope instead of running it inline.
 */
package unnamed

import com.welsaza.android.model.business.BookingParams
import com.welsaza.android.model.business.Park
import com.welsaza.android.tracking.TrackHelper
import com.welsaza.android.ui.MapFragment
import com.welsaza.android.ui.MonthlyBookingPaymentFragment
import com.welsaza.android.ui.OnboardingFragment
import com.welsaza.android.ui.ProfileFragment
import com.welsaza.android.ui.mapsheet.SpotInfoSheet
import com.welsaza.android.util.ActiveParkUtils
import com.welsaza.android.util.NavigationUtils
import com.welsaza.android.util.UsernameUtils
import com.stripe.android.paymentsheet.ui.SepaMandateActivity
import kotlin.jvm.functions.Function0

/**
 * The base reference holds the receiver, owner, name and signature, but only actionId selects the
 * behaviour, so two instances with the same receiver and different ids do different things. If the
 * receiver's type does not match the branch for actionId, invoke fails with a ClassCastException.
 */
final class ClickActionReference(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    val actionId: Int
) : BoundFunctionReference(arity, flags, owner, receiver, name, signature), Function0<Any?> {
    /**
     * Runs synchronously on the calling thread. In branches that launch a coroutine, the real work
     * continues after this method has returned.
     */
    override fun invoke(): Any? {
        when (actionId) {
            0 -> {
                val receiver = receiver as LinkFlowViewModel
                // Navigation is allowed only while the activity is resumed; otherwise the back
                // action is ignored, not queued.
                if (receiver.activityTracker.currentState().isResumed) {
                    receiver.navigationHost.navigator.navigate(NavigateBack)
                }
            }
            1 -> {
                val receiver = receiver as LinkFlowViewModel
                if (receiver.activityTracker.currentState().isResumed) {
                    // Re-sends the receiver's current configuration to the view model as an event,
                    // wrapped in a one-element list.
                    receiver.handleEvent(ConfigurationsEvent(listOf(receiver.configuration)))
                }
            }
            2 -> {
                val receiver = receiver as LinkFlowViewModel
                if (receiver.activityTracker.currentState().isResumed) {
                    receiver.navigationHost.navigator.navigate(NavigateBack)
                }
            }
            3 -> {
                val receiver = receiver as LinkFlowViewModel
                // The stored flag is cleared before either cancel path runs, so later reads of
                // this key see false.
                receiver.savedStateHandle.store(false, "use_link_configuration_customer_info")
                // While the screen is still pending, cancelling sends a dismiss event and a
                // CANCELED result. Once past pending, finishWith ends the flow with CANCELED
                // instead.
                if (receiver.screenState.value is PendingScreenState) {
                    receiver.eventSink.send(DismissEvent(null, null))
                    receiver.resultState.updateState(null, ScreenResult(LinkOutcome.CANCELED))
                } else {
                    LinkFlowViewModel.finishWith(
                        receiver,
                        LinkOutcome.CANCELED,
                        true
                    )
                }
            }
            4 -> {
                val receiver = receiver as SheetNavigationHandler
                // Loads the saved payment methods. Only an empty list leads straight to the
                // add-payment-method screen; a non-empty list does nothing.
                if ((receiver.paymentState
                        .savedMethods
                        .loader
                        .invoke() as List<*>)
                        .isEmpty()
                ) {
                    (receiver.navigatorProvider.get() as SheetNavigator)
                        .navigate(
                            AddPaymentMethodScreen(
                                false
                            )
                        )
                }
            }
            5 -> {
                val mapFragment = receiver as MapFragment
                // Without an active park, no dialog is shown.
                val activePark: Park? = ActiveParkUtils.getActivePark(mapFragment)
                if (activePark != null) {
                    NavigationUtils.showCelebrationDialog(
                        mapFragment.requireActivity(),
                        activePark
                    )
                }
            }
            6 -> {
                (receiver as MonthlyBookingPaymentFragment).handleFailure()
            }
            // Ids 7 and 8 behave the same: they open the garage booking confirmation page, then
            // record a booking-recap continue event for the deal.
            7, 8 -> {
                val fragment = receiver as MonthlyBookingPaymentFragment
                val bookingParams: BookingParams = fragment.getBookingParams()
                NavigationUtils
                    .openGarageBookingConfirmationPage(
                        fragment.requireActivity(),
                        bookingParams
                    )
                // Tracking runs after navigation and reuses the params read once above, so both
                // calls see the same deal.
                TrackHelper.bookingRecapContinue(bookingParams.deal)
            }
            9 -> {
                // Ids 9 and 10 differ only in the boolean handed to the task: true here, false in
                // 10.
                val receiver = receiver as ToggleSettingViewModel
                Coroutines.launch(
                    ViewModelScopes.scopeOf(receiver),
                    null,
                    null,
                    ToggleSettingTask(receiver, true, null, 0),
                    3
                )
            }
            10 -> {
                val receiver = receiver as ToggleSettingViewModel
                Coroutines.launch(
                    ViewModelScopes.scopeOf(receiver),
                    null,
                    null,
                    ToggleSettingTask(receiver, false, null, 0),
                    3
                )
            }
            11 -> {
                (receiver as OnboardingFragment).finishOnboarding()
            }
            12 -> {
                val receiver = receiver as PaymentMethodScreenViewModel
                val params = receiver.state.value.paymentMethodCreateParams
                // Paying needs create params in the current state. Without them the click is only
                // logged as an error and no confirmation task is launched.
                if (params == null) {
                    receiver.logger.error("PaymentMethodViewModel: onPayClicked without paymentMethodCreateParams", null)
                } else {
                    Coroutines.launch(
                        ViewModelScopes.scopeOf(receiver),
                        null,
                        null,
                        ConfirmPaymentTask(
                            receiver,
                            params,
                            null
                        ),
                        3
                    )
                }
            }
            13 -> {
                val state = (receiver as PaymentMethodScreenViewModel).state
                // Re-reads the state and retries until no other writer changed it between the read
                // and the write, so only isProcessing is altered and concurrent updates are kept.
                do {
                    val value = state.value
                } while (!state.compareAndSet(value, value.copy(isProcessing = true)))
            }
            14 -> {
                (receiver as PaymentOptionsViewModel).cancel()
            }
            15 -> {
                val receiver = receiver as PaymentOptionsViewModel
                Coroutines.launch(
                    ViewModelScopes.scopeOf(receiver),
                    null,
                    null,
                    PaymentOptionsTask(receiver, null, 5),
                    3
                )
            }
            16 -> {
                (receiver as WalletViewModel).dismiss()
            }
            17 -> {
                (receiver as FlowScreenModel).finish()
            }
            18 -> {
                val receiver = receiver as WalletViewModel
                Coroutines.launch(
                    ViewModelScopes.scopeOf(receiver),
                    null,
                    null,
                    WalletTask(receiver, null, 3),
                    3
                )
            }
            19 -> {
                val receiver = receiver as WalletViewModel
                receiver.handleAction(
                    ShowWalletAction,
                    WalletEntryPoint.SheetTopWallet
                )
            }
            20 -> {
                val receiver = receiver as WalletViewModel
                receiver.handleAction(
                    UpdateWalletAction(
                        FeatureState.DISABLED,
                        null,
                        null,
                        6
                    ),
                    WalletEntryPoint.SheetTopWallet
                )
            }
            21 -> {
                val state = (receiver as RouteViewModel).state
                // Same retry pattern as id 13, here hiding the sheet.
                do {
                    val value = state.value
                } while (!state.compareAndSet(value, value.copy(isSheetVisible = false)))
            }
            22 -> {
                (receiver as RouteViewModel).getRouteDetail()
            }
            23 -> {
                val fragment = receiver as ProfileFragment
                UsernameUtils.promptChooseUsername(fragment.requireActivity())
                TrackHelper.profileUsernameClicked()
            }
            24 -> {
                val receiver = receiver as RealtimeSession
                // Shuts the session down in this order: cancel its coroutine scope so running jobs
                // stop, release the session, then close the connection channel.
                Scopes.cancel(receiver.coroutineScope, null)
                receiver.release()
                receiver.connectionManager.channel.close()
            }
            25 -> {
                (receiver as DialogController).dismiss()
            }
            26 -> {
                (receiver as SepaMandateActivity).finish()
            }
            27 -> {
                // Hides the dialog before the verification task is launched, then clears any error
                // message with a second retry loop on the same state.
                val receiver = receiver as VerificationViewModel
                val state = receiver.state
                do {
                    val value = state.value
                } while (!state.compareAndSet(value, value.copy(isDialogVisible = false)))
                Coroutines.launch(
                    ViewModelScopes.scopeOf(receiver),
                    null,
                    null,
                    VerificationTask(receiver, null),
                    3
                )
                do {
                    val value = state.value
                } while (!state.compareAndSet(value, value.copy(errorMessage = null)))
            }
            28 -> {
                val receiver = receiver as LinkFlowViewModel
                Coroutines.launch(
                    ViewModelScopes.scopeOf(receiver),
                    null,
                    null,
                    LinkFlowTask(
                        receiver,
                        null,
                        2
                    ),
                    3
                )
            }
            else -> {
                // Any actionId outside 0 to 28 ends up here and expects a SpotInfoSheet receiver.
                SpotInfoSheet.showFloatingButton(receiver as SpotInfoSheet)
            }
        }
        // Every branch returns Unit, so the result tells callers nothing about which action ran.
        return Unit
    }
}
