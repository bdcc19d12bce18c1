/*
 * Confirms and pays a booking in a bottom sheet. It shows the garage, price and dates from the
 * BookingParams argument, and lets the user pick a saved card, enter a CCV and pay. Saved cards
 * arrive through CreditCardUtils, which drives both the selected card and the card list. With no
 * cards, onResume opens AddPaymentMethodFragment on the child back stack inside the same sheet.
 * Moving between the form, the card list and the add screen changes the sheet's height, and
 * animateToWrapContent eases it back to the content's height. While a request is in flight,
 * setPaying locks the form and the dialog; the paying flag and the selected card id both survive
 * recreation through the saved state.
 */
package com.welsaza.android.ui

import unnamed.LogDispatcher
import android.animation.ValueAnimator
import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator

import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.commit
import androidx.recyclerview.widget.LinearLayoutManager

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.welsaza.android.R
import com.welsaza.android.model.business.BookingParams
import com.welsaza.android.model.business.CreditCard
import com.welsaza.android.model.ws.BookingPaymentRequest
import com.welsaza.android.model.ws.CreditCardsResponse
import com.welsaza.android.model.ws.maybeResult
import com.welsaza.android.tracking.TrackHelper
import com.welsaza.android.util.CreditCardUtils
import com.welsaza.android.util.FormatUtils
import com.welsaza.android.util.viewBinding
import com.welsaza.android.util.extension.expand
import com.welsaza.android.util.extension.fadeIn
import com.welsaza.android.util.extension.fadeOut
import com.welsaza.android.util.extension.parseAsHtmlCompat

import com.welsaza.android.model.ws.QueryState
import unnamed.AppSwitchClickListener
import unnamed.CardItem
import unnamed.ChoiceListAdapter

import unnamed.PaymentResponseCallback
import unnamed.RESTData
import unnamed.DialogBookingPaymentConfirmationBinding
import unnamed.ReferenceHolder
import com.welsaza.android.cache.UserCache
import unnamed.WrapContentOnAnimationEnd

