/*
 * Adds a card through a payment web page. A WebView loads the payment host's new-card page with
 * the user's login token, and the save item shows a spinner until the page finishes. The page
 * posts JSON to androidMessageChannel. JsBridge moves each message to the main thread, where a
 * carried card is stored, handed to the parent fragment and the page closed. A failed page load
 * goes to FragmentTaskAction instead.
 */
package com.welsaza.android.ui

import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.fragment.app.Fragment

import com.google.gson.annotations.SerializedName
import com.welsaza.android.App
import com.welsaza.android.R
import com.welsaza.android.model.business.CreditCard
import android.app.Activity
import android.content.Intent
import com.welsaza.android.util.CreditCardUtils
import com.welsaza.android.util.JsonUtils
import com.welsaza.android.util.NonNullMutableLiveData
import com.welsaza.android.util.viewBinding

import unnamed.FragmentAddPaymentMethodBinding
import unnamed.FragmentTaskAction
import unnamed.PaymentInfoHandler
import com.welsaza.android.cache.UserCache

class AddPaymentMethodFragment : Fragment {

    companion object

    val binding by viewBinding<FragmentAddPaymentMethodBinding>()

    /**
     * Starts false, is set true just before loadUrl, and goes false again in onPageFinished;
     * observing it drives setLoading.
     */
    private val isLoading = NonNullMutableLiveData(false)

    constructor() : super(R.layout.fragment_add_payment_method)

    fun setLoading(loading: Boolean) {
        // While loading, the save item is disabled, and its icon is replaced by a loading layout
        // inflated against the fragment view without attaching it.
        binding.toolbar.menu.findItem(R.id.saveItem).let { item ->
            item.isEnabled = !loading
            item.actionView = when {
                loading -> LayoutInflater.from(context).inflate(R.layout.menu_item_loading, view as ViewGroup, false)
                else -> null
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.toolbar.setNavigationOnClickListener {
            parentFragmentManager.popBackStack()
        }
        binding.toolbar.setOnMenuItemClickListener {
            when (it.itemId) {
                R.id.saveItem -> true

                else -> false
            }
        }

        // Bound to viewLifecycleOwner, so setLoading runs only while the view, and so the binding,
        // exists.
        isLoading.observe(viewLifecycleOwner) { isLoading ->
            setLoading(isLoading)
        }
        val activity = requireActivity()
        binding.webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                isLoading.value = false
            }

            // Called for the page itself only (not for its images or scripts): the error is shown
            // and this page closed.
            override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
                FragmentTaskAction(0, this@AddPaymentMethodFragment, activity).invoke()
            }
        }
        // The page needs JavaScript to call androidMessageChannel.postMessage.
        binding.webView.settings.javaScriptEnabled = true

        // Set before loadUrl so the spinner shows for the whole load.
        isLoading.value = true
        // The page comes from the payment API's host, which App.API_BASE_URL_PROPERTY replaces when set.
        val host = System.getProperty(App.API_BASE_URL_PROPERTY)?.takeIf { it.isNotBlank() } ?: "https://api.payments-host.example/"
        // The path is appended directly to host, so host is expected to end with a slash.
        binding.webView.loadUrl("${host}api/v3/new_card?login_token=${UserCache.loginToken}")
        // Only a message sent while the payment host's page is shown is taken; a page the WebView
        // went on to cannot hand over a card.
        val webView = binding.webView
        webView.addJavascriptInterface(JsBridge { if (isPaymentHost(webView.url, host)) onJsMessageReceived(it) }, "androidMessageChannel")
    }

    /**
     * A null result from fromJson is ignored. A message carrying the saved card adds it to the
     * stored cards and hands it to the confirmation sheet that opened this page (request code 20,
     * "extra_credit_card"), then closes the page.
     */
    private fun onJsMessageReceived(json: String) {
        // Malformed JSON gives null here and the message is dropped.
        val message = JsonUtils.fromJson<AddPaymentMessage>(json) ?: return
        // info is processed even when the message carries no card.
        message.parseInfo()
        val creditCard = message.creditCard ?: return
        // Popping after the state is saved would throw, so the card is dropped unstored in that
        // case.
        if (!isAdded || isStateSaved) return
        CreditCardUtils.addCreditCard(requireActivity(), creditCard)
        // With no parent fragment, the card is still stored, but no one receives it.
        parentFragment?.onActivityResult(20, Activity.RESULT_OK, Intent().putExtra("extra_credit_card", creditCard))
        parentFragmentManager.popBackStack()
    }


    private fun isPaymentHost(url: String?, host: String): Boolean {
        val target = url?.let { Uri.parse(it) } ?: return false
        val base = Uri.parse(host)
        return target.scheme == base.scheme && target.host == base.host && target.port == base.port
    }

    /**
     * WebView calls JavascriptInterface methods off the main thread, so postMessage posts to the
     * main looper before the handler touches the fragment or its views.
     */
    class JsBridge(val handler: (String) -> Unit) {

        @JavascriptInterface
        fun postMessage(message: String) =
            Handler(Looper.getMainLooper()).post {
                handler.invoke(message)
            }
    }

    /**
     * Gson fills these fields from the JSON keys, and the key "message" maps to type.
     */
    class AddPaymentMessage(
        @SerializedName("message")
        val type: String,

        @SerializedName("info")
        val info: String?,

        @SerializedName("credit_card")
        val creditCard: CreditCard?
    ) {

        /**
         * info is parsed only to test that it is valid JSON: a non-null result notifies
         * PaymentInfoHandler, and the parsed value is discarded.
         */
        fun parseInfo() {
            if (null != info) {
                JsonUtils.fromJson<Any>(info)?.let {
                    PaymentInfoHandler.onInfoDecoded()
                }
            }
        }

        /**
         * Equality compares type, info and creditCard. hashCode combines the same fields with
         * factor 31 and 0 for null, so equal messages hash alike.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is AddPaymentMessage) return false

            if (type != other.type) return false
            if (info != other.info) return false
            if (creditCard != other.creditCard) return false

            return true
        }

        override fun hashCode(): Int {
            var result = type.hashCode()
            result = 31 * result + (info?.hashCode() ?: 0)
            result = 31 * result + (creditCard?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "AddPaymentMessage(type=$type, info=$info, creditCard=$creditCard)"
        }
    }
}
