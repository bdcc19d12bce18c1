package unnamed

import com.welsaza.android.model.business.BookingParams
import com.welsaza.android.model.business.User
import com.welsaza.android.model.ws.AppCallback
import com.welsaza.android.ui.BookingPaymentFragment
import com.welsaza.android.util.UserUtils

class BookingPaymentCallback(
    val viewModel: UserUtils.UserViewModel,
    val bookingParams: BookingParams,
    val bookingPaymentFragment: BookingPaymentFragment
) : AppCallback() {

    override fun onFailure(call: Call2, e: Throwable) {
        bookingPaymentFragment.handlePaymentFailure()
    }

    override fun onResponse(call: Call2, response: ApiResponse) {
        super.onResponse(call, response)
        if (response.raw.isSuccessful) {
            val user: User? = viewModel.getUser().value
            // Deducts the deal's points locally only on success. With no current user, this sets
            // the user to null.
            viewModel.setUser(user?.copy(points = user.points - bookingParams.deal.pointsPrice))
        }
        val gateway = "Northwind"
        // Called for every response, successful or not; only onFailure routes to
        // handlePaymentFailure.
        bookingPaymentFragment.handlePaymentResult(response, bookingParams, gateway)
    }
}
