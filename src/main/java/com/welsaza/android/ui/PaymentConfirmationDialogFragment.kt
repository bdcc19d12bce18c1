/*
 * Shows a bottom-sheet payment summary (payment label, price, end date), lets the user pick a
 * stored card and enter a CVC when the rules ask for one, and sends the payment. Card data arrives
 * through CreditCardUtils.observeCreditCards. Each update rebuilds the card list, then either
 * picks a card for the summary or opens AddPaymentMethodFragment on the child back stack. Moving
 * between the summary and the card list fades views in and out, and animateHeight resizes the
 * sheet to its new natural height. The selected card id and the paying flag are saved in the
 * bundle, and onViewCreated restores them.
 */
package com.welsaza.android.ui

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.commit
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.welsaza.android.R
import com.welsaza.android.model.business.CreditCard
import com.welsaza.android.model.business.PaymentParams
import com.welsaza.android.model.ws.CreditCardsResponse
import com.welsaza.android.model.ws.PaymentRequest
import com.welsaza.android.model.ws.maybeResult
import com.welsaza.android.tracking.TrackHelper
import com.welsaza.android.util.CreditCardUtils
import com.welsaza.android.util.FormatUtils
import com.welsaza.android.util.extension.expand
import com.welsaza.android.util.extension.fadeIn
import com.welsaza.android.util.extension.fadeOut
import com.welsaza.android.util.viewBinding
import com.welsaza.android.model.ws.QueryState
import unnamed.AppSwitchClickListener
import unnamed.CardItem

import unnamed.ChoiceListAdapter

import unnamed.DialogPaymentConfirmationBinding
import unnamed.FragmentThunk
import unnamed.PaymentBottomSheetDialog
import unnamed.PaymentResponseCallback
import unnamed.RESTData

class PaymentConfirmationDialogFragment : BottomSheetDialogFragment() {

    companion object {
        /**
         * Request code checked in onActivityResult; with RESULT_OK it re-shows the summary and
         * selects the returned card, any other result is tracked as a cancel.
         */
        const val CODE_ADD_PAYMENT_METHOD = 20

        /**
         * The card id is stored as an Int with 0 meaning no card; on restore 0 becomes null so it
         * matches no card.
         */
        private const val EXTRA_CARD_ID = "extra_credit_card_id"
        private const val EXTRA_IS_PAYING = "extra_is_paying"
    }

    val binding by viewBinding<DialogPaymentConfirmationBinding>()

    val paymentParams: PaymentParams by lazy(FragmentThunk<PaymentParams>(this, 14))

    // Rows carry the card id; a picked row selects that stored card.
    val paymentMethodsAdapter = ChoiceListAdapter { id: String -> onPaymentMethodSelected(cardWithId(id)) }

    /**
     * Null means no card is chosen, and doPay then refuses to send a request.
     */
    var selectedCreditCard: CreditCard? = null
    /**
     * Mirrors the last setPayingState call so a recreated sheet comes back still locked.
     */
    private var isPaying = false
    /**
     * Kept so showAddPaymentMethod can remove the previous listener before adding a new one, so
     * repeated calls never stack listeners.
     */
    private var backStackListener: FragmentManager.OnBackStackChangedListener? = null

