/*
 * Holds the data for one monthly booking request while it moves across screens: the spot status,
 * deal, booking parameters, payment and a result code, each stored in the SavedStateHandle under
 * its own key. A caller starts with newRequest and reports completion with onSuccess. It then
 * observes result and calls onResultHandled to clear the request once that result has been
 * consumed.
 */
package com.welsaza.android.model.business

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import unnamed.KeyValueDelegate
import java.util.Calendar

class MonthlyBookingRequestViewModel(private val state: SavedStateHandle) : ViewModel() {
    var spotStatus: SpotStatus? by KeyValueDelegate(state, KEY_SPOT_STATUS)
    var deal: GarageDeal? by KeyValueDelegate(state, KEY_DEAL)
    var bookingParams: BookingParams? by KeyValueDelegate(state, KEY_BOOKING_PARAMS)
    var payment: MonthlyBookingPayment? by KeyValueDelegate(state, KEY_PAYMENT)
    /**
     * Shares KEY_RESULT with the result LiveData and with the direct write in onSuccess.
     */
    private var _result: Int? by KeyValueDelegate(state, KEY_RESULT)

    /**
     * The chosen monthly start date, shared by the monthly booking screens. It starts at the
     * deal's earliest start date, or today when the deal has none.
     */
    val startDateLiveData: MutableLiveData<Calendar> by lazy {
        MutableLiveData(deal?.monthlyMinStartDate ?: Calendar.getInstance())
    }

    fun newRequest(spotStatus: SpotStatus, deal: GarageDeal?) {
        this.spotStatus = spotStatus
        this.deal = deal
        // Resets the date because the lazy LiveData may still hold a date from an earlier request.
        // On first access this line also creates the LiveData with the same default.
        startDateLiveData.value = deal?.monthlyMinStartDate ?: Calendar.getInstance()
        _result = RESULT_NONE
    }

    fun onResultHandled() {
        // Nothing to clear while no result has been produced yet
        if (_result == RESULT_NONE) {
            return
        }

        // Any other stored value, including null when newRequest was never called, clears all four
        // request fields and sets the result back to RESULT_NONE.
        spotStatus = null
        deal = null
        bookingParams = null
        payment = null
        _result = RESULT_NONE
    }

    fun onSuccess(bookingParams: BookingParams, payment: MonthlyBookingPayment) {
        this.bookingParams = bookingParams
        this.payment = payment
        // Writing through the state handle's set operator makes the LiveData from
        // getLiveData(KEY_RESULT) emit RESULT_SUCCESS to observers of result.
        state[KEY_RESULT] = RESULT_SUCCESS
    }

    val result: LiveData<Int?>
        get() = state.getLiveData(KEY_RESULT)

    companion object {
        private const val KEY_SPOT_STATUS = "com.welsaza.android.model.business.MonthlyBookingRequestViewModel.KEY_SPOT_STATUS"
        private const val KEY_DEAL = "com.welsaza.android.model.business.MonthlyBookingRequestViewModel.KEY_DEAL"
        private const val KEY_BOOKING_PARAMS = "com.welsaza.android.model.business.MonthlyBookingRequestViewModel.KEY_BOOKING_PARAMS"
        private const val KEY_PAYMENT = "com.welsaza.android.model.business.MonthlyBookingRequestViewModel.KEY_PAYMENT"
        private const val KEY_RESULT = "com.welsaza.android.model.business.MonthlyBookingRequestViewModel.KEY_RESULT"

        // While RESULT_NONE is stored, onResultHandled returns without clearing anything.
        const val RESULT_NONE = 0
        const val RESULT_SUCCESS = 1
    }
}
