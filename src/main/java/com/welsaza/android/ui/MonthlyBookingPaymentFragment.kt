/*
 * Shows the summary and payment step for a monthly garage deal and starts the booking, either
 * through Google Pay or through the booking confirmation page. The deal, spot status and start
 * date live in a view model scoped to the activity, so the spinner, the date picker and the
 * summary all read and write the same state. Every payment button first runs checkFormValidity,
 * which may send the user through personal-info and car-info dialogs before its callback runs. A
 * Google Pay result comes back through onGooglePayResult, is tokenized, and is then posted as a
 * monthly booking request. Any failure goes through handleFailure, which shows it at once or
 * stores it depending on the fragment's state.
 */
package com.welsaza.android.ui

import com.welsaza.android.cache.UserCache
import unnamed.LogDispatcher
import android.content.Intent
import android.os.Bundle
import android.util.Patterns
import android.view.MenuItem
import android.view.View
import android.view.ViewTreeObserver
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.core.view.updatePaddingRelative
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.google.android.gms.wallet.AutoResolveHelper
import com.google.android.gms.wallet.PaymentData
import com.google.android.gms.wallet.PaymentsClient
import com.welsaza.android.R
import unnamed.MonthlyBookingPaymentBinding
import unnamed.ObserverAdapter
import com.welsaza.android.model.business.BookingParams
import com.welsaza.android.model.business.Car
import com.welsaza.android.model.business.GarageDeal
import com.welsaza.android.model.business.MonthlyBookingRequestViewModel
import com.welsaza.android.model.business.SpotStatus
import com.welsaza.android.model.business.User
import com.welsaza.android.tracking.TrackHelper
import com.welsaza.android.util.CreditCardUtils
import com.welsaza.android.util.FormatUtils
import com.welsaza.android.util.GooglePayUtils
import com.welsaza.android.util.MonthlyBookingUtils
import com.welsaza.android.util.NavigationUtils
import com.welsaza.android.util.UserUtils
import com.welsaza.android.util.extension.fadeIn
import com.welsaza.android.util.extension.fadeOut
import com.welsaza.android.util.extension.parseAsHtmlCompat
import com.welsaza.android.util.extension.setColorFilterCompat
import com.welsaza.android.util.viewBinding
import androidx.appcompat.app.AlertDialog
import com.welsaza.android.model.ws.BookingPaymentRequest
import unnamed.BackPressHandler
import unnamed.DatePickerBuilder
import unnamed.PaymentResponseCallback2
import unnamed.RESTData

import java.util.Calendar

/**
 * Google Pay outcomes arrive through onGooglePayResult. Toolbar navigation and back presses both
 * end in handleBackPressed.
 */
