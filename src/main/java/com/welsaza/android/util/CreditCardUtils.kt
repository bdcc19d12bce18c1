/*
 * Keeps the user's credit card list in one activity-scoped QueryStateViewModel, so all callers
 * sharing a FragmentActivity read and observe the same state. fetchCreditCards loads the list from
 * the API. addCreditCard and removeCreditCard edit the cached list locally and republish it with
 * setResult, which reaches fragments subscribed through observeCreditCards. init must run before
 * fetchCreditCards, because it sets the lateinit default error response.
 */
package com.welsaza.android.util

import unnamed.RESTData
import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.welsaza.android.R
import com.welsaza.android.model.business.CreditCard
import com.welsaza.android.model.ws.CreditCardsResponse
import com.welsaza.android.model.ws.ErrorResponse
import com.welsaza.android.model.ws.QueryState
import com.welsaza.android.model.ws.QueryStateViewModel
import com.welsaza.android.model.ws.maybeResult

object CreditCardUtils {
    /**
     * Being lateinit, reading this before init throws UninitializedPropertyAccessException.
     */
    private lateinit var defaultCreditCardsErrorResponse: ErrorResponse

    /**
     * ViewModelProvider(activity) scopes the model to the activity, so every call for the same
     * living activity returns the same instance and state.
     */
    private fun getViewModel(activity: FragmentActivity): CreditCardsViewModel {
        return ViewModelProvider(activity).get(CreditCardsViewModel::class.java)
    }

    fun addCreditCard(activity: FragmentActivity, card: CreditCard) {
        val viewModel = getViewModel(activity)
        // With no loaded result this is null and a fresh list is started, so adding before any
        // fetch publishes a one-card list.
        var cards = viewModel.queryState.value.maybeResult()?.creditCards
        if (cards == null) {
            cards = ArrayList()
        }
        cards.add(card)
        // Publishing a new response object is what notifies the observers registered through
        // observeCreditCards.
        viewModel.setResult(CreditCardsResponse(cards))
    }

    fun fetchCreditCards(
        activity: FragmentActivity,
        onSuccess: ((CreditCardsResponse) -> Unit)? = null,
        onError: (() -> Unit)? = null
    ) {
        val viewModel = getViewModel(activity)
        val call = RESTData.api.creditCards()
        viewModel.execute(call, defaultCreditCardsErrorResponse, onSuccess, onError)
    }

    /**
     * Reads the current state without subscribing, and is null while no result is held.
     */
    fun getCreditCards(activity: FragmentActivity): CreditCardsResponse? {
        return getViewModel(activity).queryState.value.maybeResult()
    }

    fun init(context: Context) {
        defaultCreditCardsErrorResponse = ErrorResponse(
            title = context.getString(R.string.error_nearby_challenges),
            message = context.getString(R.string.error_no_internet)
        )
    }

    fun observeCreditCards(fragment: Fragment, observer: Observer<QueryState<*>?>) {
        val viewModel = getViewModel(fragment.requireActivity())
        // The observer is registered against viewLifecycleOwner, so this may only be called while
        // the fragment has a view, and the subscription ends when that view is destroyed.
        @Suppress("UNCHECKED_CAST")
        viewModel.queryState.observe(fragment.viewLifecycleOwner, observer as Observer<in QueryState<CreditCardsResponse>?>)
    }

    fun removeCreditCard(activity: FragmentActivity, card: CreditCard) {
        val viewModel = getViewModel(activity)
        val maybeCards = viewModel.queryState.value.maybeResult()?.creditCards
        // Removing from an empty or absent list does nothing, but an empty result is still
        // published.
        val cards = maybeCards ?: ArrayList()
        cards.remove(card)
        viewModel.setResult(CreditCardsResponse(cards))
    }

    class CreditCardsViewModel : QueryStateViewModel<CreditCardsResponse>()
}
