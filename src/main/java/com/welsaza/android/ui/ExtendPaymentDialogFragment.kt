/*
 * Bottom sheet that extends the active payment. onViewCreated clears detailsState and requests the
 * payment's item detail. The detail lands in detailsState, whose observer passes each value to a
 * PaymentExtendHandler, and a second PaymentExtendHandler serves regulationsAdapter's rows.
 * requestExtension either opens a duration picker (for -1) or sends the extend request and shows
 * progress. maxExtensionMinutes and the picker read detailsState.value with !!, so they only work
 * after the detail has arrived.
 */
package com.welsaza.android.ui

import androidx.appcompat.app.AlertDialog
import unnamed.RESTData
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.NumberPicker
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.welsaza.android.R
import com.welsaza.android.model.business.Payment
import com.welsaza.android.model.business.PaymentItemDetail
import com.welsaza.android.model.ws.ExtendPaymentRequest
import com.welsaza.android.model.ws.PaymentItemDetailRequest
import com.welsaza.android.util.FormatUtils
import com.welsaza.android.util.ParkingMapFiltersUtils
import com.welsaza.android.util.viewBinding
import unnamed.ChoiceListAdapter
import unnamed.AppExtendPaymentCallback
import unnamed.ExtendPaymentBinding
import unnamed.DetailResponseCallback
import androidx.lifecycle.MutableLiveData
import com.welsaza.android.model.business.SpotStatus
import com.welsaza.android.util.PaymentUtils
import unnamed.PaymentExtendHandler
import unnamed.ReferenceHolder

import com.welsaza.android.cache.UserCache

class ExtendPaymentDialogFragment : BottomSheetDialogFragment() {

    val binding by viewBinding<ExtendPaymentBinding>()

    /** The spot the dialog was opened for, if any (PaymentUtils.openExtendDialog). */
    val spotStatusProvider: Lazy<SpotStatus?> = lazy {
        requireArguments().getParcelable<SpotStatus>("com.welsaza.android.ui.ExtendDialogFragment.EXTRA_SPOT_STATUS")
    }
    /** Where the dialog was opened from, for tracking. */
    val paymentProvider: Lazy<String?> = lazy {
        requireArguments().getString("com.welsaza.android.ui.ExtendDialogFragment.EXTRA_FROM")
    }
    /** The active payment being extended; the dialog is only opened while one exists. */
    val payment: Payment by lazy { PaymentUtils.getActivePayment(requireActivity())!! }
    val detailsState = MutableLiveData<PaymentItemDetail?>()
    var isLoading = false

    val regulationsAdapter = ChoiceListAdapter(PaymentExtendHandler(this, 0))

    /**
     * Set to true once the adapter is attached in onViewCreated.
     */
    var listInitialized = false

    // Minutes between the requested end time and the latest end time allowed
    val maxExtensionMinutes: Int
        get() {
            val detail = detailsState.value!!
            return ((detail.maxDate.timeInMillis - payment.requestedEndTime.timeInMillis) / 1000L / 60L).toInt()
        }

    fun requestExtension(duration: Int, isCustom: Boolean) {
        // -1 asks for a custom duration: it shows the picker instead of sending a request, and the
        // picker's answer comes back here as a number of minutes.
        if (duration == -1) {
            // Let the user pick a custom duration, in steps of the rules' interval
            val detail = detailsState.value!!
            val view = View.inflate(requireContext(), R.layout.dialog_extend_payment_other, null)
            // The interval defaults to 5 minutes. The picker counts steps, so with 90 minutes left
            // and an interval of 15 it offers 1..6, labelled 15 to 90 minutes; integer division
            // drops any remainder, so 100 minutes also gives 6 steps.
            val interval = detail.rules.interval ?: 5
            val picker = view.findViewById<NumberPicker>(R.id.durationPicker)!!
            picker.wrapSelectorWheel = false
            picker.minValue = 1
            picker.maxValue = maxExtensionMinutes / interval
            picker.displayedValues = (picker.minValue..picker.maxValue).map {
                FormatUtils.duration(requireContext(), it * interval)
            }.toTypedArray()

            val builder = AlertDialog.Builder(requireContext())
            builder.setTitle(R.string.active_payment_extend_title)
            builder.setView(view)
            builder.setNegativeButton(R.string.action_cancel, null)
            builder.setPositiveButton(
                R.string.active_payment_action_extend,
            ) { _, _ -> requestExtension(picker.value * interval, true) }
            builder.show()
            return
        }

        // The list is hidden and progress shown while the extend call runs.
        binding.recycler.visibility = View.INVISIBLE
        binding.progress.visibility = View.VISIBLE

        RESTData.paymentRepository.extend(payment.type, ExtendPaymentRequest.new(payment, duration))
            .enqueue(AppExtendPaymentCallback(this, isCustom, duration, 5))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_extend_payment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observed with the view's lifecycle, so updates stop once the view is destroyed.
        detailsState.observe(viewLifecycleOwner) { PaymentExtendHandler(this, 1).invoke(it) }

        binding.recycler.setHasFixedSize(false)
        binding.recycler.adapter = regulationsAdapter.apply {
            // The footer row cancels the dialog.
            footer = { dismiss() }
            messageResId = R.string.action_cancel
        }
        listInitialized = true

        // Starts from null, so the observer sees no detail until the request below answers.
        detailsState.value = null

        // Points are sent only for payments made with points, as the user's points divided by the
        // points-per-dollar rate, and requireUser then needs a current user; otherwise null is
        // sent. The requested duration comes from the parking map filters.
        RESTData.regulationsApi.getPaymentItemDetail(
            PaymentItemDetailRequest.type(payment.type),
            PaymentItemDetailRequest.new(
                payment.segmentId,
                payment.cityId,
                payment.paymentId,
                payment.startTime,
                payment.requestedEndTime,
                ParkingMapFiltersUtils.get(requireActivity()).duration,
                if (payment.paidWithPoints) UserCache.requireUser.points / ReferenceHolder.getPointsPerDollar() else null
            )!!
        ).enqueue(DetailResponseCallback(this, 17))
    }

    companion object
}
