/*
 * Turns one of four URL variants into an intent-loading request and sends it through the client,
 * using request options built from the constructor's IntentApi. Every variant shares the same
 * request id, credential-derived fields, type order and link settings. A result whose Stripe
 * exception has a status of 500 or more is replaced by the outcome of the server-error path; any
 * other result is returned as it is.
 */
package unnamed

import com.stripe.android.core.exception.StripeException
import java.util.Locale
import kotlinx.coroutines.withContext

class PaymentRequestHandler(
  private val client: IntentStore,
  private val credentials: IntentApi,
  private val dispatcher: IoDispatcher,
  private val idProvider: DefaultValueFactory2,
  private val accountId: String
) {
  private suspend fun retryOnServerError(
    request: PaymentRequest,
    throwable: Throwable
  ): Result<PaymentIntentResult> = withContext(dispatcher) {
    // Runs on the injected dispatcher: the error is counted first, then the result of
    // Intent(request) is returned in place of the failed load.
    CoroutineLauncher.incrementStripeServerErrorCount(throwable)
    Intent(request)
  }

  suspend fun submitRequest(
    url: Url,
    credentials: PaymentCredentials?,
    types: List<CustomPaymentMethodType>,
    excludedTypes: List<String>,
    captureMethod: String?,
    onBehalfOf: String?,
    customOrder: Set<String>
  ): Result<PaymentIntentResult> {
    // Fetched once per call and shared by whichever request variant is built below.
    val requestId = idProvider.get()
    val onBehalfOfAccount = accountId
    // Inside this method, credentials is the parameter, not the IntentApi field; apiKey holds the
    // value only for ApiKeyCredentials, since the TokenCredentials branch always yields null.
    val apiKey = (credentials?.type as? TokenCredentials)?.let { null }
      ?: (credentials?.type as? ApiKeyCredentials)?.value
    // Mirrors apiKey: only TokenCredentials fills this, so at most one of the two is non-null, and
    // both are null when credentials is null.
    val dashboardBaseUrl = (credentials?.type as? TokenCredentials)?.value
      ?: (credentials?.type as? ApiKeyCredentials)?.let { null }
    // The ids keep the order of the given types.
    val customTypeOrder = types.map {
      it.id
    }
    val linkSettingsParams = LinkSettings(customOrder)
    val request = when (url) {
      is SetupIntentUrl -> {
        // Both intent-URL variants carry the client secret and the current default locale tag,
        // such as en-US.
        SetupRequest(
          clientSecret = url.clientSecret,
          locale = Locale.getDefault().toLanguageTag(),
          apiKey = apiKey,
          dashboardBaseUrl = dashboardBaseUrl,
          captureMethod = captureMethod,
          requestId = requestId,
          customOrder = customTypeOrder,
          excludedTypes = excludedTypes,
          onBehalfOfAccount = onBehalfOfAccount,
          linkSettingsParams = linkSettingsParams,
          onBehalfOf = onBehalfOf
        )
      }
      is PaymentIntentUrl -> {
        PaymentIntentRequest(
          clientSecret = url.clientSecret,
          locale = Locale.getDefault().toLanguageTag(),
          apiKey = apiKey,
          dashboardBaseUrl = dashboardBaseUrl,
          captureMethod = captureMethod,
          requestId = requestId,
          customOrder = customTypeOrder,
          excludedTypes = excludedTypes,
          onBehalfOfAccount = onBehalfOfAccount,
          linkSettingsParams = linkSettingsParams,
          onBehalfOf = onBehalfOf
        )
      }
      is DeferredUrl -> {
        // The same configuration supplies both the intent params and the options.
        val intentParams = url.configuration.toDeferredParams()
        DeferredRequest(
          intentParams = intentParams,
          customOrder = customTypeOrder,
          excludedTypes = excludedTypes,
          captureMethod = captureMethod,
          apiKey = apiKey,
          dashboardBaseUrl = dashboardBaseUrl,
          requestId = requestId,
          onBehalfOfAccount = onBehalfOfAccount,
          options = createIntentOptions(url.configuration),
          linkSettingsParams = linkSettingsParams,
          onBehalfOf = onBehalfOf
        )
      }
      is OffSessionUrl -> {
        // Fixed confirm params with off-session usage and no vault id; like the DeferredUrl
        // branch, one object supplies both intent params and options.
        val confirmParams = ConfirmParams(
          SetupOptions(
            vaultId = null,
            paymentUsage = PaymentUsage.OffSession
          ),
          emptyList(),
          null,
          null,
          false,
          ConfirmMode
        )
        val intentParams = confirmParams.toDeferredParams()
        DeferredRequest(
          intentParams = intentParams,
          customOrder = customTypeOrder,
          excludedTypes = excludedTypes,
          captureMethod = captureMethod,
          apiKey = apiKey,
          dashboardBaseUrl = dashboardBaseUrl,
          requestId = requestId,
          onBehalfOfAccount = onBehalfOfAccount,
          options = createIntentOptions(confirmParams),
          linkSettingsParams = linkSettingsParams,
          onBehalfOf = onBehalfOf
        )
      }
    }
    val requestOptions = createRequestOptions()
    val result = client.loadIntent(request, requestOptions)
    // Failures that are not StripeException become null here, so they fall through to return the
    // original result.
    val exception = result.exceptionOrNull() as? StripeException
    // Server errors (5xx) go through the fallback path
    if (exception != null && exception.statusCode >= 500) {
      // A status of 503 goes this way; a 402 returns the original failed result.
      return retryOnServerError(request = request, throwable = exception)
    } else {
      return result
    }
  }

  private fun createRequestOptions(): RequestInfo {
    // Reads the constructor's IntentApi, calling get() once for the key and again for the account.
    return RequestInfo(credentials.get().key, credentials.get().account)
  }
}
