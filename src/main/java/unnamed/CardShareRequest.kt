/*
 * Creates or shares card payment details and returns the outcome as a Result, with one of two
 * modes chosen by which constructor was used. The first mode creates details through the consumer
 * endpoint and builds card confirmation params from the first returned item. The second sends a
 * body of redisplay, phone, expand, attribution and CVC options to the payment API and rebuilds
 * the shared card's contact details from the returned method. Each mode reports its failure with
 * its own error event and still returns the failed Result. Both take only the card CVC from the
 * request's param map.
 */
package unnamed

import com.stripe.android.core.exception.StripeException
import kotlinx.coroutines.CoroutineScope

/**
 * The private constructor is reached only through the two public ones, so kind is always 0 or 1.
 */
class CardShareRequest private constructor(
    val kind: Int,
    val repository: AppSearchRepository,
    val secret: String,
    val request: PaymentCreateParams,
    val label: String,
    val attribution: AttributionMetadata,
) : suspend (CoroutineScope) -> Result<Any> {

    constructor(
        repository: AppSearchRepository,
        secret: String,
        request: PaymentCreateParams,
        label: String,
        attribution: AttributionMetadata,
    ) : this(0, repository, secret, request, label, attribution)

    /**
     * This constructor takes the same values as the one above in a different order, and that order
     * alone selects the sharing mode.
     */
    constructor(
        request: PaymentCreateParams,
        repository: AppSearchRepository,
        attribution: AttributionMetadata,
        secret: String,
        label: String,
    ) : this(1, repository, secret, request, label, attribution)

    override suspend fun invoke(scope: CoroutineScope): Result<Any> {
        val c = request
        val d = repository
        return when (kind) {
            0 -> {
                // Because mapCatching is used, an exception thrown while mapping, such as first()
                // on an empty item list, becomes a failure and is reported below.
                val created = d.consumerEndpoint.createPaymentDetails(
                    secret,
                    CardPaymentDetailsBody(c.toParamMap() as LinkedHashMap<String, Any?>, label),
                    d.session.token,
                    d.requestOptions(),
                ).mapCatching { details ->
                    val entry = details.items.first()
                    val card = (c.toParamMap() as LinkedHashMap<*, *>)["card"] as? Map<*, *>
                    // Only the card's CVC is carried over into the confirmation params.
                    val cvcParams = if (card != null) mapOf("card" to mapOf("cvc" to card["cvc"])) else null
                    val params = PaymentParamsFactory.createCardParams(entry.id, secret, attribution, cvcParams, c.allowRedisplay, 8)
                    CreatedCardDetails(entry, params, c)
                }
                // onFailure returns the same Result, so the failure is both reported and returned
                // to the caller.
                created.onFailure { error ->
                    val stripeError: StripeException = ThrowableConversions.toStripeException(error)
                    FailureReporting.report(d.failureReporter, ErrorEvent.LINK_CREATE_PAYMENT_DETAILS_FAILURE, stripeError, null, 4)
                }
            }
            else -> {
                val redisplay = c.allowRedisplay
                val redisplayParams: Map<String, Any?> =
                    if (redisplay != null) mapOf("allow_redisplay" to redisplay.value) else emptyMap()
                val billing = c.billingDetails
                val phone = billing?.phone
                val phoneParams: Map<String, Any?> =
                    if (phone != null) mapOf("billing_phone" to phone) else emptyMap()
                val expandParams = mapOf("expand" to listOf("payment_method"))
                val attributionParams = mapOf("client_attribution_metadata" to attribution.asParams())
                val card = (c.toParamMap() as LinkedHashMap<*, *>)["card"] as? Map<*, *>
                val cvcParams = if (card != null) mapOf("card" to mapOf("cvc" to card["cvc"])) else null
                val optionsParams = mapOf("payment_method_options" to cvcParams)
                // The maps are merged with plus, where a later map wins on a duplicate key; with
                // no redisplay and no phone, the body holds only payment_method_options, expand
                // and client_attribution_metadata.
                val body = optionsParams + redisplayParams + phoneParams + expandParams + attributionParams
                val shared = (d.paymentApi as PaymentApiClient).sharePaymentDetails(secret, label, body, d.requestOptions())
                // Unlike mapCatching in the first mode, an exception thrown inside this map is not
                // caught into a failure Result.
                shared.onFailure { error ->
                    val stripeError: StripeException = ThrowableConversions.toStripeException(error)
                    FailureReporting.report(d.failureReporter, ErrorEvent.LINK_SHARE_CARD_FAILURE, stripeError, null, 4)
                }.map { method ->
                    val id = method.id
                    val typeCode = c.typeCode() ?: ""
                    val methodBilling = method.billingDetails
                    val email = methodBilling?.email
                    // A contact address is built only when the method has billing details, and the
                    // country is converted only when present.
                    val contactAddress = if (methodBilling != null) {
                        val postal = methodBilling.address
                        val city = postal?.city
                        val country = postal?.country
                        val line1 = postal?.line1
                        val line2 = postal?.line2
                        val postalCode = postal?.postalCode
                        val state = postal?.state
                        val name = methodBilling.name
                        val countryCode = if (country != null) CountryCodeValue.create(country) else null
                        ContactAddress(name, line1, line2, state, city, postalCode, countryCode)
                    } else {
                        null
                    }
                    val details = SharedCardDetails(label, id, typeCode, contactAddress, email)
                    val methodCard = (c.toParamMap() as LinkedHashMap<*, *>)["card"] as? Map<*, *>
                    val methodCvcParams = if (methodCard != null) mapOf("card" to mapOf("cvc" to methodCard["cvc"])) else null
                    // The shared card's params use the returned method id, not an id from the
                    // request, along with a CVC taken again from the request's param map.
                    val params = PaymentParamsFactory.createCardParams(id, secret, attribution, methodCvcParams, null, 40)
                    SharedPaymentDetails(details, params, method)
                }
            }
        }
    }
}
