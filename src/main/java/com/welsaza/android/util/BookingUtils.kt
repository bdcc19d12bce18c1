/*
 * Tracks a user's spot bookings across screens: booking history, the upcoming-bookings list,
 * cancelling an upcoming booking, and the outcome of a payment. Retrofit callbacks feed an
 * activity-scoped BookingViewModel whose LiveData fragments observe, and a stored copy of upcoming
 * bookings is shown before each network fetch answers. A payment outcome is written to UserCache
 * as a numeric code by storeResponse or storeFailure, then replayed later by checkPendingResult,
 * which either records the success or shows an error dialog. init must run before any path that
 * falls back to the default error responses, because those fields are lateinit.
 */
package com.welsaza.android.util

import unnamed.RESTData
import unnamed.LogDispatcher
import android.content.Context
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.SavedStateViewModelFactory
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.welsaza.android.R
import com.welsaza.android.model.business.BookingParams
import com.welsaza.android.model.business.BookingPayment
import com.welsaza.android.model.business.BookingRequestViewModel
import com.welsaza.android.model.business.GarageDeal
import com.welsaza.android.model.business.SpotCalendar
import com.welsaza.android.model.business.SpotStatus
import com.welsaza.android.model.ws.BookingPaymentResponse
import com.welsaza.android.model.ws.ErrorResponse
import com.welsaza.android.model.ws.QueryState
import com.welsaza.android.model.ws.TransactionHistoryResponse
import com.welsaza.android.model.ws.UpcomingBookingsResponse
import com.welsaza.android.model.ws.maybeResult
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import com.welsaza.android.cache.UserCache
import java.util.Calendar

object BookingUtils {

    private const val LOG_TAG = "BookingUtils"

    /**
     * Set only by init; onError reads it when given a null error, so calling that before init
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var bookingDefaultErrorResponse: ErrorResponse

    /**
     * Fallback for fetchBookingHistory when an error body cannot be parsed into an ErrorResponse.
     */
    private lateinit var bookingHistoryDefaultErrorResponse: ErrorResponse

    /**
     * Obtained through getBookingViewModel with the activity as owner, so every fragment of one
     * activity shares a single instance and its lists.
     */
    class BookingViewModel : ViewModel() {
        /**
         * A null value means history has not been requested yet, as distinct from any QueryState.
         */
        private val _bookingHistory by lazy {
            MutableLiveData<QueryState<List<BookingPayment>>?>(null)
        }

        private val _upcomingBookings by lazy {
            MutableLiveData<List<BookingPayment>?>(null)
        }

        val bookingHistory: LiveData<QueryState<List<BookingPayment>>?> get() = _bookingHistory

        val upcomingBookings: LiveData<List<BookingPayment>?> get() = _upcomingBookings

        /**
         * Builds new ArrayList copies rather than mutating the lists already published, so
         * observers holding the old value never see it change.
         */
        fun addToHistory(payment: BookingPayment) {
            val history = _bookingHistory
            val list = history.value.maybeResult()?.let {
                ArrayList(it)
            } ?: ArrayList()
            list.add(0, payment)
            history.value = QueryState.Success(list)

            // Only a booking whose end time is still in the future joins the upcoming list.
            if (payment.endTime.after(Calendar.getInstance())) {
                val upcomingBookings = _upcomingBookings
                val upcoming = upcomingBookings.value?.let {
                    ArrayList(it)
                } ?: ArrayList()

                // keep the list ordered by start time
                var idx = upcoming.indexOfFirst { it.startTime.after(payment.startTime) }
                // No booking starts later, so the new one goes last. Example: existing starts 9:00
                // and 11:00 and a new one at 10:00 give idx 1, so the order becomes 9:00, 10:00,
                // 11:00; because after is strict, an equal start is placed after the existing
                // entries.
                if (idx == -1) {
                    idx = upcoming.size
                }
                upcoming.add(idx, payment)
                upcomingBookings.value = upcoming
            }
        }

