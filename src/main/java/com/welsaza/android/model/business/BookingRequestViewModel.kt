/*
 * Tracks one booking request from start to result, binding each property to its own
 * SavedStateHandle key through KeyValueDelegate. newRequest seeds the spot data and resets the
 * result to RESULT_NONE. onSuccess stores the chosen params and payment and then flips the result
 * to RESULT_SUCCESS, which observers of result see. After acting on it, observers call
 * onResultHandled, which clears every stored value.
 */
package com.welsaza.android.model.business

import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import unnamed.KeyValueDelegate

// View model that keeps the state of a booking request.

class BookingRequestViewModel(private val state: SavedStateHandle) : ViewModel() {

    companion object {

        // Request and calendar view data, written in newRequest().
        private const val KEY_SPOT_STATUS =
            "com.welsaza.android.model.business.BookingRequestViewModel.KEY_SPOT_STATUS"
        private const val KEY_DEAL =
            "com.welsaza.android.model.business.BookingRequestViewModel.KEY_DEAL"
        private const val KEY_SPOT_CALENDAR =
            "com.welsaza.android.model.business.BookingRequestViewModel.KEY_SPOT_CALENDAR"

        // Booking selection data, written in onSuccess().
        private const val KEY_BOOKING_PARAMS =
            "com.welsaza.android.model.business.BookingRequestViewModel.KEY_BOOKING_PARAMS"
        private const val KEY_PAYMENT =
            "com.welsaza.android.model.business.BookingRequestViewModel.KEY_PAYMENT"

        // Booking result control.
        private const val KEY_RESULT =
            "com.welsaza.android.model.business.BookingRequestViewModel.KEY_RESULT"
        /**
         * RESULT_NONE means no outcome is pending. RESULT_SUCCESS means bookingParams and payment
         * hold a completed booking.
         */
        const val RESULT_NONE = 0
        const val RESULT_SUCCESS = 1
    }

    var spotStatus: SpotStatus? by KeyValueDelegate(state, KEY_SPOT_STATUS)
    var deal: GarageDeal? by KeyValueDelegate(state, KEY_DEAL)
    var spotCalendar: List<SpotCalendar.Item>? by KeyValueDelegate(state, KEY_SPOT_CALENDAR)

    var bookingParams: BookingParams? by KeyValueDelegate(state, KEY_BOOKING_PARAMS)
    var payment: BookingPayment? by KeyValueDelegate(state, KEY_PAYMENT)

    private var _result: Int? by KeyValueDelegate(state, KEY_RESULT)
    /**
     * Reads the same key that onSuccess writes through state[KEY_RESULT], so each such write is
     * delivered to observers of this LiveData.
     */
    val result: LiveData<Int?> get() = state.getLiveData(KEY_RESULT)

    fun newRequest(spotStatus: SpotStatus, deal: GarageDeal?, spotCalendar: List<SpotCalendar.Item>?) {
        this.spotStatus = spotStatus
        this.deal = deal
        this.spotCalendar = spotCalendar
        // Resetting here stops a RESULT_SUCCESS left over from an earlier booking from firing
        // again for the new request.
        _result = RESULT_NONE
    }

    fun onResultHandled() {
        // Repeated calls are harmless because nothing is cleared once the result is RESULT_NONE. A
        // null result, before any newRequest, also passes this check and triggers the clear.
        if (_result != RESULT_NONE) {
            spotStatus = null
            deal = null
            spotCalendar = null
            bookingParams = null
            payment = null
            _result = RESULT_NONE
        }
    }

    fun onSuccess(bookingParams: BookingParams, payment: BookingPayment) {
        this.bookingParams = bookingParams
        this.payment = payment
        // The result is written last, so observers that react to it find bookingParams and payment
        // already stored.
        state[KEY_RESULT] = RESULT_SUCCESS
    }
}
