/*
 * Builds the Google Pay JSON requests for booking a garage deal and turns the returned payment
 * data into a token. One shared set of card networks and auth methods feeds both the readiness
 * check and the payment request. The tokenization gateway depends on the deal: WelsaZa bookings
 * use cardconnect with a merchant id looked up by country, while other providers get a Stripe
 * config built from their payment key. canUseGooglePay checks the same config keys that
 * buildPaymentDataRequest looks up. After payment, tokenizePaymentData either waits on the
 * CardConnect API through TokenizeCallback or parses a Stripe token at once.
 */
package com.welsaza.android.util

import unnamed.RESTData
import unnamed.LogDispatcher
import android.content.Context
import android.content.Intent
import com.google.android.gms.wallet.IsReadyToPayRequest
import com.google.android.gms.wallet.PaymentData
import com.google.android.gms.wallet.PaymentDataRequest
import com.google.android.gms.wallet.PaymentsClient
import com.google.android.gms.wallet.Wallet
import com.google.android.gms.wallet.WalletConstants
import com.welsaza.android.model.business.GarageDeal
import com.welsaza.android.model.business.SpotStatus
import com.welsaza.android.model.ws.CardConnectTokenizeRequest
import com.welsaza.android.model.ws.CardConnectTokenizeResponse
import org.json.JSONArray
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import com.stripe.android.GooglePayConfig
import com.stripe.android.model.Token
import com.welsaza.android.cache.UserCache
import unnamed.ReferenceHolder

object GooglePayUtils {

    private const val LOG_TAG = "GooglePayUtils"

    private val allowedCardNetworks = JSONArray()
        .put("AMEX")
        .put("DISCOVER")
        .put("MASTERCARD")
        .put("VISA")

    private val allowedAuthMethods = JSONArray()
        .put("PAN_ONLY")
        .put("CRYPTOGRAM_3DS")

    /**
     * Both request builders use this, so readiness is checked against the same methods that the
     * payment request offers.
     */
    private val paymentMethodParameters = JSONObject()
        .put("allowedCardNetworks", allowedCardNetworks)
        .put("allowedAuthMethods", allowedAuthMethods)

    /**
     * Returns null only when a non-WelsaZa deal has no booking provider. getValue throws
     * NoSuchElementException when the provider has no payment key.
     */
    private fun buildCardPaymentMethod(spotStatus: SpotStatus, deal: GarageDeal): JSONObject? {
        // WelsaZa bookings are tokenized through the cardconnect gateway with the merchant id
        // for the spot's country. Other providers use their own gateway key from config.
        val tokenizationSpecification = if (deal.isWelsaZaBookingProvider()) {
            cardConnectTokenizationSpecification(spotStatus)
        } else {
            val paymentKeys = ReferenceHolder.getReference().paymentKeys ?: emptyMap()
            val bookingProvider = deal.bookingProvider
            if (bookingProvider == null) {
                LogDispatcher.e("GooglePayUtils", "missing bookingProvider in deal for segment ${spotStatus.id}")

                return null
            }
            GooglePayConfig(paymentKeys.getValue(bookingProvider), null).tokenizationSpecification
        }

        return JSONObject()
            .put("type", "CARD")
            .put("parameters", paymentMethodParameters)
            .put("tokenizationSpecification", tokenizationSpecification)
    }

    /**
     * getValue throws when the spot's country has no merchant id, and the country code returned by
     * requireCountryCode is asserted non-null.
     */
    private fun cardConnectTokenizationSpecification(spotStatus: SpotStatus): JSONObject {
        return JSONObject()
            .put("type", "PAYMENT_GATEWAY")
            .put(
                "parameters",
                JSONObject()
                    .put("gateway", "cardconnect")
                    .put("gatewayMerchantId", ReferenceHolder.getReference().cardConnectMerchantsIds.orEmpty().getValue(spotStatus.requireCountryCode()!!))
            )
    }

    fun buildClient(context: Context): PaymentsClient {
        // Always targets the production Google Pay environment.
        return Wallet.getPaymentsClient(
            context,
            Wallet.WalletOptions
                .Builder()
                .setEnvironment(WalletConstants.ENVIRONMENT_PRODUCTION)
                .build()
        )
    }

    fun buildIsReadyToPayRequest(): IsReadyToPayRequest {
        // Only checks card support with the shared parameters; a readiness check needs no
        // tokenization spec.
        return IsReadyToPayRequest.fromJson(
            JSONObject()
                .put("apiVersion", 2)
                .put("apiVersionMinor", 0)
                .put(
                    "allowedPaymentMethods",
                    JSONArray().put(JSONObject().put("type", "CARD").put("parameters", paymentMethodParameters))
                )
                .toString()
        )
    }

