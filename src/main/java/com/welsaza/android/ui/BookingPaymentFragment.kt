/*
 * Runs the parking booking summary screen: the user picks a start and end time, sees the price of
 * the garage deal held in the shared BookingRequestViewModel, and pays with Google Pay, by card or
 * with points. Changing a time or the points switch calls fetchSpotInfo, which saves the times to
 * the map filters, turns on the loading state and asks the regulations API for spot info, handing
 * the current deal's partner and payment ids to its callback. bindDeal and updatePriceDisplay
 * redraw the price, hints and pay buttons from the deal and the cached user's points. Each of the
 * three pay buttons first runs validateBookingInfo, which may lead the user through the personal
 * and car info dialogs, and then buildBookingParams. Payment outcomes arrive at
 * handlePaymentResponse or onPaymentFailure, which store the outcome when the fragment is detached
 * or its state is saved.
 */
package com.welsaza.android.ui

import androidx.core.content.ContextCompat
import unnamed.LogDispatcher
import androidx.appcompat.app.AlertDialog
import unnamed.RESTData
import retrofit2.Response
import android.content.Intent
import android.graphics.drawable.PictureDrawable
import android.net.Uri
import android.os.Bundle
import android.text.format.DateUtils
import android.util.Patterns
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.google.android.gms.wallet.AutoResolveHelper
import com.google.android.gms.wallet.PaymentData
import com.welsaza.android.R
import com.welsaza.android.model.business.BookingParams
import com.welsaza.android.model.business.BookingRequestViewModel
import com.welsaza.android.model.business.GarageDeal
import com.welsaza.android.model.business.SpotStatus
import com.welsaza.android.model.ws.BookingPaymentResponse
import com.welsaza.android.model.ws.ErrorResponse
import com.welsaza.android.model.ws.SpotInfoRequest
import com.welsaza.android.tracking.TrackHelper
import com.welsaza.android.util.BookingUtils
import com.welsaza.android.util.CreditCardUtils
import com.welsaza.android.util.FormatUtils
import com.welsaza.android.util.GooglePayUtils
import com.welsaza.android.util.JsonUtils
import com.welsaza.android.util.NavigationUtils
import com.welsaza.android.util.ParkingMapFiltersUtils
import com.welsaza.android.util.UserUtils
import com.welsaza.android.util.extension.fadeIn
import com.welsaza.android.util.extension.fadeOut
import com.welsaza.android.util.extension.newInstance
import com.welsaza.android.util.extension.parseAsHtmlCompat
import com.welsaza.android.util.extension.setColorFilterCompat
import com.welsaza.android.util.extension.toLocaleString
import com.welsaza.android.util.viewBinding
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import kotlin.math.max
import unnamed.AppGlideImageListener
import unnamed.AppReceiverFunction
import unnamed.BackPressHandler
import unnamed.BookingDealCallback
import unnamed.DateTimePickerBuilder

import unnamed.CalendarAdapter
import unnamed.FragmentBookingPaymentBinding
import unnamed.FragmentReceiverLambda
import unnamed.ObserverAdapter
import unnamed.ReferenceHolder

import com.welsaza.android.cache.UserCache

/**
 * Gets the Google Pay sheet result through onGooglePayResult. As a BackPressHandler it only tracks
 * the cancel and never consumes the press.
 */
