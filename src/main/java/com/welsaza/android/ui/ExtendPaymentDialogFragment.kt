package com.welsaza.android.ui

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
import unnamed.AlertDialogBuilder
import unnamed.ChoiceListAdapter
import unnamed.CustomDurationClickListener
import unnamed.DurationCallback
import unnamed.ExtendPaymentAction
import unnamed.ExtendPaymentBinding
import unnamed.ExtendPaymentCallback
import unnamed.ExtendPaymentFunction
import unnamed.MapTileUrls
import unnamed.MutableObservableData
import unnamed.ObjectsUtil
import unnamed.ObserverAdapter
import unnamed.SimpleFactory
import com.welsaza.android.cache.UserCache

class ExtendPaymentDialogFragment : BottomSheetDialogFragment() {

    val binding by viewBinding<ExtendPaymentBinding>()

    val confirmListener: Any? by lazy(ExtendPaymentAction(this, 0))
    val extraArgument: Any? by lazy(ExtendPaymentAction(this, 1))
    val payment: Payment by lazy(ExtendPaymentAction(this, 2))
    val detailsProvider: MutableObservableData<PaymentItemDetail> by lazy(SimpleFactory(2))

    val regulationsAdapter = ChoiceListAdapter(ExtendPaymentFunction(this, 0))

    var listInitialized = false

    // Minutes between the requested end time and the latest end time allowed
    fun maxExtensionMinutes(): Int {
        val detail = detailsProvider.value!!
        return ((detail.maxDate.timeInMillis - payment.requestedEndTime.timeInMillis) / 1000L / 60L).toInt()
    }

    fun extendPayment(duration: Int, isCustom: Boolean) {
        // -1 means the user asked for a custom duration. No request is sent here; the picker's
        // positive button handles it.
        if (duration == -1) {
            // Let the user pick a custom duration, in steps of the rules' interval
            val detail = detailsProvider.value!!
            val view = View.inflate(requireContext(), R.layout.dialog_extend_payment_other, null)
            // A step of 5 minutes is used when the rules give no interval.
            val interval = detail.rules.interval ?: 5
            val picker = view.findViewById<NumberPicker>(R.id.durationPicker)
            picker.wrapSelectorWheel = false
            picker.minValue = 1
            // Picker values count steps, and the labels multiply them back to minutes. Example: 90
            // minutes with interval 15 gives 1..6, shown as 15..90 minutes.
            picker.maxValue = maxExtensionMinutes() / interval
            picker.displayedValues = (picker.minValue..picker.maxValue).map {
                FormatUtils.duration(requireContext(), it * interval)
            }.toTypedArray()

            val builder = AlertDialogBuilder(requireContext())
            builder.setTitle(R.string.active_payment_extend_title)
            builder.setView(view)
            builder.setNegativeButton(R.string.action_cancel, null)
            builder.setPositiveButton(
                R.string.active_payment_action_extend,
                CustomDurationClickListener(this, view, interval)
            )
            builder.show()
            return
        }

        // The list is hidden and progress is shown until the extend call returns.
        binding.recycler.visibility = View.INVISIBLE
        binding.progress.visibility = View.VISIBLE

        MapTileUrls.payment.extend(payment.type, ExtendPaymentRequest.new_(payment, duration))
            .enqueue(DurationCallback(this, isCustom, duration, 5))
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

        detailsProvider.observe(viewLifecycleOwner, ObserverAdapter(ExtendPaymentFunction(this, 1), 10))

        binding.recycler.setHasFixedSize(false)
        binding.recycler.adapter = regulationsAdapter.apply {
            cancelAction = ExtendPaymentAction(this@ExtendPaymentDialogFragment, 3)
            cancelTextRes = R.string.action_cancel
        }
        listInitialized = true

        // Details are cleared before the fetch, so observers first see null rather than stale
        // rules.
        detailsProvider.value = null

        MapTileUrls.regulations.getPaymentItemDetail(
            PaymentItemDetailRequest.type(payment.type),
            PaymentItemDetailRequest.new_(
                payment.segmentId,
                payment.cityId,
                payment.paymentId,
                payment.startTime,
                payment.requestedEndTime,
                ParkingMapFiltersUtils.get(requireActivity()).duration,
                if (payment.paidWithPoints) UserCache.requireUser().points.toFloat() / ObjectsUtil.pointsRate() else null
            )
        ).enqueue(ExtendPaymentCallback(this, 17))
    }

    companion object
}
