/*
 * Handles clicks on the venue booking search screen, dispatching on an action code fixed at
 * construction. Code 0 goes back, code 1 opens venue search, and codes 2 and 3 open date pickers
 * that pass the picked value straight to the fragment's setStartTime or setEndTime. Any other code
 * runs the search. All state lives in the fragment and is read at click time, so the listener can
 * be built before a venue or dates are chosen.
 */
package unnamed

import android.view.View
import com.welsaza.android.R
import com.welsaza.android.tracking.TrackHelper
import com.welsaza.android.ui.BookingVenueFragment
import com.welsaza.android.util.NavigationUtils
import com.welsaza.android.util.extension.newInstance

class BookingVenueClickListener(val fragment: BookingVenueFragment, val action: Int) :
    View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            0 -> fragment.requireActivity().supportFragmentManager.popBackStack()
            1 -> {
                // The request key is a literal string, and the fragment's selected year and month
                // go along with it.
                NavigationUtils.openVenueSearchPage(
                    fragment,
                    "BookingVenueFragment.KEY_VENUE_SEARCH_REQUEST",
                    fragment.selectedYear,
                    fragment.selectedMonth
                )
                TrackHelper.bookingSearchAddressClicked(false)
            }

            2 -> {
                val datePickerBuilder = DatePickerBuilder(fragment.requireContext())
                datePickerBuilder.dialogBuilder.setTitle(R.string.payment_title_start_date)
                // Here the listener is a method reference on the fragment, not a separate callback
                // object, so the picked date goes straight to setStartTime.
                datePickerBuilder.listener = fragment::setStartTime
                datePickerBuilder.setMaxDays(30)
                // The earliest selectable start is the fragment's current start time.
                datePickerBuilder.setMinDate(fragment.startTime)
                datePickerBuilder.cancellable = false
                datePickerBuilder.show()
                TrackHelper.bookingSearchStartDateClicked()
            }

            3 -> {
                val datePickerBuilder = DatePickerBuilder(fragment.requireContext())
                datePickerBuilder.dialogBuilder.setTitle(R.string.payment_title_end_date)
                datePickerBuilder.listener = fragment::setEndTime
                datePickerBuilder.setMaxDays(30)
                // The end date is capped 30 days (in minutes) after the start time, and it cannot
                // precede 30 minutes after the start time (whose time of day the picked end keeps).
                datePickerBuilder.setMaxDate(fragment.startTime.newInstance(30 * 1440))
                datePickerBuilder.setMinDate(fragment.startTime.newInstance(30))
                datePickerBuilder.cancellable = false
                datePickerBuilder.show()
                TrackHelper.bookingSearchEndDateClicked()
            }

            else -> {
                // The venue is read from venueData at click time and is null until one has been
                // set.
                val poi = fragment.venueData.value
                // With no venue, an error is shown on the venue item and no navigation happens.
                // Otherwise the venue is converted with toPlace("venue") and sent with the start
                // and end times.
                if (poi == null) fragment.binding.venueItem.setError(fragment.getString(R.string.booking_search_place_error_missing))
                else NavigationUtils.openBookingResultsPage(
                    fragment.requireActivity(),
                    poi.toPlace("venue"),
                    fragment.startTime,
                    fragment.endTime,
                    null,
                    0,
                    fragment.selectedYear,
                    fragment.selectedMonth
                )
                // This tracking call runs whether or not the search was opened.
                TrackHelper.bookingSearchSearchClicked(false)
            }
        }
    }
}
