/*
 * Passes each call straight to the given PaymentApi with unchanged arguments. It returns the
 * Retrofit Call without starting it, so the caller decides when and how it runs.
 */
package unnamed

import com.welsaza.android.model.ws.ExtendPaymentRequest
import com.welsaza.android.model.ws.PaymentRequest
import com.welsaza.android.model.ws.PaymentResponse
import retrofit2.Call

/**
 * The payment calls of [PaymentApi], as the screens and PaymentUtils make them.
 */
class PaymentRepository(private val paymentApi: PaymentApi) {

    fun pay(type: String, request: PaymentRequest): Call<PaymentResponse> = paymentApi.pay(type, request)

    fun extend(type: String, request: ExtendPaymentRequest): Call<PaymentResponse> = paymentApi.extend(type, request)

    fun stopPayment(type: String, paymentId: Int): Call<PaymentResponse> = paymentApi.stopPayment(type, paymentId)
}
