package unnamed

import android.widget.Toast
import com.welsaza.android.R
import com.welsaza.android.model.business.SpotInfo
import com.welsaza.android.ui.BookingDetailsDialogFragment
import com.welsaza.android.util.NavigationUtils
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The spot info callback of BookingDetailsDialogFragment's Book again button (AppClickActionListener
 * kind 2): the booked spot is opened on its booking payment page with its first deal, and the
 * details dialog closes. A failure shows the spot info error and lets the button ask again.
 */
class BookAgainCallback(@JvmField val fragment: BookingDetailsDialogFragment) : Callback<SpotInfo> {

    override fun onResponse(call: Call<SpotInfo>, response: Response<SpotInfo>) {
        val spotInfo = response.body()
        if (!response.isSuccessful || spotInfo == null) {
            onFailure(call, RuntimeException("spot info " + response.code()))
            return
        }
        if (!fragment.isAdded) return
        val activity = fragment.requireActivity()
        fragment.dismiss()
        NavigationUtils.openBookingPaymentPage(activity, spotInfo.status, spotInfo.status.deals?.firstOrNull(), spotInfo.calendar)
    }

    override fun onFailure(call: Call<SpotInfo>, t: Throwable) {
        fragment.bookAgainRequested = false
        if (fragment.isAdded) {
            Toast.makeText(fragment.requireContext(), R.string.error_spot_info, Toast.LENGTH_SHORT).show()
        }
    }
}
