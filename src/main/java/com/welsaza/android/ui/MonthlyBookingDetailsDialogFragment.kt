/*
 * Shows a monthly booking's payment details in a bottom sheet, reading the booking from the
 * fragment arguments the first time onViewCreated touches payment. The view is inflated in
 * onCreateView and then filled with the garage name, rate, expected start, recipient and partner
 * texts. Tapping the recipient opens the mail app, and credit cards are then observed through a
 * SwitchObserver.
 */
package com.welsaza.android.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.welsaza.android.R
import com.welsaza.android.model.business.MonthlyBookingPayment
import com.welsaza.android.util.CreditCardUtils
import com.welsaza.android.util.FormatUtils
import com.welsaza.android.util.extension.parseAsHtmlCompat
import com.welsaza.android.util.viewBinding
import android.content.ActivityNotFoundException
import android.content.Intent
import androidx.core.content.res.ResourcesCompat
import unnamed.FragmentThunk
import unnamed.MonthlyBookingDetailsBinding

import unnamed.SwitchObserver

class MonthlyBookingDetailsDialogFragment : BottomSheetDialogFragment() {
    /**
     * Arguments must hold the monthly booking (see FragmentThunk 1). A missing value throws on
     * first access, which happens in onViewCreated.
     */
    val payment: MonthlyBookingPayment by lazy(FragmentThunk<MonthlyBookingPayment>(this, 1))
    val binding by viewBinding<MonthlyBookingDetailsBinding>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            inflater.inflate(R.layout.dialog_monthly_booking_details, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A null spot name falls back to the generic garage name.
        binding.garageNameText.text = payment.spotName ?: getString(R.string.name_generic_garage)
        // The rate is first formatted as a dollar price and then placed into the rate hint.
        binding.priceText.text = getString(R.string.payment_monthly_hint_rate, getString(R.string.price_usd, payment.rate))
        binding.expectedStartText.text = getString(R.string.payment_monthly_hint_expected_start, FormatUtils.date(payment.getExpectedStartDate()))
        binding.instructionsText.text = getString(R.string.payment_monthly_hint_instructions, "")
        binding.recipientText.text = getString(R.string.payment_monthly_hint_recipient, payment.email).parseAsHtmlCompat()
        // getDimension returns pixels as a float, and toInt truncates it for the padding between
        // the text and the icon.
        binding.recipientText.compoundDrawablePadding = resources.getDimension(R.dimen.spacing_tiny).toInt()
        // Only the right-hand slot gets the external-link icon, sized to its own intrinsic bounds;
        // the left, top and bottom slots stay empty.
        binding.recipientText.setCompoundDrawablesWithIntrinsicBounds(null, null, ResourcesCompat.getDrawable(resources, R.drawable.ic_external_link_licorice_12, requireContext().theme), null)
        binding.recipientText.setOnClickListener {
            try {
                // The selector intent opens the default mail app; if none exists, the exception is
                // swallowed and the tap does nothing.
                it.context.startActivity(Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_APP_EMAIL))
            } catch (e: ActivityNotFoundException) {
            }
        }
        binding.partnerText.text = getString(R.string.payment_hint_partner, payment.partnerName).parseAsHtmlCompat()

        CreditCardUtils.observeCreditCards(this, SwitchObserver(this, 9))
    }

    companion object
}