class MonthlyBookingPaymentFragment : Fragment(R.layout.fragment_monthly_booking_payment), GooglePayUtils.ResultListener,
    BackPressHandler {

    /**
     * Scoped to requireActivity(), so other fragments of the same activity see the same deal, spot
     * status and start date. It is lazy, so it is only resolved on first use, after attach.
     */
    private val viewModel: MonthlyBookingRequestViewModel by lazy {
        ViewModelProvider(requireActivity())[MonthlyBookingRequestViewModel::class.java]
    }

    // views
    val binding: MonthlyBookingPaymentBinding by viewBinding()

    // helpers
    private val spotStatus: SpotStatus
        get() = viewModel.spotStatus ?: error("spot status is missing")
    /**
     * Read from the view model on every access, so after the spinner replaces viewModel.deal, each
     * later read sees the new deal, and so do the requirement flags below. It throws
     * IllegalStateException when no deal is set.
     */
    private val deal: GarageDeal
        get() = viewModel.deal ?: error("deal is missing")

    /**
     * Each flag is true only when the deal has a payment block and that setting is exactly true. A
     * null payment block makes every field optional.
     */
    private val isLicensePlateRequired: Boolean
        get() = deal.payment?.licensePlateRequired == true
    private val isLicensePlateStateRequired: Boolean
        get() = deal.payment?.licensePlateStateRequired == true
    private val isMakeModelRequired: Boolean
        get() = deal.payment?.makeModelRequired == true
    private val isPhoneNumberRequired: Boolean
        get() = deal.payment?.phoneNumberRequired == true

    /**
     * The same LiveData is written by the date picker, rendered by the observer in onViewCreated,
     * and read with !! by bookingParams, so building params needs a start date to be set.
     */
    val startDate by lazy {
        viewModel.startDateLiveData
    }
    /**
     * Built once, on first use, from the fragment's context.
     */
    private val paymentsClient: PaymentsClient by lazy {
        GooglePayUtils.buildClient(requireContext())
    }
    /**
     * Rebuilt on every read from the user returned by UserUtils. It returns null, after logging,
     * when a required phone number or the email is blank. Every caller turns null into
     * handleFailure.
     */
    val bookingParams: BookingParams?
        get() {
            val user: User = UserUtils.requireUser(requireActivity())
            if (isPhoneNumberRequired && user.phoneNumber.isNullOrBlank()) {
                LogDispatcher.e("MonthlyBookingPaymentFragment", "Reached payment confirmation with phone number required but null or empty")
                return null
            }
            if (user.email.isNullOrBlank()) {
                LogDispatcher.e("MonthlyBookingPaymentFragment", "Reached payment confirmation with a null or empty email")
                return null
            }
            return BookingParams(spotStatus, startDate.value!!, null, deal, false, user)
        }

    /**
     * Checks the cached user from UserCache, not the one UserUtils returns. With no default car
     * it only logs and returns, so the callback never runs. A missing user gives an empty email,
     * which fails the pattern, so it counts as missing personal information.
     */
    fun checkFormValidity(callback: () -> Unit) {
        // All three values come from UserCache.user. A null user leaves the phone null and the
        // email empty.
        val phoneNumber = UserCache.user?.phoneNumber
        val email = UserCache.user?.email ?: ""
        // The default car is the car whose id equals defaultCarId. With no cars, or with no match,
        // it is null.
        val defaultCar: Car? = UserCache.user?.cars?.find { car -> car.id == UserCache.user?.defaultCarId }
        if (defaultCar == null) {
            LogDispatcher.e("MonthlyBookingPaymentFragment", "checking form validity without a default car")
            return
        }

        val isPersonalInformationMissing = UserCache.user?.lastName.isNullOrBlank()
                || (isPhoneNumberRequired && phoneNumber.isNullOrBlank())
                || !Patterns.EMAIL_ADDRESS.matcher(email).matches()
        // && binds tighter than ||, so each requirement flag is paired only with its own car
        // field.
        val isCarInformationMissing = isLicensePlateRequired && defaultCar.licensePlate.isNullOrBlank()
                || isLicensePlateStateRequired && defaultCar.stateOrRegion.isNullOrBlank()
                || isMakeModelRequired && defaultCar.model.isNullOrBlank()

        // Cancel just dismisses the dialog, so the callback is dropped. Continue starts the
        // requestMissingInfo chain.
        if (isPersonalInformationMissing || isCarInformationMissing) {
            with(AlertDialog.Builder(requireContext())) {
                setMessage(R.string.payment_error_need_information)
                setNegativeButton(R.string.action_cancel, null)
                setPositiveButton(R.string.action_continue) { _, _ ->
                    requestMissingInfo(isPersonalInformationMissing, isCarInformationMissing, callback)
                }
                show()
            }
        } else {
            callback()
        }
    }

    /**
     * The failure is shown right away only while the fragment is added and its state is not yet
     * saved. Otherwise MonthlyBookingUtils.storeFailure keeps it.
     */
    fun handleFailure() {
        if (isAdded && !isStateSaved) {
            MonthlyBookingUtils.onFailure(requireContext())
        } else {
            MonthlyBookingUtils.storeFailure()
        }
    }

    /**
     * Trace with both flags true: the personal dialog's callback calls requestMissingInfo(false,
     * true, callback), which opens the car dialog. Its callback reruns checkFormValidity, which
     * checks everything again and may show the alert again. The car flag passed on is the one
     * computed before the personal dialog.
     */
    private fun requestMissingInfo(isPersonalInformationMissing: Boolean, isCarInformationMissing: Boolean, callback: () -> Unit) {
        if (isPersonalInformationMissing) {
            NavigationUtils.openPersonalInfoDialog(this, true, true,
                isPhoneNumberRequired, true) { requestMissingInfo(false, isCarInformationMissing, callback) }
        } else if (isCarInformationMissing) {
            NavigationUtils.openCarInfoDialog(this, true,
                isLicensePlateRequired, isLicensePlateStateRequired, isMakeModelRequired, deal.payment?.colorRequired == true) {
                checkFormValidity(callback)
            }
        } else {
            checkFormValidity(callback)
        }
    }

    private fun updateSummary() {
        // A local copy, so the whole summary uses one deal even though the property getter goes
        // back to the view model.
        val deal = this.deal

        // partner
        if (deal.partner != null && !deal.isWelsaZaDeal()) {
            // Shown only when a partner exists and isWelsaZaDeal() is false.
            binding.partnerText.text = getString(R.string.payment_hint_partnership, deal.partner)
            binding.partnerText.isVisible = true
        } else {
            binding.partnerText.isGone = true
        }

        // setup fees and deposit fees
        binding.setupFeesItem.value = when {
            // Both fees set gives two lines. Only one set gives that one. Neither set gives null,
            // which hides the item below.
            deal.setupFees != null && deal.depositFees != null -> "${deal.setupFees}\n${deal.depositFees}"
            deal.setupFees != null -> deal.setupFees
            else -> deal.depositFees
        }
        binding.setupFeesItem.isVisible = !binding.setupFeesItem.value.isNullOrBlank()

        // monthly rate
        if (deal.discount != null) {
            binding.monthlyRateItem.text = getString(R.string.payment_title_monthly_rate_discount)
            binding.monthlyRateItem.hint =
                getString(R.string.payment_hint_monthly_rate_regular, spotStatus.currency?.format(deal.price))

            // The discounted rate is price minus discount in the spot's currency. For example,
            // price 200 and discount 30 show 170 next to deal.priceFmt. A null currency passes
            // null into the string.
            binding.monthlyRateItem.value = getString(
                R.string.booking_price_discount, deal.priceFmt,
                spotStatus.currency?.format((deal.price.toDouble() - deal.discount!!.toDouble()))).parseAsHtmlCompat()
        } else {
            binding.monthlyRateItem.text = getString(R.string.payment_title_monthly_rate)
            binding.monthlyRateItem.value = deal.priceFmt
        }

        // price and info
        val downPayment = deal.downPayment
        // A down payment under 100 uses the down-payment strings. A null down payment, or one of
        // 100 or more, falls to the full-price branch.
        if (downPayment != null && downPayment < 100) {
            if (deal.discount != null) {
                // The discounted amount is downPaymentValue minus discount, for example 50 − 10 =
                // 40. downPaymentFmt is asserted non-null here.
                binding.priceText.text = getString(R.string.payment_monthly_summary_price_downpayment_discount,
                    downPayment, deal.downPaymentFmt!!, spotStatus.currency?.format(deal.downPaymentValue.toDouble() - deal.discount!!.toDouble())).parseAsHtmlCompat()
            } else {
                binding.priceText.text = getString(R.string.payment_monthly_summary_price_downpayment, downPayment, deal.downPaymentFmt!!).parseAsHtmlCompat()
            }
            binding.infoText.setText(R.string.payment_hint_free_cancellation_monthly_downpayment)
        } else {
            // Both branches set the same info text. Only the price string differs.
            val priceFmt: String?
            if (deal.discount != null) {
                priceFmt = getString(R.string.payment_monthly_summary_price_discount, deal.priceFmt,
                    spotStatus.currency?.format((deal.price.toDouble() - deal.discount!!.toDouble())))
                binding.infoText.setText(R.string.payment_hint_free_cancellation_monthly)
            } else {
                priceFmt = getString(R.string.payment_monthly_summary_price, deal.priceFmt)
                binding.infoText.setText(R.string.payment_hint_free_cancellation_monthly)
            }
            binding.priceText.text = priceFmt.parseAsHtmlCompat()
        }

        // google pay is offered only once the payments client reports it is ready
        val canUseGooglePay = GooglePayUtils.canUseGooglePay(spotStatus, deal)
        if (canUseGooglePay) {
            // While readiness is pending, both payment buttons are hidden and the progress bar is
            // shown. A failed task counts as not ready, so the continue button appears instead of
            // the Google Pay layout.
            binding.googlePayLayout.fadeOut()
            binding.continueButton.fadeOut()
            binding.validationProgress.fadeIn()
            paymentsClient
                .isReadyToPay(GooglePayUtils.buildIsReadyToPayRequest())
                .addOnCompleteListener { task ->
                    binding.validationProgress.fadeOut()
                    if (task.isSuccessful && task.result == true) {
                        binding.googlePayLayout.fadeIn()
                    } else {
                        binding.continueButton.fadeIn()
                        binding.continueButton.setText(R.string.action_continue)
                        binding.continueButton.isEnabled = true
                    }
                }
        } else {
            // When the deal or spot is not eligible, the readiness check is skipped and the
            // continue button is enabled at once.
            binding.googlePayLayout.fadeOut()
            binding.continueButton.fadeIn()
            binding.continueButton.setText(R.string.action_continue)
            binding.continueButton.isEnabled = true
            binding.validationProgress.fadeOut()
        }
    }

    /**
     * On success, both the intent and its PaymentData are asserted non-null. On failure, the
     * status is only logged and handleFailure is not called, so the screen stays as it is.
     */
    override fun onGooglePayResult(success: Boolean, data: Intent?) {
        if (success) {
            val paymentData = PaymentData.getFromIntent(data!!)!!
            GooglePayUtils.tokenizePaymentData(
                deal, paymentData, this::onPaymentDataTokenized, this::onPaymentDataTokenizationError
            )
        } else {
            LogDispatcher.e(TAG, "Google Pay error: ${AutoResolveHelper.getStatusFromIntent(data)}", null)
        }
    }

    /**
     * Books the monthly deal with the Google Pay token; PaymentResponseCallback2 (flow 1) reports
     * the outcome.
     */
    private fun onPaymentDataTokenized(token: String) {
        // A null bookingParams ends here through handleFailure, and no request is sent.
        val bookingParams = bookingParams ?: return handleFailure()
        RESTData.paymentGatewayApi
            .payMonthlyBooking(BookingPaymentRequest.googlePay(token, bookingParams))
            .enqueue(PaymentResponseCallback2(1, bookingParams, this))
    }

    /**
     * A tokenization error takes the same path as missing booking params.
     */
    private fun onPaymentDataTokenizationError() {
        handleFailure()
    }

    /**
     * The cancel is tracked only for the home item. The item is still passed to super, so default
     * handling continues.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            TrackHelper.bookingRecapCancel(true)
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val layoutListener = ViewTreeObserver.OnGlobalLayoutListener {
            // When the root window insets cannot be read, the padding falls back to 0.
            val bottomInset = ViewCompat.getRootWindowInsets(view)
                ?.getInsets(WindowInsetsCompat.Type.mandatorySystemGestures())?.bottom
                ?: ViewCompat.getRootWindowInsets(view)?.getInsetsIgnoringVisibility(WindowInsetsCompat.Type.systemBars())?.bottom
                ?: 0
            binding.scrollView.updatePaddingRelative(bottom = bottomInset)
        }
        // The listener is registered again on each attach after being removed first, so it is held
        // at most once by the current observer. It is removed again on detach.
        view.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
        view.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                v.viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
                v.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
            }

            override fun onViewDetachedFromWindow(v: View) {
                v.viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
            }
        })
        // When the view's bottom moves up, the content scrolls by the lost height. For example,
        // oldBottom 1800 and bottom 1100 scroll it by 700.
        view.addOnLayoutChangeListener { _, _, _, _, bottom, _, _, _, oldBottom ->
            if (bottom < oldBottom) {
                binding.scrollView.smoothScrollBy(0, oldBottom - bottom)
            }
        }

        binding.toolbar.setNavigationOnClickListener {
            handleBackPressed()
        }
        // Falls back to a generic garage name when the spot has none.
        binding.toolbar.title = spotStatus.garageName ?: getString(R.string.name_generic_garage)

        // The hint appears only when the deal's earliest start date is already past.
        // monthlyMinStartDate is asserted non-null here.
        if (deal.monthlyMinStartDate!!.before(Calendar.getInstance())) {
            binding.earlyStartHintText.text = getString(R.string.payment_hint_earlier_monthly_start,
                FormatUtils.date(deal.monthlyMinStartDate!!))
        } else {
            binding.earlyStartHintText.isGone = true
        }
        // Bound to the view lifecycle, so the observer goes away with the view.
        startDate.observe(viewLifecycleOwner) {
            binding.startDateItem.text = FormatUtils.date(it)
        }
        // The start date can be chosen from the deal's earliest start date on.
        binding.startDateItem.setOnClickListener {
            val picker = DatePickerBuilder(requireContext())
            picker.dialogBuilder.setTitle(R.string.payment_title_start_date)
            // Writing the LiveData triggers the observer above, which updates the row text.
            picker.listener = { calendar -> startDate.value = calendar }
            deal.monthlyMinStartDate?.let { picker.setMinDate(it) }
            picker.show()
        }

        // Spinner positions match the order of monthlyWelsaZaDeals, so a position indexes straight
        // back into the list.
        binding.monthlyTypeSpinner.adapter = ArrayAdapter(requireContext(), android.R.layout.simple_spinner_dropdown_item,
            spotStatus.monthlyWelsaZaDeals.map { it.description })
        binding.monthlyTypeSpinner.setSelection(spotStatus.monthlyWelsaZaDeals.indexOf(deal))
        binding.monthlyTypeSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, itemView: View?, position: Int, rowId: Long) {
                // Replacing the deal changes what every requirement flag and bookingParams read
                // afterward, then the summary is rebuilt.
                viewModel.deal = spotStatus.monthlyWelsaZaDeals[position]
                updateSummary()
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }

        binding.personalInfoItem.setOnClickListener {
            // Empty callbacks: edits made here are only picked up when a payment button runs
            // checkFormValidity.
            NavigationUtils.openPersonalInfoDialog(this, true, true, isPhoneNumberRequired, true) { }
        }
        binding.carInfoItem.setOnClickListener {
            NavigationUtils.openCarInfoDialog(this, true,
                isLicensePlateRequired, isLicensePlateStateRequired, isMakeModelRequired, deal.payment?.colorRequired == true) { }
        }
        // Looked up by id. If the view is missing, !! throws.
        view.findViewById<View>(R.id.googlePayButton)!!.setOnClickListener {
            checkFormValidity {
                // The outcome reaches MainActivity with request code 22, then onGooglePayResult.
                AutoResolveHelper.resolveTask(
                    paymentsClient.loadPaymentData(GooglePayUtils.buildPaymentDataRequest(spotStatus, deal, false)),
                    requireActivity(),
                    22
                )
            }
        }
        // Same flow as the continue button: validate first, then build params, and treat null
        // params as a failure.
        binding.otherMethodsButton.setOnClickListener {
            checkFormValidity {
                val bookingParams = bookingParams
                if (bookingParams != null) {
                    NavigationUtils.openGarageBookingConfirmationPage(requireActivity(), bookingParams)
                } else {
                    handleFailure()
                }
            }
        }
        binding.continueButton.setOnClickListener {
            checkFormValidity {
                val bookingParams = bookingParams
                if (bookingParams != null) {
                    NavigationUtils.openGarageBookingConfirmationPage(requireActivity(), bookingParams)
                } else {
                    handleFailure()
                }
            }
        }
        // Called after the listeners are set, and called again on every user update below.
        updateSummary()

        // material progress bar
        binding.validationProgress.indeterminateDrawable.setColorFilterCompat(ContextCompat.getColor(requireContext(), R.color.colorPrimary))

        // fetch credit cards if they are not loaded yet
        if (CreditCardUtils.getCreditCards(requireActivity()) == null) {
            CreditCardUtils.fetchCreditCards(requireActivity())
        }

        UserUtils.observeUser(this) {
            updateSummary()
        }
        UserUtils.observeUser(this, ObserverAdapter(this, 16))
    }

    /**
     * Returning true marks the back press as handled. The activity's fragment back stack is
     * popped.
     */
    override fun handleBackPressed(): Boolean {
        TrackHelper.bookingRecapCancel(true)
        requireActivity().supportFragmentManager.popBackStack()
        return true
    }

    /**
     * TAG is used by onGooglePayResult. The other log calls repeat the same string literally.
     */
    companion object {

        // tag
        private const val TAG = "MonthlyBookingPaymentFragment"
    }
}
