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

    override fun onFailure(xs: Call<T>, e: Throwable) {
        if (kind == 17) {
            val b = payload as ExtendPaymentDialogFragment
            b.isLoading = false
            val bz = b.detailsState
            // On failure the details are cleared.
            bz.value = null
            return
        }
    }

    override fun onResponse(xs: Call<T>, nq: Response<T>) {
        if (kind == 17) {
            val b = payload as ExtendPaymentDialogFragment
            b.isLoading = false
            val bz = b.detailsState
            val detail: PaymentItemDetail?
            if (nq.raw().isSuccessful) {
                detail = nq.body() as PaymentItemDetail
            } else {
                detail = null
            }
            bz.value = detail
            return
        }
    }
}
