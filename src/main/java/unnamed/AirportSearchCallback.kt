/*
 * Handles the results of the airport parking search screen by dispatching on kind: it either opens
 * a booking details dialog or applies a newly picked start or end date. A date change updates the
 * matching calendar field on the fragment first, then refreshes its label through the fragment's
 * date format, and finally pushes the start time and the span in minutes to
 * ParkingMapFiltersUtils.
 */
package unnamed

import com.welsaza.android.model.business.BookingPayment
import com.welsaza.android.ui.AirportParkingSearchFragment
import com.welsaza.android.ui.BookingDetailsDialogFragment
import com.welsaza.android.util.ParkingMapFiltersUtils
import com.welsaza.android.util.extension.newInstance
import java.util.Calendar

/**
 * kind 0 takes a BookingPayment and opens its details dialog, 1 takes the new start calendar,
 * and any other value takes the new end calendar.
 */
class AirportSearchCallback(@JvmField val fragment: AirportParkingSearchFragment, @JvmField val kind: Int) : Function1<Any, Any> {
    override fun invoke(value: Any): Any {
        if (kind != 0) {
            if (kind != 1) {
                val calendar = value as Calendar

                fragment.endCalendar = calendar
                fragment.binding.endItem.text = fragment.dateFormat.value.format(fragment.endCalendar.time)
                // The duration is the end-to-start gap in whole minutes, so ends two hours apart
                // give 7,200,000 ms, which becomes 120.
                ParkingMapFiltersUtils.update(
                    fragment.requireActivity(),
                    from = fragment.startCalendar,
                    duration = ((fragment.endCalendar.timeInMillis - fragment.startCalendar.timeInMillis) / 1000L / 60L).toInt()
                )
            } else {
                val calendar = value as Calendar

                fragment.startCalendar = calendar
                fragment.binding.startItem.text = fragment.dateFormat.value.format(fragment.startCalendar.time)
                // Keep the end at least one day after the start
                if (!fragment.startCalendar.before(fragment.endCalendar)) {
                    // This runs only when the new start equals or passes the current end, so the
                    // end is rebuilt from the start with 1440.
                    fragment.endCalendar = fragment.startCalendar.newInstance(1440)
                    fragment.binding.endItem.text = fragment.dateFormat.value.format(fragment.endCalendar.time)
                }
                // The duration is computed after any end adjustment, so a pushed end always
                // reports 1440 here.
                ParkingMapFiltersUtils.update(
                    fragment.requireActivity(),
                    from = calendar,
                    duration = ((fragment.endCalendar.timeInMillis - fragment.startCalendar.timeInMillis) / 1000L / 60L).toInt()
                )
            }
        } else {
            val bookingPayment = value as BookingPayment

            BookingDetailsDialogFragment.newInstance(bookingPayment)
                .show(fragment.requireActivity().supportFragmentManager, null)
        }
        // Unit is returned to meet the Function1<Any, Any> contract.
        return Unit
    }
}
