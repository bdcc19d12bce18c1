/*
 * Handles clicks on the booking payment screen, where an integer action code fixed at construction
 * picks what the click does, so one class serves several buttons. Codes 0 to 2 scroll to the
 * bottom and hand a payment step to the fragment's booking validation. Code 3 goes back, and codes
 * 4 and 5 open start and end date pickers. Code 6 and every other code open the personal and car
 * info dialogs. The listener keeps no state and reads everything from the fragment when clicked.
 */
package unnamed

import com.welsaza.android.cache.UserCache

import android.view.View
import com.welsaza.android.R
import com.welsaza.android.tracking.TrackHelper
import com.welsaza.android.ui.BookingPaymentFragment
import com.welsaza.android.util.NavigationUtils
import com.welsaza.android.util.extension.newInstance

class BookingPaymentClickListener(val fragment: BookingPaymentFragment, val action: Int) :
    View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            0 -> {
                fragment.binding.scrollView.smoothScrollTo(0, fragment.binding.scrollView.height)
                // The payment step is passed to validateBookingInfo as a function reference rather
                // than called here directly.
                fragment.validateBookingInfo(fragment::openGooglePay)
            }

            1 -> {
                fragment.binding.scrollView.smoothScrollTo(0, fragment.binding.scrollView.height)
                fragment.validateBookingInfo(fragment::openPaymentConfirmation)
            }

            2 -> {
                val deal = fragment.deal
                if (deal != null) {
                    fragment.binding.scrollView.smoothScrollTo(0, fragment.binding.scrollView.height)
                    // Points are used only when the redeem switch is checked and the deal's points
                    // price fits the cached user's balance. For example, a price of 500 against
                    // 400 points falls back to openPaymentConfirmation.
                    fragment.validateBookingInfo(
                        if (fragment.binding.redeemPointsItem.isChecked && deal.pointsPrice <= UserCache.requireUser.points) fragment::payWithPoints else fragment::openPaymentConfirmation
                    )
                } else {
                    // Without a deal nothing is scrolled or validated, and the click is only
                    // logged.
                    LogDispatcher.e("BookingPaymentClickListener", "reached continue without deal")
                }
            }

            3 -> fragment.activity?.supportFragmentManager?.popBackStack()
            4 -> {
                val datePickerBuilder = DatePickerBuilder(fragment.requireContext())
                datePickerBuilder.dialogBuilder.setTitle(R.string.payment_title_start_date)
                // The shared Callback gets 1 here, while the end-date picker below passes 0.
                datePickerBuilder.listener = Callback(fragment, 1)
                datePickerBuilder.setMaxDays(30)
                // The earliest selectable start is the fragment's current start time.
                datePickerBuilder.setMinDate(fragment.startTime)
                datePickerBuilder.cancellable = false
                datePickerBuilder.show()
                // The second tracking argument is true for the start picker and false for the end
                // picker.
                TrackHelper.bookingRecapFilterClicked(false, true)
            }

            5 -> {
                val datePickerBuilder = DatePickerBuilder(fragment.requireContext())
                datePickerBuilder.dialogBuilder.setTitle(R.string.payment_title_end_date)
                datePickerBuilder.listener = Callback(fragment, 0)
                datePickerBuilder.setMaxDays(30)
                // The latest end date is 30 days (in minutes) after the start time, the same 30 days
                // passed to setMaxDays. The earliest end date is 30 minutes after the start time.
                datePickerBuilder.setMaxDate(fragment.startTime.newInstance(30 * 1440))
                datePickerBuilder.setMinDate(fragment.startTime.newInstance(30))
                datePickerBuilder.cancellable = false
                datePickerBuilder.show()
                TrackHelper.bookingRecapFilterClicked(false, false)
            }

            // Code 6 opens the personal info dialog, and any code not matched above falls to the
            // car info dialog with the fragment's required-field flags.
            6 -> NavigationUtils.openPersonalInfoDialog(
                fragment,
                false,
                true,
                fragment.isPhoneNumberRequired,
                true
            )

            else -> NavigationUtils.openCarInfoDialog(
                fragment,
                false,
                fragment.isLicensePlateRequired,
                fragment.isLicensePlateStateRequired,
                fragment.isMakeModelRequired,
                fragment.isColorRequired
            )
        }
    }
}
