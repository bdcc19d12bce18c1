/*
 * Bottom sheet for one past payment. onViewCreated fills the id line, the price and the time range
 * from the lazily read payment. An observer on the stored credit cards enables the pay-again
 * button only when at least one card is on file.
 */
package com.welsaza.android.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.welsaza.android.R
import com.welsaza.android.model.business.Payment
import com.welsaza.android.util.CreditCardUtils
import com.welsaza.android.util.FormatUtils
import com.welsaza.android.util.viewBinding
import unnamed.PaymentDetailsBinding
import unnamed.AppClickActionListener
import unnamed.FragmentThunk
import unnamed.SwitchObserver
import com.welsaza.android.model.ws.CreditCardsResponse
import com.welsaza.android.model.ws.maybeResult

class PaymentDetailsDialogFragment : BottomSheetDialogFragment() {
    val binding by viewBinding<PaymentDetailsBinding>()
    val payment: Payment by lazy(FragmentThunk<Payment>(this, 15))

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = inflater.inflate(R.layout.dialog_payment_details, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Three cases. A garage with a non-empty spaceId shows both ids. A garage without one
        // shows the payment id as a garage id. Any other payment uses the meter wording with no
        // address.
        binding.paymentIdText.text = if (payment.isGarage && !payment.spaceId.isNullOrEmpty()) {
            getString(R.string.payment_meter_summary_garage_id_space_id, payment.paymentId, payment.spaceId)
        } else if (payment.isGarage) {
            getString(R.string.payment_meter_summary_garage_id, payment.paymentId)
        } else {
            getString(R.string.payment_meter_summary_meter_id_no_address, payment.paymentId)
        }

        // Points payments show pointsPaid; all others show amountPaid in dollars.
        binding.priceText.text = if (payment.paidWithPoints) {
            getString(R.string.price_spotcoins, payment.pointsPaid)
        } else {
            getString(R.string.price_usd, payment.amountPaid)
        }

        // A payment with no end time (the pay tab's history keeps a payment as it was before the
        // stop) shows its requested end.
        binding.expectedStartText.text = FormatUtils.interval(requireContext(), payment.startTime, payment.endTime ?: payment.requestedEndTime)

        // The card paid with, from the stored cards; they are fetched when none are loaded.
        CreditCardUtils.observeCreditCards(this, SwitchObserver(this, 11))
        // No result, or a result whose card list is null or empty, leaves the button disabled.
        CreditCardUtils.observeCreditCards(this) { creditCards ->
            binding.payAgainButton.isEnabled = (creditCards.maybeResult() as CreditCardsResponse?)?.creditCards.orEmpty().isNotEmpty()
        }

        // The button label names the payment id.
        binding.payAgainButton.text = getString(R.string.meter_payment_detail_pay_again, payment.paymentId)
        binding.payAgainButton.setOnClickListener(AppClickActionListener(this, 22))
    }

    companion object
}