        /**
         * Removes by id from both the live list and the stored copy, so the next
         * fetchUpcomingBookings does not briefly show the cancelled booking again; a null list
         * stays null.
         */
        fun removeUpcomingBooking(booking: BookingPayment) {
            val upcomingBookings = _upcomingBookings
            upcomingBookings.value = this.upcomingBookings.value?.filter {
                it.id != booking.id
            }
            storedUpcomingBookings = storedUpcomingBookings?.filter {
                it.id != booking.id
            }
        }

        fun setHistory(history: List<BookingPayment>) {
            _bookingHistory.value = QueryState.Success(history)
        }

        /**
         * Keeps whatever result maybeResult extracts from the current state next to the error.
         */
        fun setHistoryError(errorResponse: ErrorResponse) {
            val history = _bookingHistory
            history.value = QueryState.Error(history.value.maybeResult(), errorResponse)
        }

        fun setHistoryFailure(error: Throwable) {
            val history = _bookingHistory
            history.value = QueryState.Failure(history.value.maybeResult(), error)
        }

        /**
         * Loading carries the previous list only when the current state is Success; after Error or
         * Failure it carries null.
         */
        fun setIsLoadingHistory() {
            val history = _bookingHistory
            history.value = QueryState.Loading(
                (history.value as? QueryState.Success<List<BookingPayment>>)?.result)
        }

        /**
         * Sets the list as given, with no purging; the outer setUpcomingBookings filters before
         * calling this.
         */
        fun setUpcomingBookings(upcomingBookings: List<BookingPayment>?) {
            _upcomingBookings.value = upcomingBookings
        }
    }

    /**
     * Delegated to PrefUtils.obj under a key built from LOG_TAG; fetchUpcomingBookings shows it
     * first and setUpcomingBookings compares against it.
     */
    private var storedUpcomingBookings: List<BookingPayment>? by PrefUtils.obj(
        "com.welsaza.android.util.$LOG_TAG.upcomingPayments")

    /**
     * Resets the result code, params and payment; the pending error is cleared separately in
     * checkPendingResult.
     */
    private fun clearPendingResult() {
        UserCache.pendingBookingResult = 0
        UserCache.pendingBookingResponseParams = null
        UserCache.pendingBookingResponsePayment = null
    }

    /**
     * The booking is removed locally only on an HTTP success; a transport failure passes null so
     * the caller falls back to its generic message.
     */
    private fun doCancelUpcomingBooking(
        fragment: Fragment,
        booking: BookingPayment,
        onSuccess: () -> Unit,
        onError: (ErrorResponse?) -> Unit
    ) {
        val activity = fragment.requireActivity()
        val cancelBookingVm = getBookingViewModel(activity)
        RESTData.paymentGatewayApi.cancelBooking(booking.id, booking.reservationId).enqueue(object : Callback<Unit> {

            override fun onFailure(call: Call<Unit>, t: Throwable) {
                onError(null)
            }

            override fun onResponse(call: Call<Unit>, response: Response<Unit>) {
                if (response.raw().isSuccessful) {
                    cancelBookingVm.removeUpcomingBooking(booking)
                    onSuccess()
                    return
                }

                // A missing error body becomes an empty string, and a parse result of null also
                // reaches onError as null.
                val errorResponse = JsonUtils.fromJson<ErrorResponse>(
                    response.errorBody()?.string().orEmpty())
                onError(errorResponse)
            }
        })
    }

