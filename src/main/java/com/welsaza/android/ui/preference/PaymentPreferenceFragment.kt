/*
 * Shows the payment settings: the user's credit cards, listed beside the add-payment-method entry,
 * and the payment history in its own category. Card rows come from an observer on the credit card
 * query state; a fetch is started once when the view is created, and each successful result
 * replaces the previous rows. The history is loaded with an asynchronous Retrofit call. While
 * loading, the category shows a progress row, which is replaced by payment rows, an empty hint, or
 * an error hint with a retry button. Each callback first checks isAdded, because a result can
 * arrive after the fragment has left its activity.
 */
package com.welsaza.android.ui.preference

import unnamed.RESTData
import android.os.Bundle
import android.view.View
import androidx.preference.Preference
import androidx.preference.PreferenceCategory
import com.welsaza.android.R
import com.welsaza.android.model.business.CreditCard
import com.welsaza.android.model.business.Payment
import com.welsaza.android.tracking.TrackHelper
import com.welsaza.android.ui.component.ButtonPreference
import com.welsaza.android.ui.component.CreditCardPreference
import com.welsaza.android.ui.component.HintPreference
import com.welsaza.android.ui.component.PaymentPreference
import com.welsaza.android.ui.component.ProgressBarPreference
import com.welsaza.android.util.CreditCardUtils
import com.welsaza.android.model.ws.CreditCardsResponse
import com.welsaza.android.model.ws.QueryState
import com.welsaza.android.util.NavigationUtils
import com.welsaza.android.util.PlayServicesUtils
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class PaymentPreferenceFragment : AbstractPreferenceFragment() {

    override fun getPreferencesResId(): Int = R.xml.pref_payment

    override fun getTitleResId(): Int = R.string.pref_payment

    /**
     * Holds exactly the card rows this fragment added, so they can be removed later without
     * touching the other rows in the same category.
     */
    private val preferenceCache = HashMap<CreditCard, CreditCardPreference>()

    /**
     * The !! throws if the XML has no category under this key.
     */
    private val paymentHistoryCategory
        get() = findPreference<PreferenceCategory>(getString(R.string.pref_key_payment_history))!!

    val historyGroup: PreferenceCategory
        get() = paymentHistoryCategory

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Only a Success state whose result is a CreditCardsResponse updates the rows; loading and
        // error states leave the current rows in place.
        CreditCardUtils.observeCreditCards(this) { state ->
            ((state as? QueryState.Success<*>)?.result as? CreditCardsResponse)?.let { onCreditCardsChanged(it.creditCards) }
        }

        CreditCardUtils.fetchCreditCards(requireActivity())

        findPreference<Preference>(getString(R.string.pref_key_payment_methods_add))!!
            .setOnPreferenceClickListener {
                NavigationUtils.openAddPaymentOptionPage(this)
                true
            }

        findPreference<Preference>(getString(R.string.pref_key_payment_methods_use_referral_code))!!
            .setOnPreferenceClickListener {
                PlayServicesUtils.showReferralInstructions(this)
                true
            }

        loadPaymentHistory()

        TrackHelper.paymentSettingsView()
    }

    fun loadPaymentHistory() {
        // Clearing first means a retry replaces the error hint and retry button with the progress
        // row.
        paymentHistoryCategory.removeAll()
        paymentHistoryCategory.addPreference(ProgressBarPreference(requireContext()))
        RESTData.api.getPaymentHistory().enqueue(object : Callback<List<Payment>> {
            override fun onResponse(call: Call<List<Payment>>, response: Response<List<Payment>>) {
                val payments = response.body()
                // A non-2xx response and a successful response with a null body both take the
                // error path.
                if (response.isSuccessful && payments != null) onPaymentHistoryLoaded(payments) else onPaymentHistoryError()
            }

            override fun onFailure(call: Call<List<Payment>>, t: Throwable) {
                onPaymentHistoryError()
            }
        })
    }

    private fun onPaymentHistoryLoaded(payments: List<Payment>) {
        // The callback can arrive after the fragment has detached, and then requireContext would
        // throw.
        if (!isAdded) {
            return
        }
        paymentHistoryCategory.removeAll()
        if (payments.isEmpty()) {
            paymentHistoryCategory.addPreference(HintPreference(requireContext()).apply {
                setTitle(R.string.payment_history_empty)
            })
        } else {
            for (payment in payments) {
                paymentHistoryCategory.addPreference(PaymentPreference(
                    requireContext(),
                    payment
                ))
            }
        }
    }

    fun onPaymentHistoryError() {
        if (!isAdded) {
            return
        }
        paymentHistoryCategory.removeAll()
        paymentHistoryCategory.addPreference(HintPreference(requireContext()).apply {
            setTitle(R.string.payment_history_error_loading)
        })
        paymentHistoryCategory.addPreference(ButtonPreference(requireContext()).apply {
            setTitle(R.string.action_retry)
            setClickListener { loadPaymentHistory() }
        })
    }

    /**
     * For example, with 2 cached cards and a new list of 3, both old rows are removed, the cache
     * is cleared, and 3 new rows are added and cached.
     */
    private fun onCreditCardsChanged(creditCards: List<CreditCard>) {
        if (!isAdded) {
            return
        }
        // Credit card preferences are listed next to the "add payment method" entry
        val category = findPreference<Preference>(getString(R.string.pref_key_payment_methods_add))!!
            .parent ?: return
        for (preference in preferenceCache.values) {
            category.removePreference(preference)
        }
        preferenceCache.clear()
        for (creditCard in creditCards) {
            val preference = CreditCardPreference(requireContext(), creditCard)
            preferenceCache[creditCard] = preference
            category.addPreference(preference)
        }
    }

    companion object {
        /**
         * A static entry point for Java callers that shows the same error rows with a retry
         * button.
         */
        @JvmStatic
        fun showHistoryError(fragment: PaymentPreferenceFragment) {
            fragment.onPaymentHistoryError()
        }
    }
}
