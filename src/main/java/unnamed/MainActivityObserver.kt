package unnamed

import android.content.res.ColorStateList
import com.welsaza.android.R
import com.welsaza.android.ui.MainActivity
import com.welsaza.android.util.BookingUtils
import com.welsaza.android.util.MonthlyBookingUtils
import com.welsaza.android.util.NavigationUtils

/**
 * caseIndex picks the handler; any value other than 0, 1 or 2 expects a Boolean.
 */
class MainActivityObserver(private val activity: MainActivity, private val caseIndex: Int) : ValueObserver {
    override // unnamed.ValueObserver
    fun onChanged(o: Any) {
        when (caseIndex) {
            0 -> {
                // A value that is not an Int throws here; only 1 opens the celebration.
                if (o as Int == 1) {
                    val mainActivity = activity
                    val viewModel = BookingUtils.getBookingRequestViewModel(mainActivity)
                    NavigationUtils.dismissPaymentFlow(mainActivity)
                    // The payment flow is already dismissed when this runs, so a null
                    // bookingParams throws after the dismissal.
                    NavigationUtils.showCelebrationDialog(mainActivity, viewModel.bookingParams!!)
                }
            }
            1 -> {
                if (o as Int == 1) {
                    val mainActivity = activity
                    val viewModel = MonthlyBookingUtils.getMonthlyBookingRequestViewModel(mainActivity)
                    NavigationUtils.dismissPaymentFlow(mainActivity)
                    NavigationUtils.showCelebrationDialog(mainActivity, viewModel.bookingParams!!)
                }
            }
            2 -> MainActivity.updatePayItemVisibility(activity, null, o as Int, 1)
            else -> {
                val isMarketplaceEnabled = o as Boolean
                // The badge is removed only when the tab was seen and marketplace is enabled; any
                // other mix shows it.
                if (activity.dealsTabSeen && isMarketplaceEnabled) {
                    // Remove the badge from the deals tab
                    val menuView = activity.binding.bottomNav.menuView
                    val itemView = menuView.findDealsItemView()
                    if (itemView != null) {
                        itemView.detachBadge(itemView.iconView)
                    }
                    // Storing null here makes the next show build a new badge instead of reusing
                    // the removed one.
                    menuView.badges.put(R.id.dealsItem, null)
                    return
                }
                // Show a raspberry-colored badge on the deals tab, creating it if needed
                val badgeMenuView = activity.binding.bottomNav.menuView
                val badges = badgeMenuView.badges
                var badge = badges.get(R.id.dealsItem) as ItemBadge?
                if (badge == null) {
                    val context = badgeMenuView.getContext()
                    badge = ItemBadge(context, null)
                    badges.put(R.id.dealsItem, badge)
                }
                val badgeState = badge.state
                val badgeItemView = badgeMenuView.findDealsItemView()
                if (badgeItemView != null) {
                    badgeItemView.setBadge(badge)
                }
                val raspberryResColor: Int = ColorCompat.getColor(activity, R.color.raspberry)
                // Both the requested and current state get the color; the fill below is read from
                // current.
                badgeState.requested.backgroundColor = raspberryResColor
                badgeState.current.backgroundColor = raspberryResColor
                val fillColor = ColorStateList.valueOf(badgeState.current.backgroundColor)
                val shape = badge.shape
                // The shape is repainted only when its fill actually changes.
                if (shape.drawableState.fillColor != fillColor) {
                    shape.setFillColor(fillColor)
                    badge.invalidateSelf()
                }
            }
        }
    }
}
