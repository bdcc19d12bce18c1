package com.stripe.android.paymentelement.confirmation.intent

import com.stripe.android.core.exception.StripeException
import unnamed.DeferredIntentCallback

/**
 * Thrown when a deferred intent callback could not be found.
 */
internal class DeferredIntentCallbackNotFoundException(
    message: String,
    val f: DeferredIntentCallback
) : StripeException(
    message = message
) {
    /**
     * Returns a fixed identifier for this kind of failure.
     */
    override fun a(): String = "deferredIntentCallbackNotFound"
}
