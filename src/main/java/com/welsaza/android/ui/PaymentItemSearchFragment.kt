/*
 * Search screen for one city. Each text change runs two searches: a local one over the stored
 * payment history into adapter section 1, and a server one whose single in-flight call is kept in
 * searchJob. updateEmptyState then reads searchJob and the adapter items to choose between the
 * results and an empty-state picture. A clicked result is written to the activity-scoped
 * SearchViewModel after the pop is requested, and the screen pops at creation if that LiveData has
 * no observer.
 */
package com.welsaza.android.ui

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.welsaza.android.R
import com.welsaza.android.model.business.PaymentItem
import com.welsaza.android.model.ws.PaymentItemSearchResponse
import com.welsaza.android.tracking.TrackHelper
import com.welsaza.android.util.DeviceUtils
import com.welsaza.android.util.PaymentUtils
import com.welsaza.android.util.viewBinding
import unnamed.ReferenceHolder
import unnamed.FragmentPaymentItemSearchBinding
import unnamed.PaymentSearchAdapter
import unnamed.PaymentSearchItem
import unnamed.RESTData
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response


/**
 * Searches one city's payment items on the server and its local payment history by payment id
 * prefix. The screen opens and closes with a reveal animation.
 */
class PaymentItemSearchFragment : AbstractRevealFragment(R.layout.fragment_payment_item_search) {
    /**
     * The newest server call still waiting, or null when none is; updateEmptyState reads null as
     * the search being done.
     */
    var searchJob: Call<*>? = null
    val binding by viewBinding<FragmentPaymentItemSearchBinding>()
    /**
     * requireArguments throws when there are no arguments, and a missing key yields 0 from getInt.
     */
    val cityId: Int by lazy { requireArguments().getInt("com.welsaza.android.ui.CityMeterSearchFragment.EXTRA_CITY_ID") }

    val searchAdapter by lazy { PaymentSearchAdapter(::onPaymentClicked) }

    private val searchTextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

