package unnamed

import com.welsaza.android.model.ws.BookingPaymentRequest
import com.welsaza.android.model.ws.BookingPaymentResponse
import com.welsaza.android.model.ws.MonthlyBookingPaymentResponse
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Retrofit service for garage bookings: paying a booking by card, Google Pay or points, and
 * cancelling one.
 */
interface PaymentGatewayApi {

    @POST("api/v3/bookings")
    fun book(@Body request: BookingPaymentRequest): Call<BookingPaymentResponse>

    /**
     * Same as [book], with the user's points taken off the price.
     */
    @POST("api/v3/bookings")
    fun bookRedeemingPoints(
        @Body request: BookingPaymentRequest,
        @Query("redeem_points") redeemPoints: Boolean = true
    ): Call<BookingPaymentResponse>

    /**
     * A booking paid with points only.
     */
    @POST("api/v3/bookings/points")
    fun bookWithPoints(@Body request: BookingPaymentRequest): Call<BookingPaymentResponse>

    @POST("api/v3/monthly_bookings")
    fun payMonthlyBooking(@Body request: BookingPaymentRequest): Call<MonthlyBookingPaymentResponse>

    @DELETE("api/v3/bookings/{id}")
    fun cancelBooking(@Path("id") bookingId: Int, @Query("reservation_id") reservationId: String): Call<Unit>
}
