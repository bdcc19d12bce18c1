/*
 * Runs a parking payment form in which the user picks an end time, fills in the fields the payment
 * rules ask for, and continues to confirmation or pays with points. Each end-time change cancels
 * the running price request, clears paymentItemDetailData and asks regulationsApi for a new
 * PaymentItemDetail. The observer on that LiveData then redraws the total, the limits and the
 * rules' fields. validateForm reads that detail together with the cached user's default car,
 * checks each field and builds PaymentParams. It may check a changed e-mail over the network
 * before calling submitPayment. pendingRequest, validating and the saved-state keys tie the
 * request, the form's enabled state and recreation together.
 */
package com.welsaza.android.ui

import androidx.core.content.ContextCompat
import com.welsaza.android.cache.UserCache
import unnamed.LogDispatcher
import unnamed.RESTData
import retrofit2.Call
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.InputFilter
import android.util.Patterns
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import com.welsaza.android.R
import com.welsaza.android.model.business.PaymentItemDetail
import com.welsaza.android.model.business.PaymentOption
import com.welsaza.android.model.business.PaymentParams
import com.welsaza.android.model.business.PaymentRules
import com.welsaza.android.model.business.SpotStatus
import com.welsaza.android.model.ws.PaymentItemDetailRequest
import com.welsaza.android.model.ws.PaymentRequest
import com.welsaza.android.tracking.TrackHelper
import com.welsaza.android.ui.component.EditTextFormItem
import com.welsaza.android.util.CreditCardUtils
import com.welsaza.android.util.NavigationUtils
import com.welsaza.android.util.ParkingMapFiltersUtils
import com.welsaza.android.util.UserUtils
import com.welsaza.android.util.extension.enqueueWithRetry
import com.welsaza.android.util.extension.fadeIn
import com.welsaza.android.util.extension.fadeOut
import com.welsaza.android.util.extension.newInstance
import com.welsaza.android.util.extension.setColorFilterCompat
import com.welsaza.android.util.extension.truncateTo
import com.welsaza.android.util.viewBinding
import java.util.Calendar
import android.view.MotionEvent
import android.view.ViewTreeObserver
import android.widget.AdapterView
import com.welsaza.android.model.business.EmailValidity
import com.welsaza.android.model.ws.ErrorResponse
import com.welsaza.android.util.JsonUtils
import com.welsaza.android.util.PaymentUtils
import com.welsaza.android.util.extension.toLocaleString
import retrofit2.Callback
import retrofit2.Response
import unnamed.BackPressHandler
import unnamed.PaymentFragmentBinding
import unnamed.PaymentClickListener
import unnamed.PaymentFragmentHandler
import unnamed.PaymentResponseCallback2
import unnamed.RefreshTimer


class PaymentFragment : Fragment(R.layout.fragment_payment), BackPressHandler {
    /**
     * View binding for fragment_payment; it is only usable between view creation and view
     * destruction.
     */
    val binding by viewBinding<PaymentFragmentBinding>()

    /**
     * Optional spot passed in the arguments; its id is preferred over fallbackSpotId when requests
     * and PaymentParams are built.
     */
    val spotStatus: SpotStatus? by lazy { arguments?.getParcelable<SpotStatus>(EXTRA_SPOT_STATUS) }
    /**
     * Bundle.getInt returns 0 for a missing key, so 0 is turned into null and means no fallback
     * id.
     */
    private val fallbackSpotId: Int? by lazy { arguments?.getInt(EXTRA_SEGMENT_ID)?.takeIf { it != 0 } }
    /**
     * Only read for the picker's step minutes, which default to 5 when the option or its rules are
     * absent.
     */
    private val paymentOption: PaymentOption? by lazy { arguments?.getParcelable<PaymentOption>(EXTRA_PAYMENT_OPTION) }

    /** The payment's city id (NavigationUtils.openPaymentPage's cityId). */
    val duration: Int by lazy { requireArguments().getInt(EXTRA_CITY_ID) }

