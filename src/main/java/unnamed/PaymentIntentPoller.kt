/*
 * Base class for retrieving and polling a payment intent. Subclasses supply the calls that confirm
 * and retrieve an intent, fetch a payment method and build a result, while requests through the
 * api run on the given dispatcher with errors caught. The companion's polling helper retrieves the
 * intent again and again until it reaches a terminal state or the time since the start time runs
 * out. A last retrieval then expands the payment method unless polling timed out with a pending
 * intent. The companion also decides whether an intent still needs action, from its status,
 * payment method type and the number of confirmation attempts so far.
 */
package unnamed

import android.content.Context
import com.stripe.android.model.StripeIntent.NextActionType
import com.stripe.android.model.StripeIntent.Status
import kotlin.coroutines.Continuation

abstract class PaymentIntentPoller(
    applicationContext: Context,
    val api: IntentApi,
    val store: IntentStore,
    val logger: EventLogger,
    val dispatcher: WorkDispatcher
) {
    val connectivityHelper = ContextHelper(applicationContext, 7)

    suspend fun performRequest(request: IntentRequest): Result<Any?> =
        runOnDispatcher(dispatcher) {
            // An exception thrown by the api comes back as a failed Result, not as a throw.
            runCatching { api.execute(request) }
        }

    abstract fun fetchPaymentMethod(
        config: RequestConfig,
        continuation: Continuation<Any?>,
        first: String,
        second: String
    ): Any?

    abstract fun createResult(intent: Document, outcome: Int, message: String?): IntentResult

    abstract suspend fun confirmIntent(clientSecret: String, config: RequestConfig): Any?

    abstract suspend fun retrieveIntent(
        clientSecret: String,
        config: RequestConfig,
        expandFields: List<String>
    ): Result<Document>

    companion object {
        @JvmField
        val expandPaymentMethod: List<String> = listOf("payment_method")

        @JvmStatic
        suspend fun pollPaymentIntent(
            poller: PaymentIntentPoller,
            intent: Document,
            clientSecret: String,
            config: RequestConfig,
            startTime: Long
        ): Result<Document> {
            var lastAttemptTime = startTime
            var result: Result<Document>? = null
            // The payment method type's polling settings set the limit, and the limit is 15,000 ms
            // when any link in that chain is null.
            val timeoutMillis = intent.paymentMethod?.type?.pollingSettings?.timeoutMillis ?: 15000L
            // The limit counts from the start time, not from now: with 15,000 ms allowed and 4,000
            // ms already gone, 11,000 ms remain.
            val remainingMillis = timeoutMillis - (System.currentTimeMillis() - startTime)
            runWithTimeout(remainingMillis) {
                // Polls until the intent reaches a terminal state or the time runs out.
                do {
                    lastAttemptTime = System.currentTimeMillis()
                    result = poller.retrieveIntent(clientSecret, config, emptyList())
                } while (!isTerminal(result))
            }
            val lastResult = result
            // A non-null, non-terminal result here means time ran out with the intent still
            // pending, and that result is returned without an extra fetch.
            if (!isTerminal(lastResult) && lastResult != null) {
                return lastResult
            }
            // Nothing fetched yet or a terminal state: fetch again with the payment method expanded.
            return poller.retrieveIntent(clientSecret, config, expandPaymentMethod)
        }

        @JvmStatic
        fun isActionRequired(
            poller: PaymentIntentPoller,
            intent: Document,
            confirmationAttempts: Int
        ): Boolean {
            // A single attempt is enough for a confirmed card intent whose type is in the
            // refreshable set.
            val firstAttemptRefresh = confirmationAttempts == 1 &&
                intent is CardPaymentIntent &&
                IntentTypeSets.REFRESHABLE_TYPES.contains(intent.paymentMethod?.type) &&
                intent.isConfirmed
            // A third attempt with a card payment still processing counts as needing action.
            val processingCard = confirmationAttempts == 3 &&
                intent.status == Status.Processing &&
                intent.paymentMethod?.type == PaymentMethodType.Card
            val cardRequiresSdk = confirmationAttempts == 3 &&
                intent.status == Status.RequiresAction &&
                intent.paymentMethod?.type == PaymentMethodType.Card &&
                intent.nextActionType == NextActionType.UseStripeSdk
            // Any confirmed intent whose type's polling settings say to refresh needs action,
            // whatever the attempt count.
            val confirmedNeedsRefresh = intent.isConfirmed &&
                intent.paymentMethod?.type?.pollingSettings?.shouldRefresh() == true
            return firstAttemptRefresh || processingCard || cardRequiresSdk || confirmedNeedsRefresh
        }

        // A missing result, a failure, a confirmed intent or a processing card payment ends polling.
        @JvmStatic
        fun isTerminal(result: Result<Document>?): Boolean {
            if (result != null) {
                val intent = result.getOrNull()
                if (intent != null) {
                    val confirmed = intent.isConfirmed
                    val processingCard = intent.status == Status.Processing &&
                        intent.paymentMethod?.type == PaymentMethodType.Card
                    // Only a fetched intent that is neither confirmed nor a processing card
                    // payment keeps polling going.
                    if (!confirmed && !processingCard) {
                        return false
                    }
                }
            }
            return true
        }
    }
}
