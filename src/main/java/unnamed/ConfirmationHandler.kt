/*
 * Drives one payment confirmation through a list of option mediators and publishes its progress as
 * a state flow that moves from Idle to Confirming to Complete. saveArguments stores the input in
 * the SavedStateHandle and runs confirm in the handler's scope. confirm picks the first mediator
 * whose definition accepts the option, and performConfirmation either launches an external step or
 * finishes at once through handleResult. Before a launch, the pending step is recorded under
 * "AwaitingConfirmationResult", so a handler rebuilt from the same saved state starts in
 * Confirming and waits. handleResult logs the result, remembers the chosen selection on success
 * and clears both saved keys.
 */
package unnamed

import androidx.lifecycle.SavedStateHandle
import com.welsaza.android.R
import com.stripe.android.core.exception.StripeException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext

/**
 * confirmationOptions is searched in list order, so when several mediators accept an option the
 * earliest one wins.
 */
class ConfirmationHandler(
    val confirmationOptions: ArrayList<OptionMediator>,
    val scope: CoroutineScope,
    val savedStateHandle: SavedStateHandle,
    val analytics: FailureReporter,
    val ioDispatcher: CoroutineContext,
    val errorReporter: ResultLogger,
    val config: SelectionSaver
) {
    /**
     * Read once from saved state at construction; it is non-null only while a launched
     * confirmation has been recorded and handleResult has not yet removed it.
     */
    val awaitingResult: AwaitingResultData?
    val hasAwaitingResult: Boolean
    /**
     * Written only by this class's methods; readOnlyState wraps the same flow without set access.
     */
    val state: MutableStateFlow<HandlerState>
    val readOnlyState: StateFlow<HandlerState>

    init {
        awaitingResult = savedStateHandle.get<AwaitingResultData>("AwaitingConfirmationResult")
        hasAwaitingResult = awaitingResult != null

        // A restored pending confirmation starts in ConfirmingState with its saved option, so
        // observers never see Idle while its result is still outstanding.
        state = MutableStateFlow<HandlerState>(if (awaitingResult != null) ConfirmingState(awaitingResult.option) else IdleState)
        readOnlyState = state.asStateFlow()

        if (hasAwaitingResult) {
            // Ожидаем результат подтверждения, начатого до пересоздания
            scope.launch {
                // Suspends until state leaves ConfirmingState; the returned result is not used
                // here.
                awaitResult()
            }
        }
    }

    /**
     * Подтверждение по переданным аргументам
     */
    suspend fun confirm(handler: ConfirmationHandler, input: ChallengeInput) {
        val option = input.option
        // State becomes Confirming before any mediator is checked, so even an invalid option
        // passes through Confirming before ending as a failed Complete.
        handler.state.value = ConfirmingState(option)

        // Ищем посредника, способного подтвердить этот вариант
        val matchedOption = handler.confirmationOptions.firstOrNull { mediator ->
            val definition = mediator.definition
            // Each definition converts the generic option to its own type, and a null means it
            // does not handle that kind; only a converted option is then checked by canConfirm
            // against the input.
            val resolvedOption = definition.toOption(option)
            resolvedOption != null && definition.canConfirm(resolvedOption, input)
        }

        // With no matching mediator the method reports an analytics error and completes with a
        // failure instead of throwing, so anyone in awaitResult still receives a result.
        if (matchedOption == null) {
            // Сообщаем о недопустимом варианте подтверждения
            val stripeException = StripeException.create(IllegalStateException("Attempting to confirm intent for invalid confirmation option: $option"))
            handler.analytics.report(ErrorEvent.INTENT_CONFIRMATION_HANDLER_INVALID_PAYMENT_CONFIRMATION_OPTION, stripeException)

            // Имя типа варианта для текста ошибки
            val typeName = option::class.simpleName
            val message = "Attempted to confirm invalid $typeName confirmation type"
            val cause = IllegalStateException(message)

            // The failure carries a localized generic message and an internal error type; going
            // through handleResult also clears the saved arguments.
            handler.handleResult(FailedResult(cause, ResolvableStrings.fromId(R.string.stripe_something_went_wrong), InternalErrorType))
            return
        }

        handler.performConfirmation(option, input, matchedOption)
    }

    /**
     * Idle returns null and Complete returns its stored result at once; Confirming suspends on the
     * flow until the first value that is not Confirming, which is then cast to CompleteState.
     */
    suspend fun awaitResult(): ConfirmationResult? {
        return when (val curr = state.value) {
            is IdleState -> null
            is CompleteState -> curr.result
            is ConfirmingState -> {
                // Ждем завершения подтверждения
                val completed = state.filter { it !is ConfirmingState }.first()
                (completed as CompleteState).result
            }
            else -> throw NoWhenBranchMatchedException()
        }
    }

    /**
     * Every definition receives the same metadata, in list order.
     */
    fun attachListener(metadata: ConfirmationState) {
        for (option in confirmationOptions) {
            option.definition.bootstrap(metadata)
        }
    }

    /**
     * Выполняет подтверждение выбранным посредником
     */
    suspend fun performConfirmation(option: ConfirmOption, input: ChallengeInput, mediator: OptionMediator) {
        // Действие вычисляется в ioDispatcher
        val action = withContext(ioDispatcher) {
            // Only computing the action runs on ioDispatcher; the action is then handled back in
            // the caller's context.
            mediator.action(option, input)
        }

        // A launch action leaves state as Confirming, and the result arrives later; fail and
        // complete actions finish immediately through handleResult.
        when (action) {
            is LaunchAction -> {
                // Запоминаем ожидание результата перед запуском
                savedStateHandle.set(
                    "AwaitingConfirmationResult",
                    AwaitingResultData(mediator.key, option, action.resultInProcess)
                )
                // The awaiting record is written before launching, so if the process is recreated
                // during the external step, the new handler finds it in init and waits.
                action.launch.invoke()
            }
            is FailAction -> {
                val errorState = FailedResult(action.cause, action.message, action.errorType)
                handleResult(errorState)
            }
            is CompleteAction -> {
                val successState = SucceededResult(action.intent, action.option, action.confirmationType)
                handleResult(successState)
            }
            else -> throw NoWhenBranchMatchedException()
        }
    }

    /**
     * Фиксирует результат подтверждения
     */
    fun handleResult(result: ConfirmationResult) {
        // The result is logged and published before the saved-selection bookkeeping, so waiters in
        // awaitResult resume first.
        result.log(errorReporter)
        state.value = CompleteState(result)

        // Запоминаем последний использованный способ оплаты
        if (result is SucceededResult) {
            // These are the arguments stored by saveArguments; if they are absent, no last-used
            // selection is recorded.
            val initialInput = savedStateHandle.get<ChallengeInput>("INITIAL_CONFIRMATION_ARGUMENTS_KEY")
            if (initialInput != null) {
                val intent = result.intent
                val option = initialInput.option
                val isReusable = initialInput.configuration.isReusable

                val reusableCardOption = when (option) {
                    is NewMethodOption -> {
                        val paymentMethod = intent.paymentMethod
                        val isValid = when (intent) {
                            is PaymentIntentModel -> intent.isSaveRequiredFor(option.createParams.typeCode)
                            is SetupIntentModel -> true
                            else -> throw NoWhenBranchMatchedException()
                        }
                        // Example: for a payment intent with isReusable and shouldSave both false,
                        // the new method is kept only when isSaveRequiredFor its type code is
                        // true; a setup intent always keeps it, but a null paymentMethod still
                        // gives no selection.
                        val reusableCard = if (isReusable || option.shouldSave || isValid) paymentMethod else null

                        reusableCard?.let { PaymentMethodSelection(it.id, false) }
                    }
                    is SavedMethodOption -> {
                        val networkPaymentMethod = option.paymentMethod
                        val accData = networkPaymentMethod.details
                        // A saved method whose details name a wallet type is stored as that
                        // wallet's selection; any other saved method keeps its own id.
                        when (accData?.wallet?.type) {
                            WalletType.GOOGLE_PAY -> GooglePaySelection
                            WalletType.LINK -> LinkSelection
                            else -> PaymentMethodSelection(networkPaymentMethod.id, false)
                        }
                    }
                    is GooglePayOption -> GooglePaySelection
                    is LinkOption -> LinkSelection
                    else -> null
                }

                reusableCardOption?.let {
                    val storeConfig = config.storeConfig
                    val customerId = intent.paymentMethod?.customerId
                    val sessionStore = SessionStore(storeConfig.context, customerId, storeConfig.workContext)

                    // Example: PaymentMethodSelection with id "pm_1" and isLinkOrigin false is
                    // stored as "payment_method:pm_1:false".
                    val lastUsed = when (it) {
                        GooglePaySelection -> "google_pay"
                        LinkSelection -> "link"
                        is PaymentMethodSelection -> "payment_method:${it.id}:${it.isLinkOrigin}"
                        else -> ""
                    }
                    // The key depends on the intent's payment method: "customer[<id>]" when it has
                    // a customer id, otherwise "guest"; commit writes synchronously.
                    sessionStore.prefs.value.edit()
                        .putString(if (customerId != null) "customer[$customerId]" else "guest", lastUsed)
                        .commit()
                }
            }
        }

        // Очищаем сохраненные аргументы и ожидание результата
        savedStateHandle.set<ChallengeInput>("INITIAL_CONFIRMATION_ARGUMENTS_KEY", null)
        // Both keys are cleared for every result, success or failure, so a later recreation starts
        // Idle.
        savedStateHandle.remove<AwaitingResultData>("AwaitingConfirmationResult")
    }

    fun bindLifecycle(
        activityResultCaller: ActivityCaller,
        lifecycleOwner: Painter2
    ) {
        // Every mediator gets a fresh launcher whose results are routed to this handler's
        // onResult; any previous launcher is overwritten.
        for (option in confirmationOptions) {
            // Ссылка на обработчик результата
            val observer = ReceiverDispatchLambda(
                1,
                this,
                ConfirmationHandler::class.java,
                "onResult",
                "onResult(Lcom/stripe/android/paymentelement/confirmation/ConfirmationDefinition\$Result;)V",
                0,
                25
            )

            option.launcher = option.definition.createLauncher(activityResultCaller, DispatchingLambda(13, option, observer))
        }

        val lifecycle = lifecycleOwner.lifecycle
        // The lifecycle observer is registered once per call, after all launchers exist.
        lifecycle.addObserver(HandlerLifecycleObserver(this, 1))
    }

    suspend fun saveArguments(input: ChallengeInput) {
        // The input is saved before confirming so that handleResult can read it back on success.
        savedStateHandle.set("INITIAL_CONFIRMATION_ARGUMENTS_KEY", input)

        // Подтверждение выполняется в контексте scope
        withContext(scope.coroutineContext) {
            // confirm runs with the context of scope, not with the caller's context.
            confirm(this@ConfirmationHandler, input)
        }
    }
}
