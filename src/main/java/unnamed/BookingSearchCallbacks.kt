/*
 * Handles a pick from a booking search screen, with the mode fixed at construction choosing what
 * the value is and what is done with it. Mode 0 treats the value as a booking payment and opens
 * its details dialog. Mode 1 takes a new start time and any other mode takes a new end time. Each
 * time case shows the time in its field and then passes the start and the span in minutes to the
 * parking map filters.
 */
package unnamed

import com.welsaza.android.model.business.BookingPayment
import com.welsaza.android.ui.BookingDetailsDialogFragment
import com.welsaza.android.ui.BookingSearchFragment
import com.welsaza.android.util.ParkingMapFiltersUtils
import com.welsaza.android.util.extension.newInstance
import java.util.Calendar

class BookingSearchCallbacks(
    val fragment: BookingSearchFragment,
    val mode: Int
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (mode) {
            0 -> {
                with(fragment) {
                    BookingDetailsDialogFragment.newInstance(value as BookingPayment)
                        .show(requireActivity().supportFragmentManager, null)
                }
            }
            1 -> {
                with(fragment) {
                    val calendar = value as Calendar
                    // The start is stored before the comparison below, so the check runs against
                    // the new start.
                    startTime = calendar
                    binding.startItem.setText(dateFormat.format(startTime.time))
                    // This is true when the new start equals or passes the current end.
                    if (!startTime.before(endTime)) {
                        // Moves the end to 120 minutes after the new start.
                        endTime = startTime.newInstance(120)
                        binding.endItem.setText(dateFormat.format(endTime.time))
                    }
                    ParkingMapFiltersUtils.update(
                        requireActivity(),
                        from = calendar,
                        duration = ((endTime.timeInMillis - startTime.timeInMillis) / 1000L / 60L).toInt()
                    )
                }
            }
            else -> {
                with(fragment) {
                    // Unlike the start case, the end is not checked against the start. The shown
                    // start is stored too, as the duration is measured from it.
                    endTime = value as Calendar
                    binding.endItem.setText(dateFormat.format(endTime.time))
                    ParkingMapFiltersUtils.update(
                        requireActivity(),
                        from = startTime,
                        duration = ((endTime.timeInMillis - startTime.timeInMillis) / 1000L / 60L).toInt()
                    )
                }
            }
        }
    }
}
