/*
 * Drives the pay tab. fetchPayments sends the payment cities request and the payment history
 * request together, and the shared pendingResults counter decides when the progress bar goes away.
 * A fetch runs when the view is created, on a scroll while refreshEnabled is set, on a tap on the
 * error view, and on each poller tick. The poller runs only between onStart and onStop, and only
 * if a payment was active at onStart. Observers on the active payment and on the stored history
 * redraw the buttons, fields and list, and the history observer re-arms the scroll refresh.
 */
package com.welsaza.android.ui

import unnamed.RESTData
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import com.welsaza.android.R
import com.welsaza.android.model.business.Payment
import com.welsaza.android.util.FormatUtils
import com.welsaza.android.util.PaymentUtils
import com.welsaza.android.util.viewBinding
import androidx.core.os.bundleOf
import com.welsaza.android.model.business.City
import com.welsaza.android.util.NavigationUtils
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import unnamed.ReferenceHolder
import unnamed.PayFragmentBinding
import unnamed.HistoryAdapter
import unnamed.PeriodicTask

/**
 * Payment screen: shows the active payment, a city picker and the payment history. Payment cities
 * and the history are fetched on view creation, on a scroll, on a tap on the error view and by the
 * poller.
 */
class PayFragment : Fragment(R.layout.fragment_pay) {
    val binding by viewBinding<PayFragmentBinding>()

    /**
     * Read from ReferenceHolder on first use and then kept. The spinner adapter, the stored-city
     * lookup and the click handler all index this same list, so a spinner position is an index
     * into it.
     */
    private val cities by lazy { ReferenceHolder.reference.paymentCities }

    /**
     * Each tick calls fetchPayments. The poller is started in onStart and stopped in onStop.
     */
    private val paymentPoller = PeriodicTask { fetchPayments() }
    private val historyAdapter = HistoryAdapter(this::onPaymentHistoryClick)

    /**
     * Lets a scroll start one fetch. It is cleared when that fetch starts and set again only when
     * the history observer fires.
     */
    private var refreshEnabled = true
    /** The cities and history calls not answered yet; the progress bar stays until both are. */
    private var pendingResults = 0

    /**
     * Sum of the scrollY of every scroll event, never reset here. Once it is above zero,
     * refreshEnabled alone decides whether a scroll fetches.
     */
    private var scrollOffset = 0

    /**
     * The two calls run in parallel, and their callbacks can arrive in either order.
     */
    private fun fetchPayments() {
        binding.errorView.visibility = View.GONE
        binding.progress.visibility = View.VISIBLE
        // Counts two answers per fetch, and overlapping fetches add up. For example, a poll tick
        // while the first pair is still open raises the count from 2 to 4, and the bar stays until
        // all four callbacks are back.
        pendingResults += 2
        // The last callback hides the progress bar on every outcome. Only a failure brings the
        // error view back.
        RESTData.api.paymentCities().enqueue(object : Callback<List<City>> {
            override fun onResponse(call: Call<List<City>>, response: Response<List<City>>) {
                // A callback that arrives after the fragment has left returns here, before
                // touching the binding and without the decrement.
                if (!isAdded) return
                if (--pendingResults == 0) binding.progress.visibility = View.GONE
                if (response.isSuccessful) {
                    // When the cities request succeeds, the locally stored history, if any, is
                    // pushed to the list as a new ArrayList copy before the new cities are saved.
                    PaymentUtils.getPaymentHistory(this@PayFragment)?.let { historyAdapter.submitList(ArrayList(it)) }

                    PaymentUtils.savePaymentCities(
                        this@PayFragment,
                        response.body()!!
                    )
                } else {
                    binding.errorView.visibility = View.VISIBLE
                }
            }

            override fun onFailure(call: Call<List<City>>, t: Throwable) {
                if (!isAdded) return
                if (--pendingResults == 0) binding.progress.visibility = View.GONE
                binding.errorView.visibility = View.VISIBLE
            }
        })
        // The user's past sessions go to the history observer.
        RESTData.api.getPaymentHistory().enqueue(object : Callback<List<Payment>> {
            override fun onResponse(call: Call<List<Payment>>, response: Response<List<Payment>>) {
                if (!isAdded) return
                if (--pendingResults == 0) binding.progress.visibility = View.GONE
                if (response.isSuccessful) {
                    // Stores the fetched history through PaymentUtils; the list itself is not
                    // updated here.
                    PaymentUtils.setPaymentHistory(this@PayFragment, response.body()!!)
                } else {
                    binding.errorView.visibility = View.VISIBLE
                }
            }

            override fun onFailure(call: Call<List<Payment>>, t: Throwable) {
                if (!isAdded) return
                if (--pendingResults == 0) binding.progress.visibility = View.GONE
                binding.errorView.visibility = View.VISIBLE
            }
        })
    }

    /**
     * A payment still running opens the stop dialog for that payment with an empty callback. An
     * expired one opens the details bottom sheet with the payment under the argument key.
     */
    private fun onPaymentHistoryClick(payment: Payment) {
        if (!payment.isExpired) {
            PaymentUtils.openStopDialog(requireActivity(), null, payment) { }
        } else {
            PaymentDetailsDialogFragment().apply {
                arguments = bundleOf("com.welsaza.android.ui.PaymentDetailsDialogFragment.EXTRA_PAYMENT" to payment)
            }.show(parentFragmentManager, null)
        }
    }

