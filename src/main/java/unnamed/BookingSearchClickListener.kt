/*
 * Handles clicks for the booking search screen: one class serves several controls and branches on
 * kind to pick the action. The date controls open a date-time picker preset from the fragment's
 * startTime or endTime and pass the chosen value to BookingSearchCallbacks. The search control
 * reads the shared selectedPlace and opens the results page. The regulations and cancel controls
 * work on the next upcoming booking through BookingUtils. All state lives in the fragment, so each
 * click reads its current values, not values captured when the listener was built.
 */
package unnamed

import androidx.appcompat.app.AlertDialog
import android.view.View
import com.welsaza.android.R
import com.welsaza.android.model.business.BookingPayment
import com.welsaza.android.model.business.Place
import com.welsaza.android.model.ws.SpotInfoRequest
import com.welsaza.android.tracking.TrackHelper
import com.welsaza.android.ui.BookingSearchFragment
import com.welsaza.android.util.BookingUtils
import com.welsaza.android.util.NavigationUtils
import com.welsaza.android.util.extension.newInstance
import java.util.Calendar

/**
 * kind picks which control this listener serves: 0 end date, 1 search, 2 history, 3
 * regulations, 4 cancel, 5 address, any other value start date.
 */
internal class BookingSearchClickListener(val fragment: BookingSearchFragment, val kind: Int) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                val picker = DateTimePickerBuilder(fragment.requireContext())
                picker.dialogBuilder.setTitle(R.string.payment_title_end_date)
                // The end picker reports to callbacks of kind 2 and the start picker to kind 1,
                // which keeps the two results apart.
                picker.listener = BookingSearchCallbacks(fragment, 2)
                picker.setMinuteStep(30)
                // The earliest end the picker allows is derived from the current start time, so
                // the end choice is bounded by the start.
                picker.setMinDate(fragment.startTime.newInstance(30))
                picker.setDate(fragment.endTime)
                picker.cancelable = false
                picker.show()
                TrackHelper.bookingSearchEndDateClicked()
            }

            1 -> {
                val place: Place? = BookingSearchFragment.selectedPlace
                // With no place chosen, the field shows an error and no page opens; the click is
                // tracked in both cases.
                if (place == null) {
                    fragment.binding.placeItem.setError(fragment.getString(R.string.booking_search_place_error_missing))
                } else {
                    NavigationUtils.openBookingResultsPage(
                        fragment.requireActivity(),
                        place,
                        fragment.startTime,
                        fragment.endTime,
                        revealX = fragment.searchRadius,
                        revealY = fragment.searchLimit
                    )
                }
                TrackHelper.bookingSearchSearchClicked(false)
            }

            2 -> {
                BookingUtils.fetchBookingHistory(fragment)
            }

            3 -> {
                // A second tap returns here while loadingSpotInfo is true, and setting the flag
                // before the request is enqueued means a quick double tap sends only one request.
                if (fragment.loadingSpotInfo) {
                    return
                }
                fragment.loadingSpotInfo = true
                RESTData.regulationsApi.getSpotInfo(
                    SpotInfoRequest.new(
                        featureId = BookingUtils.requireNextUpcomingBooking(fragment).segmentId
                    )
                ).enqueue(
                    SpotInfoResponseCallback(
                        fragment,
                        15
                    )
                )
            }

            4 -> {
                val previous: BookingPayment? = BookingUtils.getUpcomingBookings(fragment)?.firstOrNull()
                if (previous == null) {
                    fragment.updateUpcomingBooking(null)
                } else {
                    // A booking whose start is already before now cannot be cancelled. For
                    // example, a booking that began ten minutes ago only shows the dialog and
                    // refreshes the displayed booking.
                    if (previous.startTime.before(Calendar.getInstance())) {
                        val builder: AlertDialog.Builder = AlertDialog.Builder(fragment.requireContext())
                        builder.setMessage(R.string.booking_cancel_cant_dialog_message)
                        builder.setPositiveButton(R.string.action_got_it, null)
                        builder.show()
                        fragment.updateUpcomingBooking(previous)
                        return
                    }
                    BookingUtils.cancelUpcomingBooking(fragment, BookingUtils.requireNextUpcomingBooking(fragment))
                }
            }

            5 -> {
                NavigationUtils.openPlaceSearchPage(
                    fragment, fragment.searchRadius, fragment.searchLimit
                )
                TrackHelper.bookingSearchAddressClicked(false)
            }

            else -> {
                // Any kind outside 0 to 5 opens the start picker, which, unlike the end picker,
                // sets no minimum date.
                val picker = DateTimePickerBuilder(fragment.requireContext())
                picker.dialogBuilder.setTitle(R.string.payment_title_start_date)
                picker.listener = BookingSearchCallbacks(fragment, 1)
                picker.setMinuteStep(30)
                picker.setDate(fragment.startTime)
                picker.cancelable = false
                picker.show()
                TrackHelper.bookingSearchStartDateClicked()
            }
        }
    }
}
