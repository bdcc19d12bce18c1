package unnamed

import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import com.welsaza.android.R
import com.welsaza.android.ui.MainActivity
import com.welsaza.android.util.BookingUtils
import com.welsaza.android.util.MonthlyBookingUtils
import com.welsaza.android.util.NavigationUtils

/**
 * kind picks the handler; any value other than 0, 1 or 2 expects a Boolean.
 */
class MainActivityObserver(private val activity: MainActivity, private val kind: Int) : Observer<Any> {
    override // androidx.lifecycle.Observer
    fun onChanged(value: Any) {
        when (kind) {
            0 -> {
                // A value that is not an Int throws here; only 1 opens the celebration.
                if (value as Int == 1) {
                    val viewModel = BookingUtils.getBookingRequestViewModel(activity)
                    NavigationUtils.dismissPaymentFlow(activity)
                    // The payment flow is already dismissed when this runs, so a null
                    // bookingParams throws after the dismissal.
                    NavigationUtils.showCelebrationDialog(activity, viewModel.bookingParams!!)
                }
            }
            1 -> {
                if (value as Int == 1) {
                    val viewModel = MonthlyBookingUtils.getMonthlyBookingRequestViewModel(activity)
                    NavigationUtils.dismissPaymentFlow(activity)
                    NavigationUtils.showCelebrationDialog(activity, viewModel.bookingParams!!)
                }
            }
            2 -> activity.checkPaymentForPayTab(paymentCityId = value as Int)
            else -> {
                val isMarketplaceEnabled = value as Boolean
                // The badge is removed only when the tab was seen and marketplace is enabled; any
                // other mix shows it.
                if (activity.dealsTabSeen && isMarketplaceEnabled) {
                    // Remove the badge from the deals tab; the next show builds a new badge.
                    activity.binding.bottomNav.removeBadge(R.id.dealsItem)
                    return
                }
                // Show a raspberry-colored badge on the deals tab, creating it if needed
                val badge = activity.binding.bottomNav.getOrCreateBadge(R.id.dealsItem)
                badge.backgroundColor = ContextCompat.getColor(activity, R.color.raspberry)
            }
        }
    }
}
