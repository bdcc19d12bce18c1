/*
 * Handles the result of a booking payment call for the payment screen. A transport failure only
 * tells the fragment that the payment failed. Any HTTP response first goes through the base
 * AppCallback handling. Points are deducted from the cached user only when the response is
 * successful. The response is then passed on to the fragment.
 */
package unnamed

import retrofit2.Response
import retrofit2.Call
import com.welsaza.android.model.business.BookingParams
import com.welsaza.android.model.business.User
import com.welsaza.android.model.ws.AppCallback
import com.welsaza.android.model.ws.BookingPaymentResponse
import com.welsaza.android.ui.BookingPaymentFragment
import com.welsaza.android.util.UserUtils

class BookingPaymentCallback(
    val viewModel: UserUtils.UserViewModel,
    val bookingParams: BookingParams,
    val bookingPaymentFragment: BookingPaymentFragment
) : AppCallback<BookingPaymentResponse>() {

    override fun onFailure(call: Call<BookingPaymentResponse>, t: Throwable) {
        bookingPaymentFragment.onPaymentFailure()
    }

    override fun onResponse(call: Call<BookingPaymentResponse>, response: Response<BookingPaymentResponse>) {
        super.onResponse(call, response)
        if (response.raw().isSuccessful) {
            val user: User? = viewModel.user.value
            // The deal's point price is subtracted from the current user, so 500 points and a
            // pointsPrice of 120 leave 380; when no user is loaded, the safe call yields null and
            // setUser receives null.
            viewModel.setUser(user?.copy(points = user.points - bookingParams.deal.pointsPrice))
        }
        val gateway = "Northwind"
        // Called for every response, successful or not; only onFailure routes to
        // onPaymentFailure.
        bookingPaymentFragment.handlePaymentResponse(response, bookingParams, gateway)
    }
}
