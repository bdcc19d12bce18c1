/*
 * Collects a ZIP code, birth date, current insurer and homeowner answer, asks EverQuoteUtils for
 * insurance quotes, and shows the results in place of the form. The quotesVisible flag chooses
 * between the form side and the results side. updateState sets the visibility of the form,
 * progress, error and result views from that flag and the current QueryState. New query states
 * from EverQuoteUtils and changes to the flag both lead to updateState. A back press first returns
 * from the results to the form before letting the screen close.
 */
package com.welsaza.android.ui

import android.app.DatePickerDialog
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import com.welsaza.android.R
import unnamed.InsuranceBinding
import com.welsaza.android.model.ws.QueryState
import com.welsaza.android.tracking.TrackHelper
import com.welsaza.android.util.EverQuoteUtils
import com.welsaza.android.util.NonNullMutableLiveData
import com.welsaza.android.util.SpinnerItems
import com.welsaza.android.util.extension.blockTouchBelow
import com.welsaza.android.util.viewBinding
import java.text.DateFormat
import java.util.Calendar
import unnamed.SpacingItemDecoration
import unnamed.QuoteListAdapter
import unnamed.BackPressHandler
import unnamed.InsuranceFragmentCallback
import unnamed.ObserverAdapter

import androidx.lifecycle.MutableLiveData

class InsuranceFragment : Fragment(R.layout.fragment_insurance), BackPressHandler {
    val binding: InsuranceBinding by viewBinding()
    private val quotesVisible = NonNullMutableLiveData(false)
    val birthDate = MutableLiveData<Calendar?>(null)
    private val quotesAdapter =
        QuoteListAdapter(this::onQuoteClicked, this::onRetryClicked)
    /**
     * Lazy because it needs a context, and it is first read in onViewCreated.
     */
    private val homeownerItems by lazy { SpinnerItems.noneYesNo(requireContext())!! }