    /**
     * Payment type string from the arguments; onEndDateChanged, submitPayment and the tracking
     * calls read it with !!, so it must be set before they run.
     */
    val paymentType by lazy { MutableLiveData<String>() }
    /**
     * Latest price detail, or null while none has arrived or a new request is running; the
     * continue button follows this through onPaymentItemDetailChanged.
     */
    val paymentItemDetailData by lazy { MutableLiveData<PaymentItemDetail?>() }


    /**
     * The one detail request whose answer is still wanted; validateForm refuses to run while it is
     * non-null.
     */
    var pendingRequest: Call<PaymentItemDetail>? = null
    /**
     * Only saved and restored across recreation here.
     */
    private var partnerInfoSet = false

    /**
     * True while an e-mail check or a points payment is running; it keeps the continue button
     * disabled even when a detail arrives.
     */
    private var validating = false

    // preselect license plate state in the spinner only when initially set
    private var initialSetState = false

    // Keeps the earliest allowed end time current while the screen is started.
    private val refreshTimer = RefreshTimer { binding.endDatePicker.minDate = getMinEndDate() }
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Each field is shown only when its rule is exactly true, so a null rule hides the field just
     * like false.
     */
    private fun applyPaymentRules(rules: PaymentRules) {
        binding.licensePlateItem.isVisible = rules.licensePlateRequired == true
        binding.licensePlateStateSpinner.isVisible = rules.licensePlateUsStateRequired == true
        binding.phoneNumberItem.isVisible = rules.phoneNumberRequired == true
        binding.emailItem.isVisible = rules.emailRequired == true

    }

    /**
     * Reads the payment id shown in paymentIdItem, which onViewCreated fills from the arguments;
     * the text must be non-null here.
     */
    fun getPaymentId(): String {
        val binding = this.binding
        return binding.paymentIdItem.text!!.toString()
    }


    /**
     * Reacts to a new end time by asking for a fresh price detail and discarding any answer still
     * due for an earlier time.
     */
    private fun onEndDateChanged(date: Calendar) {
        val binding = this.binding
        // The reason is read from the current detail before it is cleared below, so reaching the
        // latest allowed end shows why it is the limit.
        if (date == binding.endDatePicker.maxDate) {
            val value = paymentItemDetailData.value
            val maxDateReason = value?.maxDateReason
            binding.endDateText.text = maxDateReason
            binding.endDateText.visibility = View.VISIBLE
        } else {
            binding.endDateText.visibility = View.GONE
        }

        // Cancelling the old call makes it fail later, but by then pendingRequest holds the new
        // call, so the stale callback returns at its first check.
        pendingRequest?.cancel()
        // Clearing the detail disables continuing through the observer until the new answer
        // arrives.
        paymentItemDetailData.value = null

        val spotId = spotStatus?.id ?: fallbackSpotId
        val durationInMinutes = duration
        val paymentId = getPaymentId()
        // Request time is the current time cut down to whole minutes.
        val updateTime = Calendar.getInstance().also {
            it.truncateTo(Calendar.MINUTE)
        }
        // The request bundles the spot, the duration value, the payment id, the request time, the
        // chosen end and the map filters' duration, and it is expected to be non-null.
        val endTimeInHours = PaymentItemDetailRequest.new(
            spotId,
            durationInMinutes,
            paymentId,
            updateTime,
            date,
            ParkingMapFiltersUtils.filters.duration,
            null
        )!!
        // The endpoint variant is chosen from the current payment type.
        val unbroadcastRegulations
 = RESTData.regulationsApi.getPaymentItemDetail(
            PaymentItemDetailRequest.type(paymentType.value!!),
            endTimeInHours
        )


        unbroadcastRegulations.enqueue(object : Callback<PaymentItemDetail> {
            override fun onResponse(call: Call<PaymentItemDetail>, response: Response<PaymentItemDetail>) {
                // Only the answer to the latest request counts.
                if (call != pendingRequest) return
                pendingRequest = null
                // pendingRequest is cleared before this check, so a result that arrives after the
                // fragment is detached or its state saved is dropped without blocking the next
                // validateForm.
                if (!isAdded || isStateSaved) return
                if (response.isSuccessful) {
                    paymentItemDetailData.value = response.body()
                } else {
                    // An unsuccessful answer's error body is parsed as ErrorResponse and handed to
                    // PaymentUtils.
                    PaymentUtils.onPaymentError(requireContext(), JsonUtils.fromJson<ErrorResponse>(response.errorBody()!!.string()))
                }
            }

            override fun onFailure(call: Call<PaymentItemDetail>, t: Throwable) {
                if (call != pendingRequest) return
                pendingRequest = null
                if (!isAdded || isStateSaved) return
                PaymentUtils.onPaymentFailure(requireContext())
            }
        })
        // Stored after enqueue, and each callback compares its call against this field.
        pendingRequest = unbroadcastRegulations
    }

