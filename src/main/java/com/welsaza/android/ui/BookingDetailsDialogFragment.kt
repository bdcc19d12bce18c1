/*
 * Shows a bottom sheet with one booking's details, read from the BookingPayment that newInstance
 * stores in the fragment arguments. onViewCreated fills the text views and wires the clicks.
 * Tapping the recipient line opens an email app, and tapping the reservation ID line copies the
 * ID. Instructions appear either as a link button or as inline text. The sheet also watches saved
 * credit cards: the first callback enables Book again, and any later callback closes the sheet.
 */
package com.welsaza.android.ui

import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.welsaza.android.R
import com.welsaza.android.model.business.BookingPayment
import unnamed.DialogBookingDetailsBinding
import com.welsaza.android.util.CreditCardUtils
import com.welsaza.android.util.FormatUtils
import com.welsaza.android.util.viewBinding
import com.welsaza.android.util.extension.parseAsHtmlCompat

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import androidx.core.content.res.ResourcesCompat
import com.welsaza.android.util.NavigationUtils
import unnamed.AppClickActionListener


class BookingDetailsDialogFragment : BottomSheetDialogFragment() {
    val binding by viewBinding<DialogBookingDetailsBinding>()
    /**
     * Read lazily from the arguments, so it works only after newInstance has set them. A fragment
     * built any other way throws on first access in onViewCreated, because of the non-null
     * assertion.
     */
    val payment by lazy {
        requireArguments().getParcelable<BookingPayment>("payment")!!
    }
    /**
     * False until the credit card callback first runs. It separates that first delivery from every
     * later one.
     */
    var cardsObserved = false

    /**
     * Set by the first Book again click, so the spot request is sent only once.
     */
    var bookAgainRequested = false

    /**
     * Inflates without attaching to the parent, because the fragment framework adds the returned
     * view itself.
     */
    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.dialog_booking_details, parent, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.garageNameText.text = payment.spotName
        binding.priceText.text = getString(R.string.price_usd, payment.rate)
        binding.expectedStartText.text = FormatUtils.interval(requireContext(), payment.startTime, payment.endTime)

        binding.recipientText.text = getString(R.string.payment_hint_pass_recipient, payment.email).parseAsHtmlCompat()

        // getDimension returns pixels as a float, and toInt drops the fraction. The icon is placed
        // on the right side only, beside the text.
        binding.recipientText.compoundDrawablePadding = resources.getDimension(R.dimen.spacing_tiny).toInt()
        binding.recipientText.setCompoundDrawablesWithIntrinsicBounds(null, null,
            ResourcesCompat.getDrawable(resources, R.drawable.ic_external_link_licorice_12, requireContext().theme), null)
        binding.recipientText.setOnClickListener {
            try {
                // The selector intent opens the email app's main screen rather than a new message.
                it.context.startActivity(Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_APP_EMAIL))
            } catch (e: ActivityNotFoundException) {
                // No email app is installed; the tap does nothing.
            }
        }

        binding.reservationIdText.text = getString(R.string.payment_hint_reservation_id, payment.reservationId).parseAsHtmlCompat()
        binding.reservationIdText.compoundDrawablePadding = resources.getDimension(R.dimen.spacing_tiny).toInt()
        binding.reservationIdText.setCompoundDrawablesWithIntrinsicBounds(null, null,
            ResourcesCompat.getDrawable(resources, R.drawable.ic_content_copy_licorice_12, requireContext().theme), null)
        // Copies the reservation ID as plain text under the label reservation_id. Both the ID line
        // and the help button use it.
        val overlayClickListener = { _: View ->
            (requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager)
                .setPrimaryClip(ClipData.newPlainText("reservation_id", payment.reservationId))
        }
        binding.reservationIdText.setOnClickListener { overlayClickListener(it) }

        binding.partnerText.text = getString(R.string.payment_hint_partner, payment.partnerName).parseAsHtmlCompat()

        // Instructions are either a link to open or text to show inline
        val instructions = payment.instructions
        // There are three cases. With no instructions, the button is hidden. A value starting with
        // http keeps the button and opens that value as a URL. Anything else, such as written
        // directions, is formatted into instructionsText, which is shown in place of the button.
        if (instructions == null) {
            binding.instructionsButton.isVisible = false
        } else if (instructions.startsWith("http")) {
            binding.instructionsButton.setOnClickListener {
                NavigationUtils.openURL(requireContext(), instructions)
            }
        } else {
            binding.instructionsButton.isVisible = false
            binding.instructionsText.text = getString(R.string.payment_message_instructions,
                instructions).parseAsHtmlCompat()
            binding.instructionsText.isVisible = true
        }

        // On the first run cardsObserved is false, so Book again is enabled and the flag is set.
        // On any second run the flag is true, so the sheet is dismissed.
        CreditCardUtils.observeCreditCards(this) {
            if (cardsObserved) {
                dismiss()
            } else {
                binding.bookAgainButton.isEnabled = true
            }

            cardsObserved = true
        }

        // Copies the reservation ID to the clipboard before opening the fixed help article in a
        // browser.
        binding.helpButton.setOnClickListener {
            overlayClickListener(it)
            NavigationUtils.openURL(requireContext(), "https://support.example/hc/en-us/articles/reservation-confirmation-email")
        }
        // Book again fetches the spot and continues to its booking page (AppClickActionListener 2).
        binding.bookAgainButton.setOnClickListener(AppClickActionListener(this, 2))
    }

    companion object {
        /**
         * This is the only shown place where the payment argument is stored. Building the fragment
         * through it keeps the lazy payment read from failing.
         */
        fun newInstance(payment: BookingPayment) = BookingDetailsDialogFragment().apply {
            arguments = Bundle().apply { putParcelable("payment", payment) }
        }
    }
}
