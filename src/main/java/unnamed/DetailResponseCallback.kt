/*
 * Routes a Retrofit result to the fragment its kind names. Only kind 17 is handled, and for any
 * other kind both paths do nothing.
 */
package unnamed

import com.welsaza.android.model.business.PaymentItemDetail
import com.welsaza.android.ui.ExtendPaymentDialogFragment
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Kind 17 receives the payment item details for ExtendPaymentDialogFragment.
 */
class DetailResponseCallback<T>(@JvmField val payload: Any?, @JvmField val kind: Int) : Callback<T> {

    override fun onFailure(call: Call<T>, e: Throwable) {
        if (kind == 17) {
            val fragment = payload as ExtendPaymentDialogFragment
            fragment.isLoading = false
            val detailsState = fragment.detailsState
            // On failure the details are cleared.
            detailsState.value = null
            return
        }
    }

    /**
     * Loading ends on every answer. An HTTP error status stores null, the same as a network
     * failure, so detailsState holds either the details or nothing.
     */
    override fun onResponse(call: Call<T>, response: Response<T>) {
        if (kind == 17) {
            val fragment = payload as ExtendPaymentDialogFragment
            fragment.isLoading = false
            val detailsState = fragment.detailsState
            val detail: PaymentItemDetail?
            if (response.raw().isSuccessful) {
                detail = response.body() as PaymentItemDetail
            } else {
                detail = null
            }
            detailsState.value = detail
            return
        }
    }
}
