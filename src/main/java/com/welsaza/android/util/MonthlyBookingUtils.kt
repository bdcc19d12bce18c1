/*
 * Coordinates monthly garage bookings through two activity-scoped view models: one holds the
 * booking history as a QueryState, and a saved-state one carries the current request and its
 * result. fetchBookingHistory moves the history through Loading to Success, Error or Failure.
 * onSuccess completes the request and puts the payment at the top of that history. A booking
 * outcome can also be stored in UserCache as a numeric code and replayed once by
 * checkPendingResult, which then resets it. init must run before any error path reads the lateinit
 * defaults.
 */
package com.welsaza.android.util

import unnamed.RESTData
import unnamed.LogDispatcher
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Call
import android.content.Context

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
import com.welsaza.android.model.business.GarageDeal
import com.welsaza.android.model.business.MonthlyBookingPayment
import com.welsaza.android.model.business.MonthlyBookingRequestViewModel
import com.welsaza.android.model.business.SpotStatus
import com.welsaza.android.model.ws.ErrorResponse
import com.welsaza.android.model.ws.MonthlyBookingPaymentResponse
import com.welsaza.android.model.ws.QueryState
import com.welsaza.android.model.ws.TransactionHistoryResponse
import com.welsaza.android.model.ws.maybeResult
import com.welsaza.android.tracking.TrackHelper

import androidx.appcompat.app.AlertDialog
import com.welsaza.android.cache.UserCache

object MonthlyBookingUtils {

    private const val LOG_TAG = "MonthlyBookingUtils"
    /**
     * Set only by init. Reading it earlier, as onError does when given a null error, throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var bookingDefaultErrorResponse: ErrorResponse
    internal lateinit var bookingHistoryDefaultErrorResponse: ErrorResponse

    /**
     * Obtained through ViewModelProvider on the activity, so every fragment of that activity
     * shares one instance and one history list.
     */
    class MonthlyBookingViewModel : ViewModel() {
        private val _bookingHistory by lazy(LazyThreadSafetyMode.PUBLICATION) {
            MutableLiveData<QueryState<List<MonthlyBookingPayment>?>?>(null)
        }

        val bookingHistory: LiveData<QueryState<List<MonthlyBookingPayment>?>?>
            get() = _bookingHistory

        fun setIsLoadingHistory() {
            // Only a previous Success passes its list into Loading, so a reload keeps showing the
            // old rows. A list carried by an Error or Failure is dropped here, unlike in the two
            // setters below.
            _bookingHistory.value = QueryState.Loading((bookingHistory.value as? QueryState.Success)?.result)
        }

        fun setHistory(history: List<MonthlyBookingPayment>) {
            _bookingHistory.value = QueryState.Success(history)
        }

        fun addToHistory(payment: MonthlyBookingPayment) {
            // The list any state still carries is kept; without one, the new list holds only
            // this payment. Newest entries go first.
            val newHistory = _bookingHistory.value.maybeResult()
                ?.toMutableList()
                ?: mutableListOf()
            newHistory.add(0, payment)
            _bookingHistory.value = QueryState.Success(newHistory)
        }

        fun setHistoryError(errorResponse: ErrorResponse) {
            // maybeResult keeps the list the current state carries, if any, so a failed refresh
            // after a Success still exposes the earlier rows with the error.
            _bookingHistory.value = QueryState.Error(_bookingHistory.value.maybeResult(), errorResponse)
        }

        fun setHistoryFailure(t: Throwable) {
            _bookingHistory.value = QueryState.Failure(_bookingHistory.value.maybeResult(), t)
        }
    }

    private fun getMonthlyBookingViewModel(activity: FragmentActivity): MonthlyBookingViewModel {
        return ViewModelProvider(activity).get(MonthlyBookingViewModel::class.java)
    }

    /**
     * The factory ties this view model to the activity's saved-state registry. Like the history
     * model, it is scoped to the activity, not to a fragment.
     */
    fun getMonthlyBookingRequestViewModel(activity: FragmentActivity): MonthlyBookingRequestViewModel {
        return ViewModelProvider(activity, SavedStateViewModelFactory(activity.application, activity))
            .get(MonthlyBookingRequestViewModel::class.java)
    }