    /**
     * Shows what the payment item detail says: the total, the latest end time, the warnings, the
     * rules' fields and the points offer. A null detail (a new request is on its way) disables
     * continuing.
     */
    private fun onPaymentItemDetailChanged(detail: PaymentItemDetail?) {
        // Continuing needs both a detail and no running validation, so a detail that arrives
        // during an e-mail check leaves the button off.
        binding.continueButton.isEnabled = detail != null && !validating
        if (detail == null) {
            return
        }

        binding.totalItem.value = detail.totalFmt
        // The latest allowed end comes from the server; onEndDateChanged compares picks against it
        // to show maxDateReason.
        binding.endDatePicker.maxDate = detail.maxDate
        binding.warningText.text = detail.forbiddenWarning
        binding.warningText.isVisible = detail.forbiddenWarning != null
        binding.spaceIdItem.isVisible = detail.spaceIdRequired == true
        applyPaymentRules(detail.rules)

        binding.redeemPointsItem.hint = getString(
            R.string.payment_hint_redeem_spotcoins,
            UserCache.requireUser.points.toLocaleString(requireContext())
        )
        // Redeeming points is only offered when the cached user has more than zero points.
        binding.redeemPointsItem.isEnabled = UserCache.requireUser.points > 0
    }

    /**
     * Locks or unlocks the editable fields and the continue button together and fades the progress
     * indicator in or out.
     */
    fun setValidating(value: Boolean) {
        validating = value

        val enabled = !value
        binding.endDatePicker.isEnabled = enabled
        binding.licensePlateItem.isEnabled = enabled
        binding.phoneNumberItem.isEnabled = enabled
        binding.emailItem.isEnabled = enabled
        // Unlocking enables continue directly, without looking at whether a detail is present.
        binding.continueButton.isEnabled = enabled

        if (value) {
            binding.validationProgress.fadeIn()
        } else {
            binding.validationProgress.fadeOut()
        }
    }

    /**
     * Earliest end the picker allows: the current time rounded down to a multiple of the rules'
     * minDuration, plus two of the rules' intervals. With no detail both default to 5 minutes, so
     * at 10:07:30 the start snaps to 10:05:00 and the result is 10:15:00.
     */
    private fun getMinEndDate(): Calendar {
        val now = Calendar.getInstance()
        val currentTimeInMillis = now.timeInMillis
        val startTimeInMillis = now.timeInMillis
        // minDuration is in minutes; multiplying by 60000 gives milliseconds, so 5 becomes 300000.
        val minDuration = (paymentItemDetailData.value
            ?.rules?.minDuration ?: 5) * 60000L
        val snappedStartTimeInMillis =
            currentTimeInMillis - startTimeInMillis % minDuration
        val endTimeInMinutes = paymentItemDetailData.value?.rules?.interval ?: 5
        // two intervals after the snapped start time
        val endTimeInMillis = snappedStartTimeInMillis + endTimeInMinutes * 2 * 60 * 1000
        now.setTimeInMillis(endTimeInMillis)
        return now
    }