class BookingPaymentFragment : Fragment(R.layout.fragment_booking_payment),
    GooglePayUtils.ResultListener,
    BackPressHandler {

    val binding: FragmentBookingPaymentBinding by viewBinding()

    /**
     * The model is scoped to the activity, so spotStatus, deal and spotCalendar are shared with
     * the other fragments of that activity and survive this fragment's view.
     */
    val bookingViewModel by lazy {
        ViewModelProvider(requireActivity()).get(BookingRequestViewModel::class.java)
    }

    private val dateFormat by lazy {
        DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT) as SimpleDateFormat
    }

    /**
     * Lazy, so the client is built only on its first use in updatePriceDisplay. By then the
     * fragment is attached, and requireContext would throw before that.
     */
    val paymentsClient = lazy { GooglePayUtils.buildClient(requireContext()) }

    private val calendarAdapter = CalendarAdapter(useCurrency = true)

    // Rounded down to the previous half hour
    var startTime: Calendar = ParkingMapFiltersUtils.filters.safeFrom.apply {
        // Example: a 10:47:12 start becomes 10:30:00. Subtracting the remainder of the epoch
        // millis leaves an exact multiple of 30 minutes.
        timeInMillis -= timeInMillis % (30L * DateUtils.MINUTE_IN_MILLIS)
    }

    /**
     * The filter duration is in minutes, the same unit fetchSpotInfo writes back. With no saved
     * duration the end defaults to 120 minutes after the rounded start.
     */
    var endTime: Calendar =
        ParkingMapFiltersUtils.filters.duration.let { duration ->
            startTime.newInstance(duration ?: 120)
        }

    /**
     * Set only by setLoading. While true, validateBookingInfo returns at once, so no payment can
     * start during a spot info request.
     */
    private var loading = false

    /**
     * Throws if the view model has no spot status, so this fragment must only be shown after one
     * was set.
     */
    val spotStatus: SpotStatus
        get() = bookingViewModel.spotStatus!!

    val deal: GarageDeal?
        get() = bookingViewModel.deal

    val isLicensePlateRequired: Boolean
        get() = deal?.payment?.licensePlateRequired == true

    val isLicensePlateStateRequired: Boolean
        get() = deal?.payment?.licensePlateStateRequired == true

    val isMakeModelRequired: Boolean
        get() = deal?.payment?.makeModelRequired == true

    val isColorRequired: Boolean
        get() = deal?.payment?.colorRequired == true

    val isPhoneNumberRequired: Boolean
        get() = deal?.payment?.phoneNumberRequired == true

    fun handlePaymentResponse(
        response: Response<BookingPaymentResponse>,
        params: BookingParams,
        paymentMethod: String?
    ) {
        // Success is tracked before the attached check, so it is recorded even when the result is
        // only stored for later.
        if (response.isSuccessful) {
            TrackHelper.bookingConfirmationSuccess(params, paymentMethod.orEmpty())
        }

        // requireActivity and requireContext throw once the fragment is detached, so a detached or
        // state-saved fragment hands the whole response to BookingUtils instead.
        if (!isAdded || isStateSaved) {
            // Fragment is not visible anymore, store payment result for later
            BookingUtils.storeResponse(params, response)
        } else if (response.isSuccessful) {
            // A successful response is assumed to carry a body. A missing body throws here.
            BookingUtils.onSuccess(
                requireActivity(),
                params,
                response.body()!!.payment
            )
        } else {
            // The error body is read as text and parsed into an ErrorResponse; a missing error
            // body throws.
            BookingUtils.onError(
                requireContext(),
                JsonUtils.fromJson<ErrorResponse>(response.errorBody()!!.string())
            )

            // setFormEnabled(false) re-enables every field and button and hides the progress bar,
            // so the user can try again after the error.
            setFormEnabled(false)
        }
    }

    /** The booking as now filled in; only read once buildBookingParams has passed. */
    val bookingParams: BookingParams
        get() = buildBookingParams()!!

    /**
     * Returns null, after logging the reason, for the first check that fails, in this order:
     * license plate when required, phone number when required, email, deal. Pay paths then stop
     * without further feedback. It reads the points switch from the binding, so it must run while
     * the view exists.
     */
    fun buildBookingParams(): BookingParams? {

        // The license plate checked here comes from the user's default car, the same car
        // validateBookingInfo looks up by defaultCarId.
        val user = UserUtils.requireUser(requireActivity())

        if (isLicensePlateRequired) {
            val licensePlate = user.defaultCar.licensePlate
            if (licensePlate.isNullOrBlank()) {
                LogDispatcher.e("BookingPaymentFragment", "Reached payment confirmation with license plate required but null or empty")
                return null
            }
        }

        if (isPhoneNumberRequired) {
            if (user.phoneNumber.isNullOrBlank()) {
                LogDispatcher.e("BookingPaymentFragment", "Reached payment confirmation with phone number required but null or empty")
                return null
            }
        }

        if (user.email.isNullOrBlank()) {
            LogDispatcher.e("BookingPaymentFragment", "Reached payment confirmation with a null or empty email")
            return null
        }

        val status = spotStatus
        val deal = deal
        if (deal == null) {
            LogDispatcher.e("BookingPaymentFragment", "Reached payment confirmation with a null deal")
            return null
        }

        return BookingParams(
            status,
            startTime,
            endTime,
            deal,
            binding.redeemPointsItem.isChecked,
            user
        )
    }

    /**
     * Calls onValid right away when everything the deal needs is filled in. Otherwise it asks,
     * through a dialog, whether to fill in the missing info, and does nothing on cancel.
     */
    fun validateBookingInfo(onValid: () -> Unit) {
        if (loading) return

        // Reads the cached user directly, unlike buildBookingParams. A null user leaves car null,
        // which logs and returns below.
        val phoneNumber = UserCache.user?.phoneNumber
        // A missing email becomes empty, which the email pattern rejects, so the personal info
        // counts as missing.
        val email = UserCache.user?.email ?: ""
        val car = UserCache.user?.cars?.firstOrNull { it.id == UserCache.user?.defaultCarId }

        if (car == null) {
            LogDispatcher.e("BookingPaymentFragment", "checking form validity without a default car")
            return
        }

        val lastName = UserCache.user?.lastName
        // The last name is always required. The phone number is required only when the deal
        // demands it, and the email must match Patterns.EMAIL_ADDRESS.
        val personalInfoMissing = lastName.isNullOrBlank() ||
            (isPhoneNumberRequired && phoneNumber.isNullOrBlank()) ||
            !Patterns.EMAIL_ADDRESS.matcher(email).matches()

        // Each car field counts only if the deal's payment info marks it required.
        val carInfoMissing = (isLicensePlateRequired && car.licensePlate.isNullOrBlank()) ||
            (isLicensePlateStateRequired && car.stateOrRegion.isNullOrBlank()) ||
            (isMakeModelRequired && car.model.isNullOrBlank()) ||
            (isColorRequired && car.color.isNullOrBlank())

        if (!personalInfoMissing && !carInfoMissing) {
            onValid()
            return
        }

        val dialog = AlertDialog.Builder(requireContext())
        dialog.setMessage(R.string.payment_error_need_information)
        dialog.setNegativeButton(R.string.action_cancel, null)
        // Continue starts the dialog chain in requestMissingInfo. That chain ends in a fresh
        // validateBookingInfo call, so onValid runs only once the data passes.
        dialog.setPositiveButton(R.string.action_continue) { _, _ ->
            requestMissingInfo(personalInfoMissing, carInfoMissing, onValid)
        }
        dialog.show()
    }

    override fun onGooglePayResult(success: Boolean, data: Intent?) {
        // On success, data is assumed to hold PaymentData. Both non-null assertions throw
        // otherwise.
        if (success) {
            val deal = deal
            if (deal != null) {
                // Tokenization reports back asynchronously to exactly one of the two private
                // handlers below.
                GooglePayUtils.tokenizePaymentData(
                    deal,
                    PaymentData.getFromIntent(data!!)!!,
                    this::onPaymentDataTokenized,
                    this::onPaymentDataTokenizationError
                )
            } else {
                LogDispatcher.e("BookingPaymentFragment", "Reached Google Pay successful with a null deal")
            }
        } else {
            // A failed or cancelled sheet is only logged, and the form is given back through
            // setFormEnabled(false).
            val status = AutoResolveHelper.getStatusFromIntent(data)
            LogDispatcher.e("BookingPaymentFragment", "Google Pay error: $status", null)
            setFormEnabled(false)
        }
    }

    private fun onPaymentDataTokenized(token: String) {
        // If the booking data fails its checks after tokenization, the token is dropped; the
        // reason was already logged.
        buildBookingParams() ?: return
        // Books with the Google Pay token (FragmentReceiverLambda 6 reads bookingParams again).
        FragmentReceiverLambda(this, 6).invoke(token)
    }

    private fun onPaymentDataTokenizationError() {
        // Shows the payment error and gives the form back (AppReceiverFunction 9).
        AppReceiverFunction(this, 9).invoke()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // Up navigation is tracked as a cancel, and the menu item is still passed on to the
            // default handling.
            TrackHelper.bookingRecapCancel(monthly = false)
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {

            override fun onGlobalLayout() {
                // The listener removes itself first, so the scroll reset runs only on the first
                // layout pass and not on later ones.
                view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                binding.scrollView.scrollTo(0, 0)
            }
        })

        // Falls back to a generic garage name when the spot status has none.
        binding.toolbar.title = getString(
            R.string.booking_title_garage,
            spotStatus.garageName ?: getString(R.string.name_generic_garage)
        )

        binding.toolbar.setNavigationOnClickListener { activity?.onBackPressed() }

        // Keep the form below the app bar
        val lp = binding.scrollView.layoutParams as ViewGroup.MarginLayoutParams
        lp.setMargins(
            lp.leftMargin,
            binding.appBarLayout.bottom,
            lp.rightMargin,
            lp.bottomMargin
        )
        binding.scrollView.layoutParams = lp

        // The calendar is only shown when no deal is available
        if (deal == null) {
            // Nested scrolling is off so the list scrolls with the outer scroll view instead of on
            // its own.
            binding.calendarRecycler.isNestedScrollingEnabled = false
            binding.calendarRecycler.layoutManager = LinearLayoutManager(context)
            binding.calendarRecycler.adapter = calendarAdapter
            binding.calendarRecycler.visibility = View.VISIBLE
            // A missing calendar shows an empty list rather than failing.
            calendarAdapter.setItems(bookingViewModel.spotCalendar ?: emptyList<Any>())
            binding.calendarDivider.visibility = View.VISIBLE
        } else {
            binding.calendarRecycler.visibility = View.GONE
            binding.calendarDivider.visibility = View.GONE
        }

        binding.startItem.setOnClickListener {
            // The start picker has no minimum date. Any start the user chooses is accepted, and
            // the end is adjusted instead.
            pickDateTime(R.string.payment_title_start_date, startTime, null) { calendar ->
                startTime = calendar
                binding.startItem.text = dateFormat.format(startTime.time)
                // Example: end 13:30 and a new start of 14:00 makes the end 14:30. An end equal to
                // the start is moved as well, because after is strict.
                if (!endTime.after(startTime)) {
                    endTime = startTime.newInstance(30)
                    binding.endItem.text = dateFormat.format(endTime.time)
                }
                fetchSpotInfo()
            }
            TrackHelper.bookingRecapFilterClicked(false, true)
        }
        binding.endItem.setOnClickListener {
            // The end cannot come before 30 minutes after the start.
            pickDateTime(R.string.payment_title_end_date, endTime, startTime.newInstance(30)) { calendar ->
                endTime = calendar
                binding.endItem.text = dateFormat.format(endTime.time)
                fetchSpotInfo()
            }
            TrackHelper.bookingRecapFilterClicked(false, false)
        }
        // The labels are set once here from the initial times. Later changes update them in the
        // picker callbacks and in the upgrade action.
        binding.startItem.text = dateFormat.format(startTime.time)
        binding.endItem.text = dateFormat.format(endTime.time)
        // Toggling points refetches spot info rather than only redrawing the price.
        binding.redeemPointsItem.setOnCheckedChangeListener { _, _ -> fetchSpotInfo() }
        binding.personalInfoItem.setOnClickListener {
            NavigationUtils.openPersonalInfoDialog(
                this,
                nameRequired = true,
                emailRequired = true,
                phoneNumberRequired = isPhoneNumberRequired
            )
        }
        binding.carInfoItem.setOnClickListener {
            NavigationUtils.openCarInfoDialog(
                this,
                showErrorsOnOpen = false,
                licensePlateRequired = isLicensePlateRequired,
                licensePlateStateRequired = isLicensePlateStateRequired,
                makeModelRequired = isMakeModelRequired,
                colorRequired = isColorRequired
            )
        }

        view.addOnLayoutChangeListener { _, _, _, _, bottom, _, _, _, oldBottom ->
            // Keep the bottom of the form in view when the layout shrinks
            if (oldBottom != 0 && bottom < oldBottom) {
                binding.scrollView.scrollBy(0, oldBottom - bottom)
            }
        }

        // Google Pay opens the payment sheet; its result comes back through MainActivity to
        // onGooglePayResult (AppReceiverFunction 10).
        view.findViewById<View>(R.id.googlePayButton)!!.setOnClickListener {
            validateBookingInfo { AppReceiverFunction(this, 10).invoke() }
        }

        // Other methods pay by card in the booking confirmation sheet (AppReceiverFunction 13).
        binding.otherMethodsButton.setOnClickListener {
            validateBookingInfo {
                // Params are checked before the sheet opens, so missing data stops here with only
                // a log entry.
                buildBookingParams() ?: return@validateBookingInfo
                AppReceiverFunction(this, 13).invoke()
            }
        }

        // Continue pays with points when they cover the deal (AppReceiverFunction 12), otherwise
        // it opens the card confirmation sheet (11).
        binding.continueButton.setOnClickListener {
            validateBookingInfo {
                val params = buildBookingParams() ?: return@validateBookingInfo
                // Points are used only when the switch is on and the user's points cover the
                // deal's full points price. Example: a 400-point deal with 300 points goes to the
                // card sheet (11).
                val withPoints = params.withPoints && params.deal.pointsPrice <= UserCache.requireUser.points
                AppReceiverFunction(this, if (withPoints) 12 else 11).invoke()
            }
        }

        val colorPrimary = ContextCompat.getColor(requireContext(), R.color.colorPrimary)
        // Tints the spinner shown while loading and while Google Pay readiness is checked.
        binding.validationProgress.indeterminateDrawable.setColorFilterCompat(colorPrimary)

        bindDeal()

        // Saved cards are fetched only when none are cached yet.
        if (CreditCardUtils.getCreditCards(requireActivity()) == null) {
            CreditCardUtils.fetchCreditCards(requireActivity())
        }

        // Redraws the deal whenever the observed user changes, for example a new points balance or
        // car.
        UserUtils.observeUser(this) { bindDeal() }
        UserUtils.observeUser(this, ObserverAdapter(this, 1))
    }

    /** A date and time picker in half-hour steps, starting at [date]. */
    private fun pickDateTime(titleRes: Int, date: Calendar, minDate: Calendar?, onPicked: (Calendar) -> Unit) {
        // The half-hour step matches the rounding of the initial start time.
        val picker = DateTimePickerBuilder(requireContext())
        picker.dialogBuilder.setTitle(titleRes)
        // onPicked receives the chosen calendar and is responsible for storing it and refetching.
        picker.listener = onPicked
        picker.setMinuteStep(30)
        // Without a minimum date, any date can be picked.
        minDate?.let { picker.setMinDate(it) }
        picker.setDate(date)
        picker.show()
    }

    override fun handleBackPressed(): Boolean {
        TrackHelper.bookingRecapCancel(monthly = false)
        // Returning false lets the back press continue to its default handling after tracking.
        return false
    }

    /**
     * Redraws the form from the current deal. It is called on view creation and on every user
     * change, so it must cope with a null deal.
     */
    fun bindDeal() {
        val deal = deal

        // The time fields are always re-enabled, even with no deal, so the user can pick other
        // times to look for one.
        binding.startItem.isEnabled = true
        binding.endItem.isEnabled = true

        // With no deal, points and paying are disabled, and the continue button stays visible but
        // inactive.
        if (deal == null) {
            binding.redeemPointsItem.isEnabled = false

            binding.priceText.text =
                getString(R.string.payment_summary_no_deal)

            binding.noDealHintText.visibility = View.VISIBLE
            binding.freeCancellationText.text = null
            binding.partnerText.fadeOut()
            binding.partnerImage.fadeOut()
            binding.googlePayLayout.fadeOut()
            binding.continueButton.fadeIn()
            binding.continueButton.isEnabled = false
            binding.validationProgress.fadeOut()
            binding.upgradeText.visibility = View.GONE

            return
        }

        binding.redeemPointsItem.hint = getString(
            R.string.payment_hint_redeem_spotcoins,
            UserCache.requireUser.points.toLocaleString(requireContext())
        )
        // The points switch is disabled for a user with 0 points.
        binding.redeemPointsItem.isEnabled = UserCache.requireUser.points > 0

        if (deal.isWelsaZaDeal()) {
            binding.partnerText.visibility = View.GONE
            binding.partnerImage.visibility = View.GONE
        } else {
            // The listener shows the partner logo when the image loads, otherwise the partner's
            // source name as text.
            Glide.with(requireContext().applicationContext)
                .`as`(PictureDrawable::class.java)
                .listener(AppGlideImageListener(0, this, deal))
                .load(Uri.parse(getString(R.string.partner_image_url, deal.source)))
                .into(binding.partnerImage)
        }

        // Price, cancellation, upgrade and pay button state all come from updatePriceDisplay.
        updatePriceDisplay(deal)
    }

    fun fetchSpotInfo() {
        // Loading hides the price and pay buttons and disables the fields until the callback ends
        // the loading state.
        setLoading(true)

        // The ids are read before the request, so the callback gets the deal as it was when the
        // times were chosen.
        val partnerId = deal?.source
        val paymentId = deal?.payment?.typeId

        ParkingMapFiltersUtils.update(
            requireActivity(),
            from = startTime,
            duration = ((endTime.timeInMillis - startTime.timeInMillis) / 1000L / 60L).toInt()
        )

        RESTData.regulationsApi
            .getSpotInfo(
                SpotInfoRequest.new(
                    featureId = spotStatus.id,
                    from = startTime,
                    to = endTime
                )
            )
            .enqueue(BookingDealCallback(this, partnerId, paymentId))
    }

    /**
     * Opens the personal info dialog first, then the car info dialog, each only if needed. It ends
     * with validateBookingInfo, which re-checks everything before onComplete runs.
     */
    private fun requestMissingInfo(personal: Boolean, car: Boolean, onComplete: () -> Unit) {
        when {
            personal -> NavigationUtils.openPersonalInfoDialog(
                this,
                nameRequired = true,
                emailRequired = true,
                phoneNumberRequired = isPhoneNumberRequired,
                listener = { requestMissingInfo(false, car, onComplete) }
            )
            car -> NavigationUtils.openCarInfoDialog(
                this,
                showErrorsOnOpen = false,
                licensePlateRequired = isLicensePlateRequired,
                licensePlateStateRequired = isLicensePlateStateRequired,
                makeModelRequired = isMakeModelRequired,
                colorRequired = isColorRequired,
                listener = { validateBookingInfo(onComplete) }

            )
            else -> validateBookingInfo(onComplete)
        }
    }

    /**
     * Also records the flag that blocks validateBookingInfo. The personal and car info fields
     * follow the same enabled state as the times.
     */
    fun setLoading(loading: Boolean) {
        this.loading = loading

        binding.startItem.isEnabled = !loading
        binding.endItem.isEnabled = !loading
        binding.personalInfoItem.isEnabled = !loading
        binding.carInfoItem.isEnabled = !loading

        if (loading) {
            binding.priceText.fadeOut()
            binding.upgradeText.fadeOut()
            binding.freeCancellationText.fadeOut()
            binding.googlePayLayout.fadeOut()
            binding.continueButton.fadeOut()
            binding.validationProgress.fadeIn()
        } else {
            binding.priceText.fadeIn()

            // When loading ends, either the Google Pay layout or the continue button appears,
            // never both. This decision does not query payment readiness the way
            // updatePriceDisplay does.
            if (GooglePayUtils.canUseGooglePay(spotStatus, deal)) {
                binding.googlePayLayout.fadeIn()
            } else {
                binding.continueButton.fadeIn()
            }

            binding.validationProgress.fadeOut()
        }
    }

    /**
     * Each control's enabled state is the opposite of the argument, and the progress bar is shown
     * when the argument is true. Every call in this file passes false, which enables the controls
     * and hides the progress bar.
     */
    fun setFormEnabled(enabled: Boolean) {
        binding.startItem.isEnabled = !enabled
        binding.endItem.isEnabled = !enabled
        binding.personalInfoItem.isEnabled = !enabled
        binding.carInfoItem.isEnabled = !enabled
        requireView().findViewById<View>(R.id.googlePayButton)!!.isEnabled = !enabled
        binding.otherMethodsButton.isEnabled = !enabled
        binding.continueButton.isEnabled = !enabled

        if (enabled) {
            binding.validationProgress.fadeIn()
        } else {
            binding.validationProgress.fadeOut()
        }
    }

    /**
     * The shown duration runs from startTime to the deal's end when it has one, otherwise to the
     * chosen end.
     */
    fun updatePriceDisplay(deal: GarageDeal) {
        val duration = FormatUtils.duration(
            requireContext(),
            max(
                (((deal.endTime ?: endTime).timeInMillis - startTime.timeInMillis) / 1000L / 60L).toInt(),
                0
            )
        )

        val spotCoins = UserCache.requireUser.points

        // Cases are tried in order: full points, partial points, a discount against the on-site
        // price, a discount against the spot's price, then the plain deal price.
        binding.priceText.text = when {
            binding.redeemPointsItem.isChecked && deal.pointsPrice <= spotCoins -> {
                getString(
                    R.string.payment_summary_price_spotcoins,
                    deal.pointsPrice.toLocaleString(requireContext()),
                    duration
                )
            }
            binding.redeemPointsItem.isChecked -> {
                getString(
                    R.string.payment_summary_price_spotcoins_partial,
                    spotCoins.toLocaleString(requireContext()),
                    spotStatus.currency!!.format(deal.price - (spotCoins / ReferenceHolder.getPointsPerDollar())),
                    duration
                )
            }
            deal.onSitePrice != null && deal.price < deal.onSitePrice -> {
                getString(
                    R.string.payment_summary_price_deal,
                    deal.onSitePriceFmt,
                    deal.priceFmt,
                    duration
                )
            }
            deal.price < spotStatus.rawPrice -> {
                getString(
                    R.string.payment_summary_price_deal,
                    spotStatus.price,
                    deal.priceFmt,
                    duration
                )
            }
            else -> {
                getString(
                    R.string.payment_summary_price,
                    deal.priceFmt,
                    duration
                )
            }
        }.parseAsHtmlCompat()

        binding.priceText.fadeIn()
        binding.noDealHintText.visibility = View.GONE

        // The free cancellation hint appears only for a start still in the future.
        if (startTime.after(Calendar.getInstance())) {
            binding.freeCancellationText.text = getString(
                R.string.payment_hint_free_cancellation,
                FormatUtils.dateTime(requireContext(), startTime)
            )
            binding.freeCancellationText.fadeIn()
        } else {
            binding.freeCancellationText.text = null
            binding.freeCancellationText.visibility = View.GONE
        }

        // When the deal runs past the chosen end, tapping the price or the upgrade hint moves the
        // end to the deal's end and refetches.
        if (deal.endTime?.after(endTime) == true) {
            binding.upgradeText.fadeIn()

            // Extends the booking to the end of the deal
            val upgrade = {
                endTime = deal.endTime ?: endTime
                binding.endItem.text = dateFormat.format(endTime.time)
                fetchSpotInfo()
            }

            binding.priceText.setOnClickListener { upgrade() }
            binding.upgradeText.setOnClickListener { upgrade() }
        } else {
            // The click listener is cleared so a stale upgrade from an earlier deal cannot run.
            binding.priceText.setOnClickListener(null)
            binding.upgradeText.fadeOut(false)
        }

        // Google Pay is offered only when the booking is not fully paid with points and the spot
        // and deal allow it.
        if ((!binding.redeemPointsItem.isChecked || deal.pointsPrice > spotCoins) &&
            GooglePayUtils.canUseGooglePay(spotStatus, deal)
        ) {
            // Readiness is checked only while the Google Pay layout is hidden, so repeated redraws
            // do not query the client again.
            if (binding.googlePayLayout.visibility != View.VISIBLE) {
                binding.continueButton.fadeOut()
                binding.validationProgress.fadeIn()

                val request = GooglePayUtils.buildIsReadyToPayRequest()

                paymentsClient.value.isReadyToPay(request).addOnCompleteListener { task ->
                    if (task.isSuccessful && task.result == true) {
                        binding.googlePayLayout.fadeIn()
                    } else {
                        binding.continueButton.fadeIn()
                    }
                    binding.validationProgress.fadeOut()
                }
            }
        } else {
            binding.googlePayLayout.fadeOut()
            binding.continueButton.fadeIn()

            binding.continueButton.setText(
                when {
                    // With points switched on, the button offers to pay with points. This includes
                    // a partial points payment.
                    binding.redeemPointsItem.isChecked -> R.string.payment_action_pay_with_spotcoins

                    else -> R.string.action_continue
                }
            )
            binding.continueButton.isEnabled = true

            binding.validationProgress.fadeOut()
        }
    }

    /**
     * Uses the same rule as handlePaymentResponse: a detached or state-saved fragment stores the
     * failure, and an attached one shows it and gives the form back.
     */
    fun onPaymentFailure() {
        if (!isAdded || isStateSaved) {
            // Fragment is not visible anymore, store payment failure for later
            BookingUtils.storeFailure()
        } else {
            BookingUtils.onFailure(requireContext())

            setFormEnabled(false)
        }
    }

    companion object
}