    /** Set by PaymentResponseCallback before the flow is dismissed, so onDismiss tracks no cancel. */
    var isPaymentComplete = false


    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return PaymentBottomSheetDialog(this, requireContext(), theme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_payment_confirmation, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        // A "Garage" type with a non-empty spaceId shows both ids, a "Garage" type with a null or
        // "" spaceId shows only the payment id, and any other type shows the spot address if
        // spotStatus is set, else the id alone.
        binding.paymentIdText.text = when {
            paymentParams.type == "Garage" &&
                    !paymentParams.spaceId.isNullOrEmpty() -> {
                getString(
                    R.string.payment_meter_summary_garage_id_space_id,
                    paymentParams.paymentId, paymentParams.spaceId
                )
            }
            paymentParams.type == "Garage" -> {
                getString(R.string.payment_meter_summary_garage_id, paymentParams.paymentId)
            }
            paymentParams.spotStatus != null -> {
                getString(
                    R.string.payment_meter_summary_meter_id,
                    paymentParams.paymentId, paymentParams.spotStatus!!.address
                )
            }
            else -> {
                getString(R.string.payment_meter_summary_meter_id_no_address, paymentParams.paymentId)
            }
        }

        binding.priceText.text = paymentParams.paymentItemDetail.totalFmt

        binding.endDateText.text = getString(
            R.string.payment_meter_summary_end_date, FormatUtils.dateTime(requireContext(), paymentParams.endDate)
        )

        // When the CVC field loses focus, animateHeight re-measures so the sheet follows any
        // change in the content's height.
        binding.ccvItem.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                animateHeight()
            }
        }

        // Shown only when cvcRequired is exactly true; a null rule counts as not required.
        binding.ccvItem.isVisible = paymentParams.paymentItemDetail.rules.cvcRequired == true

        binding.payButton.setOnClickListener { doPay() }

        binding.paymentMethodsToolbar.setNavigationOnClickListener {
            showPaymentDetails()
        }

        // The list may change size with its items, and nested scrolling is off so it does not
        // scroll separately inside the sheet.
        binding.paymentMethodsRecycler.setHasFixedSize(false)
        binding.paymentMethodsRecycler.isNestedScrollingEnabled = false
        binding.paymentMethodsRecycler.layoutManager = LinearLayoutManager(view.context, LinearLayoutManager.VERTICAL, false)
        binding.paymentMethodsRecycler.adapter = paymentMethodsAdapter

        // Runs for each emitted card state; when maybeResult gives no result, creditCards is null
        // and the branch below opens the add screen.
        CreditCardUtils.observeCreditCards(this) { state ->
            val creditCards = (state.maybeResult() as CreditCardsResponse?)?.creditCards
            var selectedId: Int? = null
            // savedInstanceState is captured once, so every later emission in this view looks up
            // the same saved id again. If nothing was saved, or the value is 0, selectedId stays
            // null.
            if (creditCards != null && savedInstanceState != null) {
                selectedId = savedInstanceState.getInt(EXTRA_CARD_ID).takeIf { it != 0 }
            }

            // Each row key is the card id as a string, the same form cardWithId compares against.
            paymentMethodsAdapter.setItems(creditCards.orEmpty().map { CardItem(it.id.toString(), it.displayNumber, null) })
            // With cards loaded, tapping the payment method shows the card list
            // (AppSwitchClickListener 23).
            if (state is QueryState.Success<*>) {
                binding.paymentMethodItem.setOnClickListener(AppSwitchClickListener(23, state, this))
            }

            // A null or empty card list sends the user straight to adding a payment method.
            // Otherwise the saved card, or else the first one, drives the summary.
            if (creditCards.isNullOrEmpty()) {
                selectedCreditCard = null

                showAddPaymentMethod()
            } else {

                // With cards [3, 7] and saved id 7, card 7 is picked; with no matching or null id,
                // card 3 is picked.
                val card = creditCards.firstOrNull { it.id == selectedId } ?: creditCards.first()
                updateSelectedCard(card)

                showPaymentDetails()
            }
        }

        // Defaults to false on first creation, when there is no saved bundle.
        val isPaying = savedInstanceState?.getBoolean(EXTRA_IS_PAYING) ?: false

        setPayingState(isPaying)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        outState.putInt(EXTRA_CARD_ID, selectedCreditCard?.id ?: 0)
        outState.putBoolean(EXTRA_IS_PAYING, isPaying)
    }

    /**
     * Every dismiss without isPaymentComplete set is tracked as a cancel, including back presses
     * and outside taps while cancelable.
     */
    override fun onDismiss(dialog: DialogInterface) {
        if (!isPaymentComplete) {
            TrackHelper.paymentConfirmationCancel(paymentParams)
        }
        super.onDismiss(dialog)
    }

    /**
     * Reads the card list again from CreditCardUtils; it returns null if there is no list or no id
     * matches, and updateSelectedCard treats that as clearing the selection.
     */
    private fun cardWithId(id: String): CreditCard? =
        CreditCardUtils.getCreditCards(requireActivity())?.creditCards?.firstOrNull { it.id.toString() == id }

    private fun onPaymentMethodSelected(card: CreditCard?) {
        updateSelectedCard(card)

        showPaymentDetails()
    }

    /**
     * Hides the summary, stretches the sheet to full height, expands it and pushes
     * AddPaymentMethodFragment. The !! throws if the dialog has no view with
     * R.id.design_bottom_sheet.
     */
    fun showAddPaymentMethod() {
        binding.paymentConfirmationLayout.visibility = View.GONE

        val bottomSheet = requireDialog().findViewById<View>(R.id.design_bottom_sheet)!!

        bottomSheet.updateLayoutParams<ViewGroup.LayoutParams> {
            height = ViewGroup.LayoutParams.MATCH_PARENT
        }

        BottomSheetBehavior.from(bottomSheet).expand()

        // Restore the summary sheet once the add payment method screen is popped
        backStackListener?.let { childFragmentManager.removeOnBackStackChangedListener(it) }
        // Fires on every child back stack change but restores the height and summary only once the
        // stack is empty. It stays registered until the next call replaces it.
        backStackListener = FragmentManager.OnBackStackChangedListener {
            if (childFragmentManager.backStackEntryCount == 0) {
                bottomSheet.updateLayoutParams<ViewGroup.LayoutParams> {
                    height = ViewGroup.LayoutParams.WRAP_CONTENT
                }
                binding.paymentConfirmationLayout.isVisible = true
            }
        }.also { childFragmentManager.addOnBackStackChangedListener(it) }

        // Adding to the back stack lets back pop this screen, which brings the count to 0 for the
        // listener above.
        childFragmentManager.commit {
            add(R.id.paymentConfirmationContainer, AddPaymentMethodFragment())
            addToBackStack(null)
        }
    }

    /**
     * The update is skipped when the same card (by equality) is already selected. Null always
     * re-applies, so the label goes back to "add payment method" and the CVC field hides. A real
     * change clears the typed CVC, so it does not carry over to another card.
     */
    fun updateSelectedCard(card: CreditCard?) {
        if (card == null || selectedCreditCard != card) {
            selectedCreditCard = card

            binding.ccvItem.text = null

            if (card == null) {
                binding.paymentMethodItem.text = getString(R.string.payment_summary_add_payment_method)
                binding.ccvItem.isVisible = false
            } else {
                val cardNumber = getString(R.string.payment_method_card_number, card.displayNumber)

                binding.paymentMethodItem.text = cardNumber
                binding.ccvItem.isVisible = paymentParams.paymentItemDetail.rules.cvcRequired == true
            }
        }
    }

    /**
     * Fades in the summary views and fades out the card list and its toolbar. Both are set gone
     * right after fadeOut starts, and animateHeight then resizes the sheet.
     */
    fun showPaymentDetails() {
        binding.run {
            summaryContainer.fadeIn()
            endDateText.fadeIn()
            paymentDivider.fadeIn()

            paymentMethodItem.fadeIn()
            if (paymentParams.paymentItemDetail.rules.cvcRequired == true) {
                binding.ccvItem.fadeIn()
            }

            payContainer.fadeIn()
            payButton.fadeIn()

            paymentMethodsToolbar.fadeOut()
            paymentMethodsToolbar.isVisible = false

            paymentMethodsRecycler.fadeOut()
            paymentMethodsRecycler.isVisible = false
        }

        animateHeight()
    }

    /**
     * Returns early when there is no view. It takes the current height, re-measures the view
     * unconstrained to get its natural height, and animates layoutParams.height between them; for
     * example 400 to 520 px over config_shortAnimTime.
     */
    fun animateHeight() {
        val view = view ?: return

        val startHeight = view.measuredHeight
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        val animator = ValueAnimator.ofInt(startHeight, view.measuredHeight)

        animator.interpolator = AccelerateDecelerateInterpolator()
        animator.duration = resources.getInteger(android.R.integer.config_shortAnimTime).toLong()
        animator.addUpdateListener {
            view.layoutParams.height = animator.animatedValue as Int
            view.requestLayout()
        }
        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                // Going back to WRAP_CONTENT at the end lets later content changes resize the view
                // freely, not keep it at the animated pixel value.
                view.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                view.requestLayout()
            }
        })

        animator.start()
    }

    /**
     * Uses binding, so call it only while the view exists. While paying, the sheet cannot be
     * cancelled, the inputs and button are disabled, and the button text gives way to the progress
     * indicator.
     */
    fun setPayingState(paying: Boolean) {
        isPaying = paying

        isCancelable = !paying

        binding.paymentMethodItem.isEnabled = !paying
        binding.ccvItem.isEnabled = !paying
        binding.payButton.isEnabled = !paying
        binding.payButton.text = if (paying) null else getString(R.string.payment_action_pay_meter)
        binding.payProgress.isVisible = paying
    }

    /**
     * Checks run in order: first a card must be selected, then a non-empty CVC if the rules
     * require it. Either failure shakes the field, shows an error and returns without a request.
     */
    fun doPay() {

        val creditCardId = selectedCreditCard?.id
        if(creditCardId == null) {
            val selectionError = getString(R.string.payment_payment_method_required)
            binding.paymentSummaryLayout.run {
                shake()
                binding.paymentMethodItem.error = selectionError
            }

            binding.paymentMethodItem.error = null

            binding.paymentMethodItem.error = selectionError
            binding.paymentMethodItem.errorIconDrawable = null

            return
        }

        if (paymentParams.paymentItemDetail.rules.cvcRequired == true && binding.ccvItem.text.isNullOrEmpty()) {
            binding.ccvItem.run {
                shake()
                error = getString(R.string.error_required_field)
            }

            return
        }

        // The UI is locked before the request is queued, and the disabled button blocks a second
        // submit. The CVC is trimmed, and a blank value is sent as null. The call is made only
        // with a non-null card id and is handed to PaymentResponseCallback.
        setPayingState(true)

        // The callback clears the paying state on failure, and on success closes the whole
        // payment flow; a response that arrives after the sheet is gone is kept by PaymentUtils.
        RESTData.paymentRepository.pay(
            paymentParams.type,
            PaymentRequest.creditCard(creditCardId, binding.ccvItem.text?.toString()?.trim()?.takeIf { it.isNotEmpty() }, paymentParams)
        ).enqueue(PaymentResponseCallback(this, 2))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == CODE_ADD_PAYMENT_METHOD) {
            if (resultCode == Activity.RESULT_OK) {
                showPaymentDetails()

                // A successful result without a card still shows the summary but leaves the
                // selection as it was and logs an error.
                val card = data?.getParcelableExtra<CreditCard>("extra_credit_card")

                if (card != null) {
                    updateSelectedCard(card)

                    TrackHelper.paymentConfirmationMethodDone(paymentParams)
                } else {
                    Log.e("PaymentConfirmationDialogFragment", "Missing credit card after add ok")
                }
            } else {
                TrackHelper.paymentConfirmationMethodCancel(paymentParams)
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }
}

/** Shakes the view sideways to draw the eye to a missing input. */
private fun View.shake() {
    // Offsets are in pixels and shrink each swing (16, 12, 6), ending at 0 so the view comes to
    // rest in place after 400 ms.
    ObjectAnimator.ofFloat(this, View.TRANSLATION_X, 0f, 16f, -16f, 12f, -12f, 6f, -6f, 0f)
        .setDuration(400L)
        .start()
}