    fun observeBookingHistory(
        fragment: Fragment,
        observer: Observer<QueryState<List<MonthlyBookingPayment>?>?>
    ) {
        val monthlyBookingViewModel = getMonthlyBookingViewModel(fragment.requireActivity())
        // Bound to the fragment's view lifecycle, so the observer is removed when the view is
        // destroyed. A new view attaching later receives the latest state at once.
        monthlyBookingViewModel.bookingHistory.observe(fragment.viewLifecycleOwner, observer)
    }

    /**
     * Only one booking result observer is allowed.
     */
    fun observeBookingResult(
        activity: FragmentActivity,
        observer: Observer<Int>
    ){
        val monthlyBookingRequestViewModel = getMonthlyBookingRequestViewModel(activity)
        // hasObservers counts every observer, so a second call while the first observer is still
        // attached throws IllegalStateException through error.
        if (!monthlyBookingRequestViewModel.result.hasObservers()) {
            monthlyBookingRequestViewModel.result.observe(
                activity,
                Observer<Int?> { result ->
                    @Suppress("UNCHECKED_CAST")
                    (observer as Observer<Int?>).onChanged(result)
                    // The unchecked cast passes each value, null included, to the caller's
                    // observer. onResultHandled runs only after that observer has returned.
                    monthlyBookingRequestViewModel.onResultHandled()
                })
        } else {
            error("attempted to register multiple observers for booking result")
        }
    }

    fun init(context: Context) {
        bookingDefaultErrorResponse = ErrorResponse(
            title = context.getString(R.string.payment_garage_error_title),
            message = context.getString(R.string.payment_error_message_api)
        )
        bookingHistoryDefaultErrorResponse = ErrorResponse(
            title = context.getString(R.string.pay_tab_history_error),
            message = context.getString(R.string.payment_error_message_api)
        )
    }
    fun fetchBookingHistory(fragment: Fragment) {
        val activity = fragment.requireActivity()

        val monthlyBookingViewModel = MonthlyBookingUtils.getMonthlyBookingViewModel(activity)
        // Loading is set on the calling thread before the request is enqueued, so observers see it
        // even when the call fails at once.
        monthlyBookingViewModel.setIsLoadingHistory()

        val call = RESTData.api.getMonthlyBookingHistory()
        call.enqueue(object : Callback<TransactionHistoryResponse<MonthlyBookingPayment>?> {
            override fun onResponse(
                call: Call<TransactionHistoryResponse<MonthlyBookingPayment>?>,
                response: Response<TransactionHistoryResponse<MonthlyBookingPayment>?>
            ) {
                if (response.raw().isSuccessful) {
                    val body = response.body()
                    monthlyBookingViewModel.setHistory(body!!.history)
                } else {
                    val errorResponse =
                        JsonUtils.fromJson<ErrorResponse>(response.errorBody()!!.string())
                    // If the error body is not valid ErrorResponse JSON, fromJson logs and returns
                    // null, and the history default from init is used instead.
                    monthlyBookingViewModel.setHistoryError(
                        errorResponse ?: bookingHistoryDefaultErrorResponse
                    )
                }
            }

            override fun onFailure(call: Call<TransactionHistoryResponse<MonthlyBookingPayment>?>, t: Throwable) {
                monthlyBookingViewModel.setHistoryFailure(t)
            }
        })
    }

    fun onNewMonthlyBooking(activity: FragmentActivity, spotStatus: SpotStatus, deal: GarageDeal?) {
        // Hands the spot and optional deal to the same activity-scoped request view model that
        // observeBookingResult listens to.
        getMonthlyBookingRequestViewModel(activity).newRequest(spotStatus, deal)
    }

    fun onSuccess(
        activity: FragmentActivity,
        bookingParams: BookingParams,
        payment: MonthlyBookingPayment
    ) {
        // Records the success on the request model first, then prepends the same payment to the
        // shared history, then sets feedbackPromptSpentMoney in UserCache.
        getMonthlyBookingRequestViewModel(activity).onSuccess(bookingParams, payment)
        getMonthlyBookingViewModel(activity).addToHistory(payment)
        UserCache.feedbackPromptSpentMoney = true
    }

