/*
 * Waits up to two seconds for each of three callbacks (create-intent, confirm-intent,
 * payment-method handler) to become available from its provider, and returns the first non-null
 * value it gets. If a wait ends with null, it reports the matching callback kind to the logger and
 * throws DeferredIntentCallbackNotFoundException. In live mode that exception carries a generic
 * internal-error string resource. Otherwise it carries text that names the missing callback.
 */
package unnamed

import com.welsaza.android.R
import com.stripe.android.paymentelement.confirmation.intent.DeferredIntentCallbackNotFoundException

 class IntentCallbackAwaiter(
    val createIntentCallbackProvider: ProviderSwitch,
    val confirmCallbackProvider: ProviderSwitch,
    val paymentMethodHandlerProvider: ProviderSwitch,
    val logger: Logger3,
    val configProvider: ConfigProvider,
) {
  suspend fun awaitCreateIntentCallback(): Any {
    createIntentCallbackProvider.get()
    // The two-second duration is converted to timeout milliseconds. If the block produces no value
    // in time, the elvis branch runs.
    return CoroutineUtils.withTimeoutOrNull(AndroidUtils.toTimeoutMillis(DurationUtils.toDuration(2, TimeScale.SECONDS))) {
      createIntentCallbackProvider.get()
    }
        ?: run handle@{
      logger.report(CallbackKind.CREATE_INTENT_CALLBACK_NULL)
      // The run block can only throw, so the method never returns null and its result type stays
      // non-null Any.
      return@handle throw DeferredIntentCallbackNotFoundException(
          CreateIntentCallbackMissing::class.java.simpleName + suffix,
          if (configProvider.get().isLiveMode()) {
            DatabaseFactory.fromResource(R.string.stripe_internal_error)
          }
          else {
            DatabaseFactory.fromText(CreateIntentCallbackMissing::class.java.simpleName + suffix)
          }
      )
    }
  }
  suspend fun awaitConfirmIntentCallback(): Any {
    confirmCallbackProvider.get()
    return CoroutineUtils.withTimeoutOrNull(AndroidUtils.toTimeoutMillis(DurationUtils.toDuration(2, TimeScale.SECONDS))) {
      confirmCallbackProvider.get()
    }
        ?: run handle@{
        logger.report(CallbackKind.CREATE_INTENT_CALLBACK_NULL)
        return@handle throw DeferredIntentCallbackNotFoundException(ConfirmIntentCallbackMissing::class.java.simpleName + suffix, if (configProvider.get().isLiveMode()
        ) DatabaseFactory.fromResource(R.string.stripe_internal_error)
    else DatabaseFactory.fromText(ConfirmIntentCallbackMissing::class.java.simpleName + suffix))
    }
  }
  suspend fun awaitPreparePaymentMethodHandler(): Any {
    paymentMethodHandlerProvider.get()
    return CoroutineUtils.withTimeoutOrNull(AndroidUtils.toTimeoutMillis(DurationUtils.toDuration(2, TimeScale.SECONDS))) {
      paymentMethodHandlerProvider.get()
    }
        ?: run handle@{
        logger.report(CallbackKind.PREPARE_PAYMENT_METHOD_HANDLER_NULL)
        return@handle throw DeferredIntentCallbackNotFoundException(PaymentMethodHandlerMissing::class.java.simpleName + suffix, if (configProvider.get().isLiveMode()
        ) DatabaseFactory.fromResource(R.string.stripe_internal_error)
      else DatabaseFactory.fromText(PaymentMethodHandlerMissing::class.java.simpleName + suffix))
    }
  }
  companion object {
    /**
     * All three exceptions append this suffix to their class name, in both the exception message
     * and the non-live display text.
     */
    private const val suffix = " must be implemented when using IntentConfiguration!"
  }
}