    /**
     * Checks every form field, shows errors and scrolls to the first bad one, or else builds
     * PaymentParams and goes on to payment, through an e-mail check when the address differs from
     * the cached one.
     */
    fun validateForm() {
        // Submitting while a price request runs does nothing, so params never use a detail that is
        // about to be replaced.
        if (pendingRequest != null)
            return

        // Validation only goes on when the picker's allPickersAtZero returns true.
        if (!binding.endDatePicker.allPickersAtZero())
            return

        val paymentItemDetail = paymentItemDetailData.value ?: run {
            LogDispatcher.e("PaymentFragment", "checking form validity without payment item detail")
            return
        }

        // The default car is the cached user's car whose id matches defaultCarId; plate and state
        // changes are measured against it.
        val car = UserCache.user?.cars?.firstOrNull { it.id == UserCache.user?.defaultCarId } ?: run {
            LogDispatcher.e("PaymentFragment", "checking form validity without a default car")
            return
        }


        val paymentId = binding.paymentIdItem.text?.toString() ?: run {
            LogDispatcher.e("PaymentFragment", "checking form validity without a payment id")
            return
        }

        val spaceId = binding.spaceIdItem.text
            ?.toString()
            ?.trim()
            ?.takeIf { it.isNotEmpty() }
        // The first view that fails is the scroll target. Every failed check sets
        // licensePlateInvalid, whichever field it concerns.
        var firstInvalidView: View? = null
        var carModified = false
        var licensePlateInvalid = false

        // A missing space id is only an error when the detail asks for one.
        if (paymentItemDetail.spaceIdRequired == true && (spaceId == null || spaceId.isBlank())) {
            binding.spaceIdItem.error = getString(R.string.payment_error_missing_space_id)
            firstInvalidView = binding.spaceIdItem
            licensePlateInvalid = true
        }

        var licensePlate = binding.licensePlateItem.text
            ?.toString()
            ?.trim()
        if (paymentItemDetail.rules.licensePlateRequired == true
            && (licensePlate == null || licensePlate.isBlank())
        ) {
            binding.licensePlateItem.error = getString(R.string.payment_error_missing_license_plate)
            if (firstInvalidView == null)
                firstInvalidView = binding.licensePlateItem
            licensePlateInvalid = true
        } else {
            // A non-blank plate that differs from the default car's marks the car for updating.
            carModified = licensePlate != null && licensePlate.isNotBlank()
                    && licensePlate != car.licensePlate
        }

        var licensePlateState =
            binding.licensePlateStateSpinner.selectedItem as? String
        // Position 0 of the state spinner counts as no state chosen, so a required state at 0
        // fails.
        if (paymentItemDetail.rules.licensePlateUsStateRequired == true
            && binding.licensePlateStateSpinner.selectedItemPosition == 0
        ) {
            (binding.licensePlateStateSpinner.getChildAt(0) as TextView).setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.raspberry
                )
            )
            // A missing state is flagged on the layout, and the plate field becomes the scroll
            // target, since the spinner itself is not a text field.
            binding.licensePlateStateLayout.error =
                getString(R.string.payment_error_missing_license_plate_state)
            if (firstInvalidView == null)
                firstInvalidView = binding.licensePlateItem
            licensePlateInvalid = true
        } else if (licensePlateState != null && licensePlateState.isNotBlank()
            && licensePlateState != car.stateOrRegion
        ) {
            carModified = true
        }

        var phoneNumber = binding.phoneNumberItem.text
            ?.toString()
            ?.trim()
        if (paymentItemDetail.rules.phoneNumberRequired == true
            && (phoneNumber == null || phoneNumber.isBlank())
        ) {
            binding.phoneNumberItem.error = getString(R.string.payment_error_missing_phone_number)
            if (firstInvalidView == null)
                firstInvalidView = binding.phoneNumberItem
            licensePlateInvalid = true
        } else if (phoneNumber != null && phoneNumber.isNotBlank() && phoneNumber.length < 4) {
            binding.phoneNumberItem.error =
                getString(R.string.payment_error_invalid_phone_number)
            if (firstInvalidView == null)
                firstInvalidView = binding.phoneNumberItem
            licensePlateInvalid = true
        }

        var email = binding.emailItem.text?.toString()?.trim() ?: ""
        // The e-mail is always checked against the Android address pattern, whether or not the
        // rules show the field.
        if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            LogDispatcher.e(TAG, "Invalid email '$email'", null)
            binding.emailItem.error = getString(R.string.error_invalid_email)
            if (firstInvalidView == null)
                firstInvalidView = binding.emailItem
            licensePlateInvalid = true
        } else if (UserCache.user?.email.isNullOrBlank()) {
            RESTData.masterApi.updateEmail(email).enqueueWithRetry(object : Callback<Unit> {
                override fun onResponse(call: Call<Unit>, response: Response<Unit>) = Unit
                override fun onFailure(call: Call<Unit>, t: Throwable) = Unit
            })
        }

        // On any failure the form stops here, before the car is changed or params are built.
        if (licensePlateInvalid) {
            // Text fields get the focus and keyboard first, and the scroll runs 500 ms later.
            if (firstInvalidView is EditTextFormItem) {
                firstInvalidView.focusAndShowKeyboard()

                binding.scrollView.postDelayed({
                    binding.scrollView.smoothScrollTo(
                        0,
                        (firstInvalidView?.top ?: binding.scrollView.measuredHeight) -
                                binding.toolbar.measuredHeight +
                                resources.getDimensionPixelOffset(R.dimen.spacing_tiny)
                    )
                }, 500L)

            } else {
                 // The target puts the view's top just under the toolbar plus a small gap; with
                 // top 800, toolbar 150 and spacing 8 it scrolls to 658.
                 val targetTop = ((firstInvalidView?.top ?: binding.scrollView.measuredHeight) -
                         binding.toolbar.measuredHeight +
                         resources.getDimensionPixelOffset(R.dimen.spacing_tiny))
                binding.scrollView.smoothScrollTo(0, targetTop)
            }


            return
        }

        // NOTE: Update car values, if any
        if (carModified) {
            // The car sent is the UserUtils default car with the typed plate and the selected
            // state, which may be null.
            UserUtils.updateCar(
                requireActivity(),
                UserUtils.getDefaultCar(requireActivity())!!.copy(
                    licensePlate = licensePlate,
                    stateOrRegion = licensePlateState
                )
            )
        }

        // paymentItemDetailData is non-null here since it was read above and no request was
        // pending.
        val params = PaymentParams(
            spotStatus,
            spotStatus?.id ?: fallbackSpotId,
            paymentItemDetailData.value!!,
            paymentType.value!!,
            duration,
            paymentId,
            binding.endDatePicker.date,
            email,
            spaceId,
            licensePlate,
            licensePlateState,
            phoneNumber
        )

        // a changed email is checked before the payment goes on
        if (email != UserCache.user?.email) {
            // The form is locked while the address is checked, and both outcomes unlock it again.
            setValidating(true)
            // The context is taken now, before the network answer, and later used for the error
            // text.
            val context = requireContext()
            // After a valid address the form is unlocked and the already built params are
            // submitted.
            val onEmailValidated = { setValidating(false); submitPayment(params) }
            RESTData.api.validateEmail(email).enqueue(object : Callback<EmailValidity> {
                override fun onResponse(call: Call<EmailValidity>, response: Response<EmailValidity>) {
                    // An answer after detach or saved state is dropped, which leaves the form
                    // locked.
                    if (!isAdded || isStateSaved) return
                    val validity = response.body()
                    // A valid address goes on with the payment. Otherwise the form comes back
                    // with the e-mail marked.
                    if (response.isSuccessful && validity != null && validity.isValid && !validity.isDisposableAddress) {
                        onEmailValidated()
                    } else {
                        setValidating(false)
                        binding.emailItem.error = context.getString(R.string.error_invalid_email)
                        binding.emailItem.focusAndShowKeyboard()
                    }
                }

                override fun onFailure(call: Call<EmailValidity>, t: Throwable) {
                    // Without an answer the address is taken as typed.
                    if (!isAdded || isStateSaved) return
                    onEmailValidated()
                }
            })
            return
        }

        submitPayment(params)
    }

    /**
     * With points checked the payment is made here with a points request; otherwise the params go
     * to the confirmation page and the continue click is tracked.
     */
    private fun submitPayment(params: PaymentParams) {
        if (binding.redeemPointsItem.isChecked) {
            // The form stays locked until PaymentResponseCallback2 handles the result.
            setValidating(true)

            RESTData.paymentRepository.pay(
                paymentType.value!!,
                PaymentRequest.points(params)
            ).enqueue(PaymentResponseCallback2(2, params, this))

        } else {
            NavigationUtils.openPaymentConfirmationPage(requireActivity(), params)
            TrackHelper.paymentContinueClicked(
                spotStatus,
                paymentType.value!!,
                getPaymentId()
            )
        }
    }

    /**
     * On recreation the saved type and payment id are written back into the arguments, where
     * onViewCreated reads them, and the saved detail and flags are restored.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (savedInstanceState != null) {
            val args = arguments
            if (args == null) {
                LogDispatcher.e("PaymentFragment", "no args")
                return
            }
            args.putString(
                EXTRA_TYPE,
                savedInstanceState.getString(EXTRA_TYPE)
            )
            args.putString(
                EXTRA_PAYMENT_ID,
                savedInstanceState.getString(EXTRA_PAYMENT_ID).takeUnless { it.isNullOrEmpty() }
                    ?: run {
                        LogDispatcher.e("PaymentFragment", "no payment id")
                        // This return leaves onCreate, so without a saved payment id the detail
                        // and flags below are not restored.
                        return
                    }
            )

            // Setting the LiveData here means the observer added in onViewCreated gets the
            // restored detail at once.
            paymentItemDetailData.value =
                savedInstanceState.getParcelable(EXTRA_PAYMENT_ITEM_DETAIL)
            partnerInfoSet = savedInstanceState.getBoolean(EXTRA_PARTNER_INFO_SET)
            validating = savedInstanceState.getBoolean(EXTRA_IS_VALIDATING)
            initialSetState = savedInstanceState.getBoolean(EXTRA_IS_INITIAL_SET_STATE)

        }
    }

    /**
     * Only the toolbar's home item is tracked as a cancel, and the default handling still runs.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home)
            TrackHelper.paymentRecapCancel(
                spotStatus,
                paymentType.value!!,
                getPaymentId(),
                paymentItemDetailData.value
            )
        return super.onOptionsItemSelected(item)
    }

    /**
     * Saves what onCreate reads back: type, payment id, current detail and the three flags.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putString(EXTRA_TYPE, paymentType.value)
        outState.putString(EXTRA_PAYMENT_ID, getPaymentId())
        outState.putParcelable(
            EXTRA_PAYMENT_ITEM_DETAIL,
            paymentItemDetailData.value
        )
        outState.putBoolean(EXTRA_PARTNER_INFO_SET, partnerInfoSet)
        outState.putBoolean(EXTRA_IS_VALIDATING, validating)
        outState.putBoolean(EXTRA_IS_INITIAL_SET_STATE, initialSetState)
    }

    override fun onStart() {
        super.onStart()

        // The timer only runs while the fragment is started, so minDate stops updating in the
        // background.
        refreshTimer.start()
    }

    override fun onStop() {
        refreshTimer.stop()

        super.onStop()
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Layout listeners are added before any data is set, so later size changes reach them.
        // The form starts scrolled to the top after the first layout.
        view.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Removed on the first call, so the scroll to the top happens just once.
                view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                binding.scrollView.scrollTo(0, 0)
            }
        })

        // A garage payment may need a space id; a meter payment never does.
        paymentType.observe(viewLifecycleOwner) { type ->
            binding.spaceIdItem.isVisible = type == "Garage" && paymentItemDetailData.value?.spaceIdRequired == true
        }
        // Every detail change, including null, goes through onPaymentItemDetailChanged.
        paymentItemDetailData.observe(viewLifecycleOwner) { onPaymentItemDetailChanged(it) }

        with(binding) {
            toolbar.setNavigationOnClickListener(
                PaymentClickListener(
                    this@PaymentFragment,
                    3
                )
            )

            // Runs before layout, so the app bar's bottom is still 0 and the top margin is cleared;
            // the scrolling view behaviour already places the content below the bar.
            val newMarginLayoutParams = (scrollView.layoutParams as ViewGroup.MarginLayoutParams).also {
                it.setMargins(
                    it.leftMargin,
                    appBarLayout.bottom,
                    it.rightMargin,
                    it.bottomMargin
                )
            }

            scrollView.layoutParams = newMarginLayoutParams


            // Without a payment id in the arguments the rest of the setup is skipped, including
            // the payment type and the first request.
            paymentIdItem.text = arguments?.getString(EXTRA_PAYMENT_ID) ?: run {
                LogDispatcher.e("PaymentFragment", "no payment id given")
                return
            }
            paymentIdItem.setOnClickListener(
                PaymentClickListener(
                    this@PaymentFragment,
                    4
                )
            )

            val parkingMapFilters =
                ParkingMapFiltersUtils.get(requireActivity())

            // The picker steps by the payment option's interval, 5 minutes by default.
            endDatePicker.stepMinutes = paymentOption?.rules?.interval ?: 5
            endDatePicker.minDate = getMinEndDate()
            // The first end time is derived from the map filters' start, or the minimum end when
            // none is set, and the filters' duration, 120 when absent.
            endDatePicker.date =
                (parkingMapFilters.from ?: endDatePicker.minDate).newInstance(
                    parkingMapFilters.duration ?: 120
                )
            // The listener is set after the first date, and the first request is made explicitly
            // at the end of onViewCreated.
            endDatePicker.onDateTimeChangedListener = { date -> onEndDateChanged(date) }

            priceInfoButton.setOnClickListener(PaymentClickListener(this@PaymentFragment, 0))

            // Each toggle of the points switch is passed to PaymentFragmentHandler with the button
            // and its new state.
            redeemPointsItem.setOnCheckedChangeListener { button, checked ->
                PaymentFragmentHandler(this@PaymentFragment, 0).invoke(button, checked)
            }
            // Leaving a field clears its error; the next submit checks it again.
            licensePlateItem.onFocusChangeListener = { hasFocus -> if (!hasFocus) licensePlateItem.error = null }
            // Prefilled from the cached default car's plate, the same car validateForm compares
            // against.
            licensePlateItem.text = UserCache.user?.cars
                ?.firstOrNull { it.id == UserCache.user?.defaultCarId }
                ?.licensePlate
            // Upper-case conversion is added to the field's existing filters instead of replacing
            // them.
            licensePlateItem.inputFilter =
                licensePlateItem.inputFilter + InputFilter.AllCaps()
            // Opening the state list takes the focus away from the text field being edited.
            licensePlateStateSpinner.setOnTouchListener { _, event ->
                if (event.action == MotionEvent.ACTION_UP) view.clearFocus()
                // Returning false lets the spinner still handle the touch and open.
                false
            }
            // Choosing a state clears the missing-state error.
            licensePlateStateSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(parent: AdapterView<*>?, itemView: View?, position: Int, id: Long) {
                    if (position != 0) licensePlateStateLayout.error = null
                }

                override fun onNothingSelected(parent: AdapterView<*>?) = Unit
            }
            // NOTE: select the default car's state, if any
            for (i in 0 until licensePlateStateSpinner.adapter.count) {
                if (licensePlateStateSpinner.adapter.getItem(i)
                    == UserCache.user?.cars
                        ?.firstOrNull { it.id == UserCache.user?.defaultCarId }
                        ?.stateOrRegion
                ) {
                    // The flag records that the state came from the default car, and it is saved
                    // across recreation.
                    initialSetState = true
                    licensePlateStateSpinner.setSelection(i)
                    break
                }
            }

            licensePlateStateLayout.setOnClickListener(PaymentClickListener(this@PaymentFragment, 1))
            phoneNumberItem.onFocusChangeListener = { hasFocus -> if (!hasFocus) phoneNumberItem.error = null }
            // Phone and e-mail are prefilled from the cached user, each clearing its error when it
            // loses focus.
            phoneNumberItem.text = UserCache.user?.phoneNumber
            emailItem.onFocusChangeListener = { hasFocus -> if (!hasFocus) emailItem.error = null }
            emailItem.text = UserCache.user?.email

            // When the layout shrinks (the keyboard opens), the form scrolls by the lost height.
            view.addOnLayoutChangeListener { _, _, _, _, bottom, _, _, _, oldBottom ->
                if (oldBottom != 0 && bottom < oldBottom) {
                    // oldBottom of 0 means no earlier layout, so the first layout never scrolls; a
                    // drop from 1800 to 1100 scrolls down by 700.
                    scrollView.scrollBy(0, oldBottom - bottom)
                }
            }
            continueButton.setOnClickListener(PaymentClickListener(this@PaymentFragment, 2))

            // The progress spinner is tinted with the primary colour.
            validationProgress.indeterminateDrawable.setColorFilterCompat(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.colorPrimary
                )
            )
        }

        // Set after the views are set up and before the first request, since onEndDateChanged
        // reads the type with !!.
        paymentType.value = arguments?.getString(EXTRA_TYPE) ?: run {
            LogDispatcher.e("PaymentFragment", "no type given")
            return
        }
        val spotStatus = spotStatus
        // The first garage option's rules shape the fields right away, before any detail arrives
        // from the server.
        spotStatus?.garagePaymentOptions?.let { options ->
            options.firstOrNull()?.let { option ->
                option.rules?.let { applyPaymentRules(it) }
            }
        }

        // Starts the first price request for the initial end time.
        onEndDateChanged(binding.endDatePicker.date)

        // Cards are fetched only when getCreditCards returns null.
        CreditCardUtils.getCreditCards(requireActivity())
            ?: CreditCardUtils.fetchCreditCards(requireActivity())
    }

    /**
     * Tracks the cancel with the current detail, pops this fragment off the back stack and reports
     * the press as handled.
     */
    override fun handleBackPressed(): Boolean {
        TrackHelper.paymentRecapCancel(
            spotStatus,
            paymentType.value!!,
            getPaymentId(),
            paymentItemDetailData.value
        )

        requireActivity().supportFragmentManager.popBackStack()
        return true
    }

    companion object {
        /**
         * Keys for the arguments bundle and for the saved state; type and payment id use the same
         * keys in both, so onCreate can copy saved values into the arguments.
         */
        private const val EXTRA_SPOT_STATUS = "com.welsaza.android.ui.PaymentFragment.EXTRA_SPOT_STATUS"
        private const val EXTRA_SEGMENT_ID = "com.welsaza.android.ui.PaymentFragment.EXTRA_SEGMENT_ID"
        private const val EXTRA_PAYMENT_OPTION = "com.welsaza.android.ui.PaymentFragment.EXTRA_PAYMENT_OPTION"
        private const val EXTRA_CITY_ID = "com.welsaza.android.ui.PaymentFragment.EXTRA_CITY_ID"
        private const val EXTRA_TYPE = "com.welsaza.android.ui.PaymentFragment.EXTRA_TYPE"
        private const val EXTRA_PAYMENT_ID =
            "com.welsaza.android.ui.PaymentFragment.EXTRA_PAYMENT_ID"
        private const val EXTRA_PAYMENT_ITEM_DETAIL =
            "com.welsaza.android.ui.PaymentFragment.EXTRA_PAYMENT_ITEM_DETAIL"
        private const val EXTRA_PARTNER_INFO_SET =
            "com.welsaza.android.ui.PaymentFragment.EXTRA_PARTNER_INFO_SET"
        private const val EXTRA_IS_VALIDATING =
            "com.welsaza.android.ui.PaymentFragment.EXTRA_IS_VALIDATING"
        private const val EXTRA_IS_INITIAL_SET_STATE =
            "com.welsaza.android.ui.PaymentFragment.EXTRA_IS_INITIAL_SET_STATE"


        /**
         * Log tag used by the invalid e-mail message.
         */
        private const val TAG = "PaymentFragment"
    }
}