    fun onError(
        context: Context,
        error: ErrorResponse?
    ) {
        AlertDialog.Builder(context).apply {
            // A null error falls back to the booking default from init, for both title and
            // message.
            setTitle((error ?: bookingDefaultErrorResponse).title)
            setMessage((error ?: bookingDefaultErrorResponse).message)
            setPositiveButton(R.string.action_close, null)
            show()
        }
        // The tracked message comes only from the passed error. With null it is the fixed text,
        // not the default response's message.
        TrackHelper.error(RuntimeException(error?.message ?: "Booking error"))

    }

    fun onFailure(
        context: Context
    ){
        AlertDialog.Builder(context).apply {
            setTitle(R.string.payment_garage_error_title)
            setMessage(R.string.error_no_internet)
            setPositiveButton(R.string.action_close, null)
            show()
        }
    }

    /** Store the response so that the pending result can be checked later */
    fun storeResponse(
        bookingParams: BookingParams,
        response: Response<MonthlyBookingPaymentResponse?>
    ) {
        // Only writes to UserCache and shows nothing, so checkPendingResult can apply the outcome
        // later on an activity.
        if (response.raw().isSuccessful) {
            val body = response.body()
            // 1: booking succeeded
            UserCache.pendingMonthlyBookingResult = 1
            UserCache.pendingMonthlyBookingResponseParams = bookingParams
            val payment = body!!.payment
            UserCache.pendingMonthlyBookingResponsePayment = payment
        } else {
            // 2: booking returned an error response
            UserCache.pendingMonthlyBookingResult = 2
            // A missing or malformed error body stores null here, which onError later replaces
            // with the default booking error.
            UserCache.pendingMonthlyBookingResponseError =
                JsonUtils.fromJson<ErrorResponse>(response.errorBody()!!.string())
        }
    }

    fun storeFailure() {
        // 3: booking request failed
        UserCache.pendingMonthlyBookingResult = 3
    }

    /** Checks the stored pending result and shows the error dialog or applies the successful booking.
     * @return true if the pending result was a success. */
    fun checkPendingResult(activity: FragmentActivity): Boolean {
        // Codes are 1 for success, 2 for an error response, 3 for a request failure, and 0 or any
        // other value for nothing pending. Branches 2, 3 and else clear and return false. Code 1
        // reaches the clear and true at the end.
        when (UserCache.pendingMonthlyBookingResult) {
            1 -> {
                val pendingBookingParams = UserCache.pendingMonthlyBookingResponseParams
                if (pendingBookingParams != null) {
                    val pendingPayment = UserCache.pendingMonthlyBookingResponsePayment
                    if (pendingPayment != null) {
                        val monthlyBookingRequestViewModel = MonthlyBookingUtils.getMonthlyBookingRequestViewModel(activity)
                        // spotStatus and deal are restored from the stored params before
                        // onSuccess, so the request model holds them again when it records the
                        // success.
                        monthlyBookingRequestViewModel.spotStatus = pendingBookingParams.spotStatus
                        monthlyBookingRequestViewModel.deal = pendingBookingParams.deal
                        MonthlyBookingUtils.onSuccess(
                            activity,
                            pendingBookingParams,
                            pendingPayment
                        )
                    } else {
                        // Params without a payment cannot be applied. The state is cleared so the
                        // same record is not replayed on the next check.
                        LogDispatcher.e(LOG_TAG, "Missing pending payment with pending params $pendingBookingParams", null)
                        clearPendingResult()
                        return false
                    }
                }
            }

            2 -> {
                onError(
                    activity,
                    UserCache.pendingMonthlyBookingResponseError
                )
                // clearPendingResult leaves the stored error in place, so it is nulled here once
                // shown.
                UserCache.pendingMonthlyBookingResponseError = null
                clearPendingResult()
                return false
            }

            3 -> {
                onFailure(
                    activity
                )
                clearPendingResult()
                return false
            }

            else -> {
                clearPendingResult()
                return false
            }
        }
        // Example: storeResponse on a 2xx sets code 1 with params and payment. The first check
        // applies them and returns true, and a second check then sees 0 and returns false.
        clearPendingResult()
        return true
    }

    /**
     * Resets the code to 0 and drops params and payment. The stored error is cleared only by the
     * code 2 branch.
     */
    private fun clearPendingResult() {
        // 0: no pending result
        UserCache.pendingMonthlyBookingResult = 0
        UserCache.pendingMonthlyBookingResponseParams = null
        UserCache.pendingMonthlyBookingResponsePayment = null
    }

}
