package unnamed

import com.welsaza.android.model.ws.ExtendPaymentRequest
import com.welsaza.android.model.ws.PaymentRequest
import com.welsaza.android.model.ws.PaymentResponse
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

/**
 * Retrofit service for meter and garage payments. type is "meter" or "garage"
 * (PaymentItemDetailRequest.type) or the payment's own type.
 */
interface PaymentApi {

    @POST("api/v3/payments/{type}")
    fun pay(@Path("type") type: String, @Body request: PaymentRequest): Call<PaymentResponse>

    @PUT("api/v3/payments/{type}/extend")
    fun extend(@Path("type") type: String, @Body request: ExtendPaymentRequest): Call<PaymentResponse>

    @PUT("api/v3/payments/{type}/{id}/stop")
    fun stopPayment(@Path("type") type: String, @Path("id") paymentId: Int): Call<PaymentResponse>
}
