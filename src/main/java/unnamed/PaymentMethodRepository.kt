/*
 * Wraps IntentStore calls that list, fetch, detach and update payment methods, building a
 * RequestInfo from the params' sourceFlowName and the current requestConfig for each request.
 * Duplicate detaching lists card methods, concurrently detaches every other card sharing the
 * target's fingerprint, and detaches the target only after all of those succeed. Detach and update
 * failures are logged before being returned.
 */
package unnamed

import com.stripe.android.paymentsheet.repositories.DuplicatePaymentMethodDetachFailureException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.withContext

import java.util.ArrayList
import kotlin.coroutines.CoroutineContext

/**
 * [PaymentMethodRepository] is responsible for interacting with payment methods.
 */
internal class PaymentMethodRepository(
    private val remoteSource: IntentStore,
    private val configProvider: IntentApi,
    private val logger: StripeLogger,
    private val paymentMethodCache: AnalyticsReporter,
    private val coroutineScope: CoroutineContext,
    private val supportedTypes: Set<PaymentMethodType>,
) {

    /**
     * Fetches the customer's payment methods of the given types on [coroutineScope].
     */
    suspend fun getPaymentMethods(
        paymentMethodParams: PaymentMethodParams,
        paymentMethodTypes: List<PaymentMethodType>,
        ignoreFailures: Boolean
    ): Result<List<PaymentMethodInfo>> = withContext(coroutineScope) {
        // Config is read from configProvider on every call, not cached.
        val config = RequestInfo(paymentMethodParams.sourceFlowName, configProvider.get().requestConfig)
        // Only this method switches to the injected context; the others run in the caller's.
        remoteSource.getPaymentMethods(config, paymentMethodParams.id, paymentMethodTypes, ignoreFailures)
    }

    suspend fun detachPaymentMethod(
        paymentMethodParams: PaymentMethodParams,
        cardId: String,
        shouldDetachDuplicates: Boolean
    ): Result<PaymentMethodInfo?> {
        // The onFailure below also logs duplicate-path failures, so a card whose own detach failed
        // can be logged twice.
        return if (shouldDetachDuplicates) {
            detachDuplicatePaymentMethods(paymentMethodParams, cardId)
        } else {
            val config = RequestInfo(paymentMethodParams.sourceFlowName, configProvider.get().requestConfig)
            // A non-null customerWallet routes the detach through the wallet; otherwise the card
            // is detached directly.
            if (paymentMethodParams.customerWallet != null)
                remoteSource.detachFromWallet(paymentMethodParams.customerWallet, supportedTypes, cardId, config)
            else
                remoteSource.detachPaymentMethod(config, cardId, supportedTypes)
        }.onFailure {
            logger.error("Failed to detach payment method $cardId.", it)
        }
    }

    suspend fun detachDuplicatePaymentMethods(
        paymentMethodParams: PaymentMethodParams,
        cardId: String
    ): Result<PaymentMethodInfo?> {
        // The concurrent duplicate detaches below are launched in a scope built over that same
        // context.
        val scope = CoroutineScope(coroutineScope)
        // get all payment methods
        val paymentMethods = getPaymentMethods(paymentMethodParams, listOf(PaymentMethodType.Card), false)
            .getOrElse { exception ->
                // if the initial `getPaymentMethods` call fails, return a failure.
                return Result.failure(exception)
            }

        // If cardId is not among the listed cards, it is detached plainly with no duplicate
        // search. Matching compares fingerprints, so a target with no card or fingerprint matches
        // other cards lacking one.
        val paymentMethodToDetach = paymentMethods.find { it.id == cardId }
            ?: return detachPaymentMethod(paymentMethodParams, cardId, false)

        // filter payment methods that are duplicates the card we wish to detach
        val duplicateCards: List<PaymentMethodInfo> =
            paymentMethods.filter { (it.type == PaymentMethodType.Card) && it.card?.fingerprint == paymentMethodToDetach.card?.fingerprint && it.id != cardId }

        // Guarded by synchronized because the async detaches may complete on different threads.
        val detachFailure = ArrayList<PaymentMethodInfo>()
        // detach delete requests for the duplicate customer cards
        duplicateCards.map { card ->
            scope.async {
                // Passing false keeps each duplicate detach from searching for duplicates again.
                detachPaymentMethod(paymentMethodParams, card.id, false).onFailure { synchronized(detachFailure) { detachFailure.add(card) } }
            }
        }.awaitAll()

        // Example: detaching A with duplicates B and C where B fails returns a failure listing B;
        // C stays detached and A is kept.
        return if (detachFailure.isEmpty()) {
            detachPaymentMethod(paymentMethodParams, cardId, false)
        } else {
            // notify user that not all duplicate cards have been deleted
            Result.failure(DuplicatePaymentMethodDetachFailureException(detachFailure))
        }
    }

    /**
     * Any failure becomes null and is not logged.
     */
    suspend fun fetchPaymentMethod(paymentMethodParams: PaymentMethodParams): PaymentMethodInfo? {
        val config = RequestInfo(
            paymentMethodParams.sourceFlowName,
            configProvider.get().requestConfig
        )
        return remoteSource.getPaymentMethod(
            config,
            paymentMethodParams.id,
            supportedTypes
        ).getOrNull()
    }

    suspend fun fetchCustomerPaymentMethods(
        paymentMethodParams: PaymentMethodParams,
        customerId: String
    ): Result<List<PaymentMethodInfo>> {
        val config = RequestInfo(
            paymentMethodParams.sourceFlowName,
            configProvider.get().requestConfig
        )
        // Unlike fetchPaymentMethod, no supportedTypes are passed.
        return remoteSource.getCustomerPaymentMethods(config, paymentMethodParams.id, customerId)
    }

    suspend fun updatePaymentMethod(
        paymentMethodParams: PaymentMethodParams,
        cardId: String,
        update: UpdateRequest
    ): Result<PaymentMethodInfo> {
        val config = RequestInfo(
            paymentMethodParams.sourceFlowName,
            configProvider.get().requestConfig
        )
        // The failure is logged and returned unchanged.
        return remoteSource.updatePaymentMethod(cardId, update, config).onFailure { e ->
            logger.error("Failed to update payment method $cardId.", e)
        }
    }
}
