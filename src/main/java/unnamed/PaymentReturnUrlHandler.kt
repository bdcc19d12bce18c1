/*
 * Confirms Stripe payment and setup intents through PaymentApi once their return URL is settled,
 * then hands the confirmed intent to an authenticator or reports the failure. handleReturnUrl is
 * the main path: it reports analytics for the caller's URL, rewrites the URL, confirms, and routes
 * the Result. handlePaymentResult and handleSetupResult take a returned Intent and pass its
 * arguments to the matching handler. The handlers, the reporter and the flow controller share the
 * same application, provider function, API and work dispatcher.
 */
package unnamed

import android.app.Application
import android.content.Intent
import com.stripe.android.networking.PaymentAnalyticsEvent

internal class PaymentReturnUrlHandler(
    application: Application,
    providerFunction: ProviderFunction,
    paymentApi: PaymentApi,
    workContext: IoDispatcher = IoDispatchers.io
) {
    private val paymentRepository: PaymentApi
    private val analyticsReporter: AnalyticsReporter
    private val analyticsEventFactory: AnalyticsEventFactory
    private val uiContext: IoDispatcher
    private val paymentIntentHandler: PaymentIntentHandler
    private val setupIntentHandler: SetupIntentHandler

    init {
        val logger = PaymentFragmentTag.logger
        this.paymentRepository = paymentApi
        this.analyticsReporter = AnalyticsReporter(logger, workContext)
        this.analyticsEventFactory = AnalyticsEventFactory(
            application.applicationContext,
            ProviderFunctionAdapter(providerFunction, 3)
        )
        // Failures are delivered on this main dispatcher, while network and analytics work runs on
        // workContext.
        this.uiContext = MainDispatchers.main

        paymentIntentHandler = PaymentIntentHandler(
            application,
            providerFunction,
            paymentApi,
            logger,
            workContext
        )
        setupIntentHandler = SetupIntentHandler(
            application,
            providerFunction,
            paymentApi,
            logger,
            workContext
        )
    }

    private val packageNameProvider = PackageNameProvider(application.packageName)
    private val hasCustomReturnUrl = ScaffoldHost.hasCustomReturnUrl(application)
    private val callback = ReturnUrlCallback(this, 16)
    /**
     * These initializers run after the init block, in order, so analyticsEventFactory and
     * uiContext are already set; moving them above init would read unassigned fields.
     */
    private val paymentFlowController = FontWeightUtils.createPaymentFlowController(
        application,
        analyticsEventFactory,
        false,
        workContext,
        uiContext,
        providerFunction,
        analyticsEventFactory.publishableKeyProvider,
        hasCustomReturnUrl,
        false
    )

    /**
     * Sends the params' copyForConfirmation() result together with paymentMethodTypes; the Result
     * carries the confirmed intent or the thrown error.
     */
    internal suspend fun confirmPaymentIntent(
        confirmPaymentIntentParams: ConfirmPaymentIntentParams,
        options: RequestOptions
    ): Result<Document> = paymentRepository
        .confirmPaymentIntent(confirmPaymentIntentParams.copyForConfirmation(), options, paymentMethodTypes)

    internal suspend fun confirmSetupIntent(
        confirmSetupIntentParams: ConfirmSetupIntentParams,
        options: RequestOptions
    ): Result<Document> = paymentRepository
        .confirmSetupIntent(confirmSetupIntentParams.copyForConfirmation(), options, paymentMethodTypes)

    /**
     * Reads the RequestParams stored under extra_args; a null Intent or missing extra falls back
     * to default RequestParams rather than failing.
     */
    internal suspend fun handlePaymentResult(
        data: Intent?
    ) = paymentIntentHandler.processResult(
        data?.getParcelableExtra<RequestParams>("extra_args") ?: RequestParams()
    )

    internal suspend fun handleSetupResult(
        data: Intent?
    ) = setupIntentHandler.processResult(
        data?.getParcelableExtra<RequestParams>("extra_args") ?: RequestParams()
    )

    internal suspend fun handleReturnUrl(
        host: ReturnHost,
        confirmStripeIntentParams: PaymentParams,
        options: RequestOptions
    ) {
        // Classified from the caller's value before it is rewritten: equal to the default gives
        // Default, null gives Null, and anything else, a blank string included, gives Custom.
        val returnUrlEvent = when {
            confirmStripeIntentParams.returnUrl ==
                packageNameProvider.value() -> PaymentAnalyticsEvent.ConfirmReturnUrlDefault

            confirmStripeIntentParams.returnUrl == null -> PaymentAnalyticsEvent.ConfirmReturnUrlNull
            else -> PaymentAnalyticsEvent.ConfirmReturnUrlCustom
        }
        analyticsReporter.report(
            analyticsEventFactory.createRequest(returnUrlEvent)
        )

        // A missing or blank return URL falls back to the default one
        val returnUrl = if (hasCustomReturnUrl) {
            // With a custom return URL configured, the caller's value is kept as is, even when
            // null or blank; e.g. an empty string is sent unchanged here but becomes the default
            // below.
            confirmStripeIntentParams.returnUrl
        } else {
            confirmStripeIntentParams.returnUrl?.takeUnless {
                it.isBlank()
            } ?: packageNameProvider.value()
        }

        when (confirmStripeIntentParams) {
            is ConfirmPaymentIntentParams -> {
                // The new URL is written into the caller's params object before confirming.
                confirmStripeIntentParams.returnUrl = returnUrl

                confirmPaymentIntent(confirmStripeIntentParams, options)
            }
            is ConfirmSetupIntentParams -> {
                confirmStripeIntentParams.returnUrl = returnUrl

                confirmSetupIntent(confirmStripeIntentParams, options)
            }
        }.fold(
            onSuccess = { intent ->
                paymentFlowController.getAuthenticator(intent).authenticate(
                    host,
                    intent,
                    options
                )
            },
            onFailure = { throwable ->
                val requestCode = when (confirmStripeIntentParams) {
                    is ConfirmPaymentIntentParams -> {
                        // The request code tells the callback whether a payment or a setup
                        // confirmation failed.
                        50000
                    }
                    is ConfirmSetupIntentParams -> {
                        50001
                    }
                }

                CoroutineLauncher.runWithContext(uiContext) {
                    // Switches to uiContext so the failure reaches the host on the main
                    // dispatcher.
                    callback.deliverFailure(host, throwable, requestCode)
                }
            }
        )
    }

    internal companion object {
        /**
         * Sent with every confirm call made by this class.
         */
        val paymentMethodTypes: List<String> = listOf("payment_method")

        internal const val timeoutMillis: Long = 2_000
    }
}