    private fun onQuoteClicked(quote: EverQuoteUtils.Quote) {
        val context = requireContext()
        // Throws if the quote has no click action, since the URL is taken with !!.
        CustomTabsIntent
            .Builder()
            .setToolbarColor(ResourcesCompat.getColor(resources, R.color.colorPrimary, null))
            .build()
            .launchUrl(context, Uri.parse(quote.clickAction!!.url))
        // Only the first click on a quote is tracked.
        if (!quote.clicked) {
            TrackHelper.insuranceQuoteClicked(quote)
            // The flag is stored on the Quote object itself, so it is kept for as long as that
            // object is.
            quote.clicked = true
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.blockTouchBelow(true)

        binding.toolbar.setNavigationOnClickListener { parentFragmentManager.popBackStack() }
        binding.continueButton.setOnClickListener { submitQuoteRequest() }

        binding.birthDateItem.setOnClickListener {
            // With no date chosen yet, the dialog opens on today's day and month, 21 years back.
            // DatePickerDialog uses a zero-based month like Calendar.MONTH, so the value passes
            // through unchanged.
            val date = birthDate.value ?: Calendar.getInstance().apply { add(Calendar.YEAR, -21) }
            DatePickerDialog(
                it.context,
                { _, year, month, dayOfMonth ->
                    birthDate.value = Calendar.getInstance().apply {
                        set(Calendar.YEAR, year)
                        set(Calendar.MONTH, month)
                        set(Calendar.DAY_OF_MONTH, dayOfMonth)
                    }
                },
                date[Calendar.YEAR], date[Calendar.MONTH], date[Calendar.DAY_OF_MONTH]
            ).show()
        }

        // The spinner takes an Array<Any>, which is why the typed items need an unchecked cast.
        @Suppress("UNCHECKED_CAST")
        binding.homeownerItem.items = homeownerItems as Array<Any>

        // Tapping the error view sends the form again.
        binding.errorView.setOnClickListener { submitQuoteRequest() }

        with(binding.resultRecycler) {
            adapter = quotesAdapter
            setHasFixedSize(true)
            addItemDecoration(SpacingItemDecoration(
                resources.getDimensionPixelOffset(R.dimen.activity_vertical_margin),
                resources.getDimensionPixelOffset(R.dimen.spacing_small)
            ))
        }

        // Every new query state goes to updateState together with the current flag.
        EverQuoteUtils.observe(this, this::processEverQuoteQueryState)

        // Each change marks the quotes seen, then shows the form or the results.
        quotesVisible.observe(viewLifecycleOwner, ObserverAdapter(InsuranceFragmentCallback(this, 0), 13))

        birthDate.observe(viewLifecycleOwner, this::processBirthDate)

        // On a first visit, when quotes have not been seen, the results side is shown at once with
        // whatever state EverQuoteUtils holds.
        requireActivity().also {
            if (!EverQuoteUtils.getQuotesSeen(it))
                quotesVisible.value = true
        }
    }

    private fun processBirthDate(date: Calendar?) {
        // A null date clears the field. Otherwise the date is shown in the default locale's date
        // format.
        binding.birthDateItem.text = date?.let { DateFormat.getDateInstance().format(it.time) }
    }

    private fun processEverQuoteQueryState(state: QueryState<EverQuoteUtils.QuotesResponse>?) =
        updateState(state)

    fun submitQuoteRequest() {
        val missingItems = arrayListOf<String>()

        val zipCode = binding.zipCodeItem
            .text
            ?.toString()

        // ZIP code is the only required field. Null, empty or whitespace-only text counts as
        // missing: the field is flagged and its label is added to the list sent to tracking, e.g.
        // ["ZIP Code"].
        if (zipCode.isNullOrBlank()) {
            binding.zipCodeItem.error = getString(R.string.error_required_field)
            missingItems += "ZIP Code"
        }

        if (missingItems.isNotEmpty()) {
            TrackHelper.insuranceFormError(
                "Insurance",
                "Deals",
                missingItems
            )
            return
        }

        val attachActivity = requireActivity()
        // Non-null here because the blank check above returns early.
        val quoteZipCode = zipCode!!
        val quoteBirthDate: Calendar? = birthDate.value
        // The text is trimmed, so an empty field gives an empty string rather than null.
        val quoteCurrentInsurer: String? = binding.currentInsurerItem
            .text?.trim()?.toString()
        // The answer is the value of the item at the spinner's selected index, taken from the same
        // array that filled the spinner.
        val quoteHomeowner = homeownerItems[binding.homeownerItem.selectedItemPosition].value
        EverQuoteUtils.fetchQuotes(
            attachActivity,
            quoteZipCode,
            quoteBirthDate,
            quoteCurrentInsurer,
            quoteHomeowner
        )

        // Triggers the quotesVisible observer, which reads the current query state from EverQuoteUtils.
        quotesVisible.value = true

        TrackHelper.insuranceContinueClicked("Insurance", "Deals")
    }

    private fun onRetryClicked() =
        submitQuoteRequest()

    override fun handleBackPressed(): Boolean {
        // Returning true consumes the back press by going back to the form; returning false leaves
        // it to the caller.
        if (quotesVisible.value) {
            quotesVisible.value = false
            return true
        }
        return false
    }

    /**
     * Both arguments default to the current values, so callers can pass only what has changed.
     */
    fun updateState(
        state: QueryState<EverQuoteUtils.QuotesResponse>? = EverQuoteUtils.get(requireActivity()),
        quotesVisible: Boolean = this.quotesVisible.value
    ) {
        // The first branch shows the form whatever the query state is. A state that matches no
        // branch leaves every view as it was.
        when {
            !quotesVisible -> {
                binding.formLayout.isVisible = true
                binding.errorView.isVisible = false
                binding.resultProgress.isVisible = false
                binding.resultRecycler.isVisible = false
            }

            // A missing state is shown as loading.
            state == null || state is QueryState.Loading -> {
                binding.formLayout.isVisible = false
                binding.errorView.isVisible = false
                binding.resultProgress.isVisible = true
                binding.resultRecycler.isVisible = false
            }

            state is QueryState.Success -> {
                binding.formLayout.isVisible = false
                binding.errorView.isVisible = false
                binding.resultProgress.isVisible = false

                // Items are set before the list is made visible.
                quotesAdapter.items = state.result.quotes

                binding.resultRecycler.isVisible = true
            }

            state is QueryState.Error -> {
                binding.formLayout.isVisible = false
                // Error shows the title and message from the error response, while Failure below
                // uses fixed strings for a missing connection.
                binding.errorView.title = state.errorResponse.title
                binding.errorView.hint = state.errorResponse.message
                binding.errorView.isVisible = true
                binding.resultProgress.isVisible = false
                binding.resultRecycler.isVisible = false
            }

            state is QueryState.Failure -> {
                binding.formLayout.isVisible = false
                binding.errorView.setTitle(R.string.deals_insurance_quotes_error)
                binding.errorView.setHint(R.string.error_no_internet)
                binding.errorView.isVisible = true
                binding.resultProgress.isVisible = false
                binding.resultRecycler.isVisible = false
            }
        }
    }

    companion object
}