    fun fetchBookingHistory(fragment: Fragment) {
        val activity = fragment.requireActivity()
        val historyVm = getBookingViewModel(activity)

        // Set before the request so observers see Loading, still holding the last successful list,
        // until a callback replaces it.
        historyVm.setIsLoadingHistory()

        RESTData.api.getBookingHistory().enqueue(object : Callback<TransactionHistoryResponse<BookingPayment>> {

            override fun onFailure(call: Call<TransactionHistoryResponse<BookingPayment>>, t: Throwable) {
                historyVm.setHistoryFailure(t)
            }

            override fun onResponse(
                call: Call<TransactionHistoryResponse<BookingPayment>>,
                response: Response<TransactionHistoryResponse<BookingPayment>>
            ) {
                if (response.raw().isSuccessful) {
                    // Assumes every successful response carries a body.
                    historyVm.setHistory(response.body()!!.history)

                } else {
                    val errorResponse = response.errorBody()!!.string()
                    // An unparseable error body falls back to the default history error.
                    val error = JsonUtils.fromJson<ErrorResponse>(errorResponse)
                            ?: bookingHistoryDefaultErrorResponse

                    historyVm.setHistoryError(error)
                }
            }
        })
    }

    fun cancelUpcomingBooking(fragment: Fragment, booking: BookingPayment) {
        val dialogBuilder = AlertDialog.Builder(fragment.requireContext())
        val message = fragment.getString(R.string.booking_cancel_dialog_message,
            booking.spotName, FormatUtils.dateTime(fragment.requireContext(), booking.startTime))
        dialogBuilder.setMessage(message)
        dialogBuilder.setNegativeButton(R.string.booking_cancel_dialog_action_keep, null)
        // A null listener here is replaced once the dialog is shown, so the dialog stays open
        // while the request runs.
        dialogBuilder.setPositiveButton(R.string.booking_cancel_dialog_action_do_cancel, null)
        val dialog = dialogBuilder.create()

        // Dialog buttons exist only after show, which is why the click listener is attached in the
        // show listener.
        dialog.setOnShowListener {
            val positiveButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE)
            // Both buttons are disabled and the dialog made non-cancelable so the request cannot
            // be sent twice; an error re-enables the buttons for a retry.
            positiveButton.setOnClickListener { view ->
                dialog.setCancelable(false)

                view.isEnabled = false
                dialog.getButton(AlertDialog.BUTTON_NEGATIVE).isEnabled = false

                doCancelUpcomingBooking(
                    fragment, booking,
                    onSuccess = {
                        Toast.makeText(dialog.context, R.string.booking_cancel_success, Toast.LENGTH_SHORT).show()
                        dialog.dismiss()

                    },
                    onError = {
                        Toast.makeText(dialog.context, it?.message
                            ?: dialog.context.getString(R.string.booking_cancel_error), Toast.LENGTH_SHORT).show()

                        view.isEnabled = true
                        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).isEnabled = true
                    })
            }
        }

        dialog.show()
    }

    /**
     * @return `true` if the screen just successfully paid for a spot.
     */
    fun checkPendingResult(activity: FragmentActivity): Boolean {
        // pendingBookingResult codes are written by storeResponse (1 for success, 2 for an error response)
        // and storeFailure (3 for no response). Any other value falls through to a plain clear.
        when (UserCache.pendingBookingResult) {
            // Restores spotStatus and deal on the request model before onSuccess, so it has the
            // booking's context.
            1 -> {
                val params = UserCache.pendingBookingResponseParams
                if (params != null) {
                    // Params without a payment is logged, cleared and reported as false.
                    val payment = UserCache.pendingBookingResponsePayment
                            ?: run {
                                LogDispatcher.e(LOG_TAG, "Missing pending payment with pending params $params", null)
                                clearPendingResult()
                                return false
                            }

                    val requestModel = getBookingRequestViewModel(activity)
                    requestModel.spotStatus = params.spotStatus
                    requestModel.deal = params.deal

                    onSuccess(activity, params, payment)
                }
                clearPendingResult()
                return true
            }
            // Shows the stored error, or the default when it is null, and then clears it before
            // falling through to the common clear.
            2 -> {
                val errorResponse = UserCache.pendingBookingResponseError
                onError(activity, errorResponse)
                UserCache.pendingBookingResponseError = null
            }
            3 -> onFailure(activity)
        }

        // Reached for codes 2 and 3 and for any other value, including 0.
        clearPendingResult()
        return false
    }

    /**
     * Uses SavedStateViewModelFactory with the activity as registry owner; the instance is
     * activity-scoped and shared by every caller.
     */
    fun getBookingRequestViewModel(activity: FragmentActivity): BookingRequestViewModel =
        ViewModelProvider(
            activity.viewModelStore,
            SavedStateViewModelFactory(activity.application, activity, null),
            activity.defaultViewModelCreationExtras
        )[BookingRequestViewModel::class]

    /**
     * Default factory, so BookingViewModel is built with its no-argument constructor.
     */
    private fun getBookingViewModel(activity: FragmentActivity): BookingViewModel =
        ViewModelProvider(activity)[BookingViewModel::class]

    /**
     * Shows the stored list at once and replaces it after the fetch; failures are only logged,
     * leaving the stored list visible.
     */
    fun fetchUpcomingBookings(activity: FragmentActivity) {
        val bookingsVm = getBookingViewModel(activity)
        bookingsVm.setUpcomingBookings(storedUpcomingBookings)

        RESTData.api.getUpcomingBookings().enqueue(object : Callback<UpcomingBookingsResponse> {
            override fun onFailure(call: Call<UpcomingBookingsResponse>, t: Throwable) {
                LogDispatcher.e(LOG_TAG, "Failed to load upcoming bookings", t)
            }

            override fun onResponse(
                call: Call<UpcomingBookingsResponse>,
                response: Response<UpcomingBookingsResponse>
            ) {
                if (!response.raw().isSuccessful) {
                    LogDispatcher.e(LOG_TAG, "Failed to load upcoming bookings", null)
                    return
                }

                val upcomingBookings = response.body()!!.upcomingBookings
                // Goes through setUpcomingBookings so ended bookings are dropped and the stored
                // copy is updated.
                setUpcomingBookings(activity, upcomingBookings)
            }
        })
    }

    /**
     * Null until fetchUpcomingBookings or setUpcomingBookings has set a value.
     */
    fun getUpcomingBookings(fragment: Fragment): List<BookingPayment>? {
        val activity = fragment.requireActivity()
        val bookingsVm = getBookingViewModel(activity)
        return bookingsVm.upcomingBookings.value
    }

    /**
     * Must be called with a context that can resolve these strings before any error fallback is
     * needed.
     */
    fun init(context: Context) {
        bookingDefaultErrorResponse = ErrorResponse(
            context.getString(R.string.payment_garage_error_title),
            context.getString(R.string.payment_error_message_api))

        bookingHistoryDefaultErrorResponse = ErrorResponse(
            context.getString(R.string.pay_tab_history_error),
            context.getString(R.string.payment_error_message_api))
    }

    fun observeBookingHistory(fragment: Fragment, observer: Observer<QueryState<List<BookingPayment>>?>) {
        getBookingViewModel(fragment.requireActivity()).bookingHistory
            .observe(fragment.viewLifecycleOwner, observer)
    }

    /**
     * Allows one observer per request model; a second registration throws IllegalStateException.
     * onResultHandled runs after every delivery.
     */
    fun observeBookingResult(activity: FragmentActivity, observer: Observer<Int>) {
        val model = getBookingRequestViewModel(activity)
        if (model.result.hasObservers()) {
            error("attempted to register multiple observers for booking result")

        } else {
            model.result.observe(activity) {
                @Suppress("UNCHECKED_CAST")
                (observer as Observer<Int?>).onChanged(it)
                model.onResultHandled()
            }
        }
    }

    /**
     * Bound to the fragment's view lifecycle, so observation stops when the view is destroyed.
     */
    fun observeUpcomingBookings(fragment: Fragment, observer: Observer<List<BookingPayment>?>) {
        getBookingViewModel(fragment.requireActivity()).upcomingBookings
            .observe(fragment.viewLifecycleOwner, observer)
    }

    /**
     * Bound to the activity lifecycle instead.
     */
    fun observeUpcomingBookings(activity: FragmentActivity, observer: Observer<List<BookingPayment>?>) {
        getBookingViewModel(activity).upcomingBookings.observe(activity, observer)
    }

    /**
     * Title and message both come from the same chosen response: the given one, or the default
     * when it is null.
     */
    fun onError(context: Context, error: ErrorResponse?) {
        val dialogBuilder = AlertDialog.Builder(context)
        dialogBuilder.setTitle((error ?: bookingDefaultErrorResponse).title)
        dialogBuilder.setMessage((error ?: bookingDefaultErrorResponse).message)
        dialogBuilder.setPositiveButton(R.string.action_close, null)
        dialogBuilder.show()
    }

    fun onFailure(context: Context) {
        val dialogBuilder = AlertDialog.Builder(context)
        dialogBuilder.setTitle(R.string.payment_garage_error_title)
        dialogBuilder.setMessage(R.string.error_no_internet)
        dialogBuilder.setPositiveButton(R.string.action_close, null)
        dialogBuilder.show()
    }

    fun onNewBooking(
        activity: FragmentActivity,
        spotStatus: SpotStatus,
        deal: GarageDeal?,
        calendar: List<SpotCalendar.Item>?
    ) {
        getBookingRequestViewModel(activity).newRequest(spotStatus, deal, calendar)
    }

    /**
     * Updates the request model, prepends the payment to history, adds it to upcoming if it has
     * not ended, and sets the feedback flag.
     */
    fun onSuccess(activity: FragmentActivity, bookingParams: BookingParams, payment: BookingPayment) {
        getBookingRequestViewModel(activity).onSuccess(bookingParams, payment)
        getBookingViewModel(activity).addToHistory(payment)

        UserCache.feedbackPromptSpentMoney = true
    }

    /**
     * Re-runs the purge on the current list so bookings whose end time has passed drop out of both
     * the live list and the stored copy.
     */
    fun purgePastUpcomingBookings(activity: FragmentActivity) {
        val bookingsVm = getBookingViewModel(activity)
        setUpcomingBookings(activity, bookingsVm.upcomingBookings.value)
    }

    /**
     * Throws IllegalStateException when the list is null and NoSuchElementException when it is
     * empty.
     */
    fun requireNextUpcomingBooking(fragment: Fragment): BookingPayment {
        val activity = fragment.requireActivity()
        val upcoming = checkNotNull(getBookingViewModel(activity).upcomingBookings.value) {
            "required missing upcoming booking"
        }
        return upcoming.first()
    }

    /**
     * Code 3 makes checkPendingResult show the no-connection dialog.
     */
    fun storeFailure() {
        UserCache.pendingBookingResult = 3
    }

    /**
     * Code 1 stores params and payment for a later onSuccess; code 2 stores the parsed error,
     * which may be null and then uses the default.
     */
    fun storeResponse(bookingParams: BookingParams, response: Response<BookingPaymentResponse>) {
        if (response.raw().isSuccessful) {
            UserCache.pendingBookingResult = 1
            UserCache.pendingBookingResponseParams = bookingParams
            UserCache.pendingBookingResponsePayment = response.body()!!.payment

        } else {
            UserCache.pendingBookingResult = 2
            UserCache.pendingBookingResponseError = JsonUtils.fromJson<ErrorResponse>(
                response.errorBody()!!.string())
        }
    }

    private fun setUpcomingBookings(
        activity: FragmentActivity,
        upcomingBookings: List<BookingPayment>?
    ) {
        // Example: with now at 14:00, a booking ending 13:30 is dropped and one ending 15:00 is
        // kept; a null list stays null.
        val nowDate = Calendar.getInstance()
        val purged = upcomingBookings?.let { src ->
            src.filterTo(ArrayList()) {
                it.endTime.after(nowDate)
            }
        }

        // List equality compares elements, so the stored copy and LiveData are written only when
        // the purged content differs, which avoids redundant observer notifications.
        if (purged != storedUpcomingBookings) {
            storedUpcomingBookings = purged

            val bookingsVm = getBookingViewModel(activity)
            bookingsVm.setUpcomingBookings(purged)
        }
    }
}