    /**
     * Checked only at this moment: a payment that becomes active while the screen is showing is
     * not polled until the next onStart.
     */
    override fun onStart() {
        super.onStart()
        if (PaymentUtils.hasActivePayment(requireActivity())) {
            paymentPoller.start()
        }
    }

    override fun onStop() {
        super.onStop()
        paymentPoller.stop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Each scroll starts at most one fetch. The next one waits until the history observer sets
        // refreshEnabled again.
        binding.scrollView.setOnScrollChangeListener { _: NestedScrollView, _: Int, scrollY: Int, _: Int, _: Int ->
            scrollOffset += scrollY
            if (scrollOffset > 0 && refreshEnabled) {
                refreshEnabled = false
                fetchPayments()
            }
        }

        // Unexpired payment: extend and stop are shown. Expired: only extend. None: both are
        // hidden and re-enabled. The payment id field is written only when there is a payment,
        // while the space and time fields get null when there is none.
        PaymentUtils.observeActivePayment(this) { payment ->
            if (payment != null) {
                if (!payment.isExpired) {
                    binding.extendPaymentButton.visibility = View.VISIBLE
                    binding.stopPaymentButton.visibility = View.VISIBLE
                } else {
                    binding.extendPaymentButton.visibility = View.VISIBLE
                    binding.stopPaymentButton.visibility = View.GONE
                }
                binding.paymentIdItem.setText(payment.paymentId)
            } else {
                binding.extendPaymentButton.visibility = View.GONE
                binding.stopPaymentButton.visibility = View.GONE
                binding.extendPaymentButton.isEnabled = true
                binding.stopPaymentButton.isEnabled = true
            }

            binding.spacesItem.setText(payment?.spaceId)
            binding.parkingFromItem.setText(payment?.startTime?.let { FormatUtils.date(it) })
            binding.parkingToItem.setText(payment?.endTime?.let { FormatUtils.date(it) })
        }

        // Opens the extend dialog only while PaymentUtils still reports an active payment. The
        // payment itself is not passed, only the "Pay Tab" label.
        binding.extendPaymentButton.setOnClickListener {
            val payment = PaymentUtils.getActivePayment(this)
            if (payment != null) {
                PaymentUtils.openExtendDialog(requireActivity(), null, "Pay Tab")
            }
        }

        // Unlike the history click, no payment is handed to the stop dialog here.
        binding.stopPaymentButton.setOnClickListener {
            PaymentUtils.openStopDialog(requireActivity(), null) { }
        }

        binding.cityItem.adapter =
            ArrayAdapter(requireContext(), R.layout.support_simple_spinner_dropdown_item, cities)
        binding.cityItem.onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                    // Saves the id of the city at that spinner position.
                    PaymentUtils.setPaymentCityId(requireActivity(), cities[position].id)
                }

                override fun onNothingSelected(parent: AdapterView<*>?) = Unit
            }

        // Restores the stored city by finding the first city with a matching id. When none matches
        // (-1), the spinner keeps its default selection.
        cities.indexOfFirst { it.id == PaymentUtils.getPaymentCityId(requireActivity()) }.takeIf { it != -1 }
            ?.let {
                binding.cityItem.setSelection(it)
            }

        // Returning true consumes every touch, so the field never runs its own touch handling. A
        // finger lift is turned into a click, which runs the listener below.
        binding.paymentIdItem.setOnTouchListener { v, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                v.performClick()
            }
            true
        }

        // Opens the payment id search for the chosen city, then the payment form for the result.
        binding.paymentIdItem.setOnClickListener {
            // Reads the city from the spinner's current position, and the same id goes on to the
            // payment page.
            val cityId = cities[binding.cityItem.selectedItemPosition].id
            NavigationUtils.openPaymentItemSearchPage(requireActivity(), cityId) { type, paymentId ->
                NavigationUtils.openPaymentPage(
                    requireActivity(), spotStatus = null, paymentOption = null,
                    cityId = cityId, segmentId = null, type = type, paymentId = paymentId
                )
            }
        }

        binding.errorView.setOnClickListener { fetchPayments() }

        binding.recycler.setHasFixedSize(false)
        // With nested scrolling off, scrolling is left to the outer NestedScrollView, whose
        // listener drives the refresh.
        binding.recycler.isNestedScrollingEnabled = false
        binding.recycler.adapter = historyAdapter

        // Any delivery, even null, re-arms the scroll refresh. A null history hides the subtitle
        // but leaves the current list items in place. The bar is also hidden here if no request is
        // open.
        PaymentUtils.observePaymentHistory(this) { payments ->
            refreshEnabled = true
            if (payments != null) {
                historyAdapter.submitList(payments.toList())
                binding.historySubtitle.visibility = View.VISIBLE
            } else {
                binding.historySubtitle.visibility = View.GONE
            }

            if (pendingResults == 0) binding.progress.visibility = View.GONE
        }

        // First load for this view.
        fetchPayments()
    }

    companion object
}