        // Order matters. The server search sets searchJob before updateEmptyState runs, so for
        // non-empty text the results layout stays visible while the answer is pending. For empty
        // text the job is cleared first, so the start-typing state can show.
        override fun afterTextChanged(s: Editable?) {
            searchPayments(s ?: "")
            searchPaymentItems((s ?: "").toString())
            updateEmptyState()
        }
    }

    /**
     * A null result list becomes an empty section, and the results scroll back to the top on each
     * update.
     */
    fun updateSearchResults(query: String, results: List<PaymentItem>?) {
        searchAdapter.setSearchResults(query, results ?: emptyList())
        binding.resultLayout.scrollTo(0, 0)
        updateEmptyState()
    }

    /**
     * Focus and keyboard are requested 50 ms after the reveal callback, through a post on the edit
     * text.
     */
    override fun onRevealed() {
        if (!isAdded) {
            return
        }
        binding.searchEditText.postDelayed(
            {
                binding.searchEditText.requestFocus()
                DeviceUtils.showKeyboard(requireContext(), binding.searchEditText)
            },
            50
        )
    }

    /**
     * Closing pops the activity's back stack here; handleBackPressed only starts the unreveal.
     */
    override fun onUnrevealed() {
        activity?.supportFragmentManager?.popBackStack()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Nobody listens for the search result anymore: leave the screen
        val activityViewModel = ViewModelProvider(requireActivity())[SearchViewModel::class.java]
        // The view model is scoped to the activity, so every fragment of that activity gets this
        // same LiveData.
        if (!activityViewModel.resultsLiveData.hasObservers()) {
            requireActivity().supportFragmentManager.popBackStack()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.toolbar.setNavigationOnClickListener { handleBackPressed() }

        // first requires cityId to be among the payment cities and throws otherwise. The City
        // object itself is the format argument.
        binding.searchEditText.hint = ReferenceHolder.reference
            .paymentCities
            .first { it.id == cityId }
            .let { getString(R.string.payment_item_search_placeholder, it) }

        binding.searchEditText.addTextChangedListener(searchTextWatcher)

        binding.recycler.adapter = searchAdapter
        binding.recycler.layoutManager = LinearLayoutManager(requireContext())
        binding.recycler.addItemDecoration(DividerItemDecoration(requireContext(), (binding.recycler.layoutManager as LinearLayoutManager).orientation))
        binding.recycler.setHasFixedSize(false)
        binding.recycler.isNestedScrollingEnabled = false

        // Fills the local section for the text already in the field. No server call is made until
        // the text changes.
        searchPayments(binding.searchEditText.text!!)

        binding.clearButton.setOnClickListener {
            // Emptying the text goes through the watcher, which cancels the pending call and
            // clears the server section.
            binding.searchEditText.setText("")
        }

        // Analytics
        TrackHelper.paymentSearchView(cityId)
    }

    /**
     * Case-insensitive prefix match within this city, one entry per payment id, at most three, in
     * history order. Example: stored A12, A12, B7, A19, A30 with input "a" gives A12, A19, A30. No
     * stored history gives an empty section.
     */
    private fun searchPayments(input: CharSequence) {
        val adapter = searchAdapter
        val payments = PaymentUtils.getPaymentHistory(this)
            ?.filter { it.cityId == cityId && it.paymentId.startsWith(input, true) }
            ?.distinctBy { it.paymentId }
            ?.take(3)
            ?: emptyList()
        adapter.updateSection(1, payments.map { payment -> PaymentSearchItem(null, payment) })
    }

    /**
     * Asks the server for the city's payment items matching [query]. Only the newest query's call
     * stays in flight; while one is, the empty state is not shown.
     */
    private fun searchPaymentItems(query: String) {
        // Cleared before the empty check, so an empty query leaves no job behind and the empty
        // state can show.
        searchJob?.cancel()
        searchJob = null
        if (query.isEmpty()) {
            updateSearchResults(query, null)
            return
        }
        val call = RESTData.regulationsApi.searchPaymentItems(query, cityId)
        searchJob = call
        call.enqueue(object : Callback<PaymentItemSearchResponse> {
            override fun onResponse(call: Call<PaymentItemSearchResponse>, response: Response<PaymentItemSearchResponse>) {
                // Answers to a replaced or cancelled call are dropped. Retrofit reports a cancel
                // through onFailure, and by then searchJob is null or another call.
                if (call != searchJob) return
                searchJob = null
                // The job is cleared even when the view is gone, so a later updateEmptyState does
                // not wait on it.
                if (view == null) return
                // A response without a body is shown like an empty result.
                updateSearchResults(query, response.body()?.results)
            }

            override fun onFailure(call: Call<PaymentItemSearchResponse>, t: Throwable) {
                if (call != searchJob) return
                searchJob = null
                if (view == null) return
                updateSearchResults(query, null)
            }
        })
    }

    /**
     * Hands the chosen payment's type and id to the screen that opened the search (through
     * SearchViewModel) and leaves.
     */
    private fun onPaymentClicked(type: String, paymentId: String) {
        // popBackStack only schedules the pop; the result value is set right after it, and then
        // the click is tracked.
        DeviceUtils.hideKeyboard(requireContext(), binding.searchEditText)
        requireActivity().supportFragmentManager.popBackStack()
        ViewModelProvider(requireActivity())[SearchViewModel::class.java].resultsLiveData.value = type to paymentId
        TrackHelper.paymentSearchResultClicked(cityId, type, paymentId)
    }

    fun updateEmptyState() {
        // The empty state shows only when no server call is pending and the adapter holds no
        // items. Empty text gets the start-typing picture and both hints; any other text gets the
        // no-results picture and no hint.
        if (searchJob == null && searchAdapter.items.isEmpty()) {
            // No results found
            if (binding.searchEditText.text.isNullOrEmpty()) {
                binding.errorImage.setImageDrawable(ResourcesCompat.getDrawable(resources, R.drawable.pic_searching, requireContext().theme))
                binding.errorText.setText(R.string.payment_item_search_start_typing)
                binding.hintText.setText(R.string.payment_item_search_start_typing_2)
                binding.resultLayout.visibility = View.GONE
                binding.errorLayout.visibility = View.VISIBLE
            } else {
                binding.errorImage.setImageDrawable(ResourcesCompat.getDrawable(resources, R.drawable.pic_lost, requireContext().theme))
                binding.errorText.setText(R.string.error_no_results)
                binding.hintText.text = null
                binding.resultLayout.visibility = View.GONE
                binding.errorLayout.visibility = View.VISIBLE
            }
        } else {
            // Some results found: show results
            binding.resultLayout.visibility = View.VISIBLE
            binding.errorLayout.visibility = View.GONE
        }
    }

    /**
     * Returns true so the back press is consumed while the unreveal runs.
     */
    override fun handleBackPressed(): Boolean {
        DeviceUtils.hideKeyboard(requireContext(), binding.searchEditText)
        unrevealAtCenter(this)
        return true
    }

    /**
     * Reached through the activity's ViewModelProvider by both this screen and the screen that
     * reads the result.
     */
    class SearchViewModel : ViewModel() {
        /** The chosen payment's type and id; NavigationUtils.openPaymentItemSearchPage listens. */
        val resultsLiveData by lazy { MutableLiveData<Pair<String, String>?>() }
    }

    companion object
}