class BookingPaymentConfirmationDialogFragment :
    BottomSheetDialogFragment() {

    companion object {
        /**
         * Argument key. The Bundle under it must hold a Parcelable BookingParams, which
         * bookingParams reads once.
         */
        const val EXTRA_BOOKING_PARAMS = "extra_booking_params"
    }

    val binding: DialogBookingPaymentConfirmationBinding by viewBinding()

    /**
     * Changed only through setSelectedCard, so the payment method label and the CCV field stay in
     * step with it. Null means no card is chosen, and pressing pay then opens the add screen.
     */
    var selectedCard: CreditCard? = null
        private set

    /**
     * Read lazily because arguments can only be reached after attach. Throws with the key in its
     * message when the argument is absent.
     */
    val bookingParams by lazy {
        requireNotNull(requireArguments().getParcelable<BookingParams>(EXTRA_BOOKING_PARAMS)) {
            "Missing ${EXTRA_BOOKING_PARAMS}"
        }
    }

    /**
     * Kept in the saved state so that a recreated sheet comes back locked if a request was
     * running.
     */
    private var isPaying = false

    /**
     * Registered in showAddPaymentMethod. It fires on every child back stack change, including the
     * pop that leaves the add payment method screen, and returns the sheet from MATCH_PARENT to
     * wrap content with an animated height.
     */
    private val backStackListener = FragmentManager.OnBackStackChangedListener {
        requireDialog().findViewById<View>(R.id.design_bottom_sheet)!!.updateLayoutParams {
            height = ViewGroup.LayoutParams.WRAP_CONTENT
        }
        animateToWrapContent()
    }

    /**
     * Read only in onDismiss. This class never sets it, so it must be set to true before dismissal
     * for the cancel event to be skipped.
     */
    var isPaymentDone = false

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // back closes the add payment method screen before the dialog itself
        return object : BottomSheetDialog(requireContext(), theme) {
            override fun onBackPressed() {
                if (childFragmentManager.backStackEntryCount > 0) {
                    childFragmentManager.popBackStack()
                } else {
                    super.onBackPressed()
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return inflater.inflate(R.layout.dialog_booking_payment_confirmation, container, false)
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Any dismissal without a completed payment counts as a cancel, tracked separately for
        // monthly and one-off deals.
        if (!isPaymentDone) {
            TrackHelper.bookingConfirmationCancel(bookingParams.deal.monthly)
        }

        super.onDismiss(dialog)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // summary
        binding.garageNameText.text = bookingParams.spotStatus.garageName
            ?: getString(R.string.name_generic_garage)

        // Points become a currency amount by dividing by points per dollar, and that amount is
        // subtracted from whichever price is shown below. Without withPoints nothing is
        // subtracted.
        val points = if (bookingParams.withPoints) {
            (UserCache.requireUser.points / ReferenceHolder.getPointsPerDollar()).toDouble()
        } else {
            0.0
        }

        val currency = bookingParams.spotStatus.currency!!
        // A null downPayment counts as 100, meaning full payment. For example, with points worth
        // 2: downPayment 30 with discount 5 shows downPaymentFmt next to downPaymentValue minus 7;
        // downPayment 30 without a discount shows downPaymentValue minus 2; a null or 100
        // downPayment shows price minus 2.
        binding.priceText.text = if ((bookingParams.deal.downPayment ?: 100) < 100 &&
            bookingParams.deal.discount != null
        ) {
            val totalPriceFmt = bookingParams.deal.downPaymentFmt
            val discount = bookingParams.deal.discount!!
            val total = bookingParams.deal.downPaymentValue - (discount + points)

            getString(R.string.booking_price_discount, totalPriceFmt, currency.format(total))
                .parseAsHtmlCompat()
        } else {
            if ((bookingParams.deal.downPayment ?: 100) < 100) {
                currency.format(bookingParams.deal.downPaymentValue - points)
            } else {
                currency.format(bookingParams.deal.price - points)
            }
        }

        if (bookingParams.deal.monthly) {
            binding.datesText.text =
                getString(
                    R.string.payment_monthly_summary_start_date,
                    FormatUtils.date(bookingParams.startDate),
                )

            // The deal's own payment explanation wins. Otherwise the hint depends on downPayment:
            // null uses the plain instructions, a value below 100 is passed into the down payment
            // text, and anything else uses the first month text, with checkoutMsg followed by a
            // newline when present.
            binding.infoText.text = bookingParams.deal.payment?.paymentExplanation
                ?: if (bookingParams.deal.downPayment == null) {
                    getString(
                        R.string.payment_monthly_hint_instructions,
                        bookingParams.deal.checkoutMsg ?: "",
                    )
                } else if (bookingParams.deal.downPayment!! < 100) {
                    getString(
                        R.string.payment_monthly_hint_instructions_down_payment,
                        bookingParams.deal.downPayment!!,
                        bookingParams.deal.checkoutMsg ?: "",
                    )
                } else {
                    getString(
                        R.string.payment_monthly_hint_instructions_first_month,
                        bookingParams.deal.checkoutMsg?.let { msg -> "$msg\n" }.orEmpty(),
                    )
                }
        } else if (bookingParams.isUpgraded) {
            binding.datesText.text =
                FormatUtils.interval(
                    requireContext(),
                    bookingParams.startDate,
                    bookingParams.deal.endTime!!,
                    isUtc = true,
                )
            binding.datesText.setCompoundDrawablesRelativeWithIntrinsicBounds(
                0,
                0,
                R.drawable.ic_outline_help_outline_14,
                0
            )
            binding.datesText.setOnClickListener {
                OneTimeUpgradeDisclaimerDialog().show(
                    childFragmentManager,
                    "one_time_upgrade_disclaimer",
                )
            }
            binding.infoText.isVisible = false
        } else {
            binding.datesText.text =
                FormatUtils.interval(
                    requireContext(),
                    bookingParams.startDate,
                    bookingParams.endDate!!,
                )
            binding.infoText.isVisible = false
        }

        // ccv
        binding.ccvItem.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                BottomSheetBehavior.from(
                    requireDialog().findViewById<View>(R.id.design_bottom_sheet)!!
                ).expand()
            }
        }

        binding.payButton.setOnClickListener {
            doPay()
        }

        binding.paymentMethodsToolbar.setNavigationOnClickListener {
            showPaymentForm()
        }

        // The list scrolls with the sheet rather than on its own, and its height follows the
        // number of cards.
        binding.paymentMethodsRecycler.setHasFixedSize(false)
        binding.paymentMethodsRecycler.isNestedScrollingEnabled = false
        binding.paymentMethodsRecycler.layoutManager = LinearLayoutManager(view.context)
        binding.paymentMethodsRecycler.adapter = paymentMethodsAdapter

        // state
        CreditCardUtils.observeCreditCards(this) { state ->
            val cards = (state.maybeResult() as CreditCardsResponse?)?.creditCards
            val savedCardId = savedInstanceState?.getInt("extra_credit_card_id")
            setSelectedCard(cards?.firstOrNull { it.id == savedCardId } ?: cards?.firstOrNull())
            paymentMethodsAdapter.setItems(cards.orEmpty().map { CardItem(it.id.toString(), it.displayNumber, null) })
            // With cards loaded, tapping the payment method shows the card list
            // (AppSwitchClickListener 6).
            if (state is QueryState.Success<*>) {
                binding.paymentMethodItem.setOnClickListener(AppSwitchClickListener(6, state, this))
            }
        }
        // Restores the locked state after the observer is registered, so the button text and
        // enabled flags reflect a payment that was already running.
        setPaying(savedInstanceState?.getBoolean("extra_is_paying") ?: false)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // With no card, 0 is stored. On restore, 0 only matches a card with that id; otherwise the
        // first card is chosen.
        outState.putInt("extra_credit_card_id", selectedCard?.id ?: 0)
        outState.putBoolean("extra_is_paying", isPaying)
    }

    /**
     * Switches the sheet to the add payment method screen. The confirmation layout is hidden, the
     * sheet is forced to full height and expanded, and AddPaymentMethodFragment goes onto the
     * child back stack so that back pops it.
     */
    fun showAddPaymentMethod() {
        binding.paymentConfirmationLayout.isGone = true

        val container =
            requireDialog().findViewById<View>(R.id.design_bottom_sheet)!!
        container.updateLayoutParams {
            height = ViewGroup.LayoutParams.MATCH_PARENT
        }
        BottomSheetBehavior.from(container).expand()
        // Removing before adding keeps the listener registered only once, even when this runs
        // several times.
        childFragmentManager.removeOnBackStackChangedListener(backStackListener)
        childFragmentManager.addOnBackStackChangedListener(backStackListener)

        childFragmentManager.commit {
            add(
                R.id.paymentConfirmationContainer,
                AddPaymentMethodFragment(),
            )
            addToBackStack(null)
        }
    }

    /**
     * Returns from the card list to the form. The form views fade in, the toolbar and list are
     * hidden, and the sheet height is then animated to fit.
     */
    private fun showPaymentForm() {
        binding.summaryContainer.fadeIn()
        binding.datesText.fadeIn()
        binding.paymentDivider.fadeIn()
        binding.paymentMethodItem.fadeIn()
        binding.ccvItem.fadeIn()
        binding.payContainer.fadeIn()
        binding.payButton.fadeIn()
        binding.paymentMethodsToolbar.fadeOut()
        binding.paymentMethodsToolbar.isVisible = false
        binding.paymentMethodsRecycler.fadeOut()
        binding.paymentMethodsRecycler.isVisible = false

        animateToWrapContent()
    }

    // animates the sheet from its current height to the height its content needs
    fun animateToWrapContent() {
        // Does nothing once the view is gone, for example when the back stack changes after the
        // view was destroyed.
        val view = view ?: return

        // Measuring with UNSPECIFIED specs gives the height the content wants with no limit. For
        // example, going from a 900 px full sheet to 600 px of content animates from 900 down to
        // 600, setting the layout height on each frame.
        val startHeight = view.measuredHeight
        view.measure(
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
        )
        val animator = ValueAnimator.ofInt(startHeight, view.measuredHeight)
        animator.interpolator = AccelerateDecelerateInterpolator()
        animator.duration = resources.getInteger(android.R.integer.config_shortAnimTime).toLong()
        animator.addUpdateListener {
            view.updateLayoutParams {
                height = animator.animatedValue as Int
            }
        }
        animator.addListener(WrapContentOnAnimationEnd(view))
        animator.start()
    }

    override fun onResume() {
        super.onResume()

        // Checked on every resume, so a null or empty card list leads to the add payment
        // method screen unless it is already shown.
        val creditCards = CreditCardUtils.getCreditCards(requireActivity())

        if (creditCards?.creditCards.isNullOrEmpty() && childFragmentManager.backStackEntryCount == 0) {
            showAddPaymentMethod()
        }
    }

    /**
     * Only request code 20 is handled here. RESULT_OK returns to the form and selects the card
     * passed back, while any other result code is tracked as a cancelled add.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 20) {
            if (resultCode == Activity.RESULT_OK) {
                showPaymentForm()

                val card: CreditCard? = data?.getParcelableExtra("extra_credit_card")
                if (card != null) {
                    setSelectedCard(card)
                    TrackHelper.bookingConfirmationMethodDone(bookingParams.deal.monthly)
                } else {
                    LogDispatcher.e("BookingPaymentConfirmationDialogFragment", "Missing credit card after add ok")
                }
            } else {
                TrackHelper.bookingConfirmationMethodCancel(bookingParams.deal.monthly)
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Updates only on a real change, except null, which is always reapplied. The CCV is cleared
     * each time so a code typed for one card is not kept for another. Without a card, the label
     * asks the user to add one and the CCV field is hidden.
     */
    private fun setSelectedCard(card: CreditCard?) {
        if (card == null || selectedCard != card) {
            selectedCard = card

            binding.ccvItem.text = null
            if (card == null) {
                binding.paymentMethodItem.text =
                    getString(R.string.payment_summary_add_payment_method)
                binding.ccvItem.isVisible = false
            } else {
                binding.paymentMethodItem.text =
                    getString(R.string.payment_method_card_number, card.displayNumber)
                binding.ccvItem.isVisible = true
            }
        }
    }

    /**
     * Pays the booking with the selected card: monthly deals through payMonthlyBooking, others through
     * book (redeeming points when the booking uses them). PaymentResponseCallback clears the
     * paying state on failure and dismisses the sheet on success.
     */
    private fun doPay() {
        val card = selectedCard
        // With no card, paying opens the add payment method screen instead of sending a request.
        if (card == null) {
            showAddPaymentMethod()
            return
        }

        setPaying(true)

        // A blank CCV field is sent as an empty string.
        val request = BookingPaymentRequest.creditCard(card.id, binding.ccvItem.text?.toString().orEmpty(), bookingParams)
        if (bookingParams.deal.monthly) {
            RESTData.paymentGatewayApi.payMonthlyBooking(request).enqueue(PaymentResponseCallback(this, 0))
        } else {
            val call = if (bookingParams.withPoints) {
                RESTData.paymentGatewayApi.bookRedeemingPoints(request)
            } else {
                RESTData.paymentGatewayApi.book(request)
            }
            call.enqueue(PaymentResponseCallback(this, 1))
        }
    }

    /**
     * Locks or unlocks the form around an in-flight payment. Called by doPay and again when
     * restoring from saved state.
     */
    fun setPaying(paying: Boolean) {
        isPaying = paying

        // While paying, the sheet cannot be closed by back or by a touch outside it.
        isCancelable = !paying

        binding.paymentMethodItem.isEnabled = !paying
        binding.ccvItem.isEnabled = !paying
        binding.payButton.isEnabled = !paying

        // While paying, the button text is cleared and payProgress is shown. Otherwise the label
        // depends on whether the deal is monthly.
        binding.payButton.text = if (paying) {
            null
        } else {
            if (bookingParams.deal.monthly) {
                R.string.payment_action_book_monthly_garage
            } else {
                R.string.payment_action_book_garage
            }.run { getString(this) }
        }
        binding.payProgress.isVisible = paying
    }

    /**
     * Selecting an entry (rows carry the card id) picks that card and returns to the payment form.
     */
    val paymentMethodsAdapter = ChoiceListAdapter { id: String ->
        CreditCardUtils.getCreditCards(requireActivity())?.creditCards
            ?.firstOrNull { it.id.toString() == id }
            ?.let { onPaymentMethodSelected(it) }
    }

    /**
     * Picks the card chosen in the list and returns to the form, which animates the sheet back to
     * fit.
     */
    private fun onPaymentMethodSelected(card: CreditCard) {
        setSelectedCard(card)

        showPaymentForm()
    }
}