    fun buildPaymentDataRequest(
        spotStatus: SpotStatus,
        deal: GarageDeal,
        withPoints: Boolean
    ): PaymentDataRequest {
        // When withPoints is set, the user's points are converted to dollars and taken off the
        // deal price: 500 points at 100 per dollar take 5 off 20.0, giving "15.0". The currency is
        // fixed to USD and the buyer's email is required.
        return PaymentDataRequest.fromJson(
            JSONObject()
                .put("apiVersion", 2)
                .put("apiVersionMinor", 0)
                .put("allowedPaymentMethods", JSONArray().put(buildCardPaymentMethod(spotStatus, deal)))
                .put(
                    "transactionInfo",
                    JSONObject()
                        .put(
                            "totalPrice",
                            (deal.price - (if (withPoints) UserCache.requireUser.points / ReferenceHolder.getPointsPerDollar() else 0.0)).toString()
                        )
                        .put("totalPriceStatus", "FINAL")
                        .put("currencyCode", "USD")
                )
                .put("merchantInfo", JSONObject().put("merchantName", "WelsaZa"))
                .put("emailRequired", true)
                .toString()
        )
    }

    /**
     * Runs the same config lookups as buildCardPaymentMethod, so a true result means those lookups
     * will find their keys. A WelsaZa deal needs a merchant id for its country; other deals need
     * a payment key for their provider.
     */
    fun canUseGooglePay(spotStatus: SpotStatus, deal: GarageDeal?): Boolean {
        // A missing deal, or a deal without Google Pay enabled, is never eligible.
        return if (deal != null && deal.payment?.hasGooglePay == true) {
            if (deal.isWelsaZaBookingProvider()) {
                (ReferenceHolder.getReference().cardConnectMerchantsIds ?: emptyMap()).containsKey(spotStatus.countryCode)
            } else {
                val paymentKeys = ReferenceHolder.getReference().paymentKeys ?: emptyMap()
                paymentKeys.containsKey(deal.bookingProvider)
            }
        } else {
            false
        }
    }

    /**
     * Reads paymentMethodData.tokenizationData.token from the result JSON, and throws
     * JSONException when a key is absent.
     */
    val PaymentData.token: String
        get() = JSONObject(toJson())
            .getJSONObject("paymentMethodData")
            .getJSONObject("tokenizationData").getString("token")

    fun tokenizePaymentData(deal: GarageDeal, paymentData: PaymentData, onDataTokenized: (token: String) -> Unit, onError: () -> Unit) {
        // WelsaZa deals get the token back asynchronously from RESTData.cardConnectApi. Other deals parse
        // it locally and call onDataTokenized before returning.
        if (deal.isWelsaZaBookingProvider()) {
            RESTData.cardConnectApi.tokenize(CardConnectTokenizeRequest(paymentData.token))
                .enqueue(TokenizeCallback(onDataTokenized, onError))
        } else {
            // The gateway token is JSON for a Stripe token, and callers receive its id; a parse
            // that returns null throws.
            val token = Token.fromJson(JSONObject(paymentData.token))!!.id

            onDataTokenized(token)
        }
    }

    /**
     * Lets a caller receive whether Google Pay finished successfully, together with the result
     * Intent, which may be null.
     */
    interface ResultListener {
        fun onGooglePayResult(success: Boolean, data: Intent?)
    }

    /**
     * Passes Retrofit results to the two lambdas; transport failures and unsuccessful responses
     * both go to onError.
     */
    private class TokenizeCallback(
        private val onDataTokenized: (token: String) -> Unit,
        private val onError: () -> Unit
    ) : Callback<CardConnectTokenizeResponse> {

        override fun onFailure(call: Call<CardConnectTokenizeResponse>, throwable: Throwable) {
            LogDispatcher.e(LOG_TAG, "Error tokenizing Google Pay data", throwable)

            onError()
        }

        override fun onResponse(
            call: Call<CardConnectTokenizeResponse>,
            response: Response<CardConnectTokenizeResponse>
        ) {
            val data = response.body()
            val raw = response.raw()

            // The token is passed on only when both the HTTP status and the body's own
            // isSuccessful flag are true; otherwise the HTTP message is logged.
            if (raw.isSuccessful && data!!.isSuccessful) {
                onDataTokenized(data.token)
            } else {
                LogDispatcher.e(LOG_TAG, "Error tokenizing Google Pay data: " + raw.message, null)

                onError()
            }
        }
    }
}
