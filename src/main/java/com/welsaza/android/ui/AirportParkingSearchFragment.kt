/*
 * Lets the user pick an airport and start and end times on 30 minute steps, then opens booking
 * results for them. It also shows the next upcoming booking and the booking history list. The
 * chosen place lives in the companion object, so it outlives this view: onPlaceSelected writes it
 * and onViewCreated reads it back. startCalendar and endCalendar are rounded when the fragment is
 * built, pushed into ParkingMapFiltersUtils when the view is created, and passed to the results
 * page on search. The touch listeners record a position into pendingUpcomingCount and
 * pendingHistoryCount, and the click listeners then hand those values on as reveal coordinates.
 */
package com.welsaza.android.ui

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.welsaza.android.R
import com.welsaza.android.model.business.BookingPayment
import com.welsaza.android.model.business.Place
import com.welsaza.android.util.BookingUtils
import com.welsaza.android.util.FormatUtils
import com.welsaza.android.util.ParkingMapFiltersUtils
import com.welsaza.android.util.viewBinding
import com.welsaza.android.util.extension.blockTouchBelow
import com.welsaza.android.util.extension.newInstance
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import com.welsaza.android.model.ws.maybeResult
import com.welsaza.android.model.ws.SpotInfoRequest
import com.welsaza.android.tracking.TrackHelper
import com.welsaza.android.util.NavigationUtils
import unnamed.AirportSearchCallback
import unnamed.AppLambdaDispatcher

import unnamed.DateTimePickerBuilder
import unnamed.RESTData
import unnamed.SpotInfoResponseCallback
import unnamed.BookingHistoryAdapter

import unnamed.FragmentAirportParkingSearchBinding
import unnamed.PlaceSelectionListener

class AirportParkingSearchFragment : Fragment(R.layout.fragment_airport_parking_search), PlaceSelectionListener {

    companion object {
        /**
         * Shared by every instance and null until onPlaceSelected runs; while it is null, the
         * search button marks the place field instead of opening results.
         */
        var currentPlace: Place? = null
    }

    val binding by viewBinding<FragmentAirportParkingSearchBinding>()
    val historyAdapter = BookingHistoryAdapter { AirportSearchCallback(this, 0).invoke(it) }
    /** Set while a spot info request for the upcoming booking's directions is in flight. */
    var loadingSpotInfo = false
    /**
     * Passed on as revealX, with pendingHistoryCount as revealY, to the place search and results
     * pages; both stay 0 until a touch has been captured.
     */
    var pendingUpcomingCount = 0

    var pendingHistoryCount = 0
    private var isSearchEnabled = false

    // Start rounded down, end (one day later) rounded up to a 30 minute step
    var startCalendar: Calendar = ParkingMapFiltersUtils.filters.safeFrom.apply {
        // 1800000 ms is 30 minutes, so a start at 10:47 has a remainder of 17 minutes and becomes
        // 10:30, while an exact 10:30 is left unchanged.
        timeInMillis -= timeInMillis % 1800000L
    }
    var endCalendar: Calendar = ParkingMapFiltersUtils.filters.safeFrom.newInstance(1440).apply {
        val remainder = timeInMillis % 1800000L
        // Only a non-zero remainder rounds up: an end at 10:47 gets 30 - 17 = 13 minutes added and
        // becomes 11:00, while 11:00 stays as it is.
        if (remainder > 0L) {
            timeInMillis = 1800000L - remainder + timeInMillis
        }
    }

    /**
     * Built on first use in onViewCreated and reused after that; it always gives a long date and
     * short time in US formatting, whatever the device locale.
     */
    val dateFormat = lazy {
        DateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.SHORT, Locale.US) as SimpleDateFormat
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.blockTouchBelow(true)

        // Shared by the touch listeners of the place item and the search button
        val clearFocus = { requireActivity().currentFocus?.clearFocus() }

        binding.toolbar.setNavigationOnClickListener {
            requireActivity().onBackPressed()
        }

        BookingUtils.observeUpcomingBookings(this) { upcomingBooking ->
            showUpcomingBooking(upcomingBooking?.firstOrNull())
        }

        // Directions need the garage's entrance, so its spot info is fetched first
        // (SpotInfoResponseCallback 4 starts the directions).
        binding.upcomingBookingDirectionsButton.setOnClickListener {
            // Taps made while the flag is set start no second request; nothing in this fragment
            // clears the flag.
            if (!loadingSpotInfo) {
                loadingSpotInfo = true
                RESTData.regulationsApi
                    .getSpotInfo(SpotInfoRequest.new(featureId = BookingUtils.requireNextUpcomingBooking(this).segmentId))
                    .enqueue(SpotInfoResponseCallback(this, 4))
            }
        }

        binding.upcomingBookingCancelButton.setOnClickListener {
            // Disabled so a second tap cannot cancel again; showUpcomingBooking enables it again
            // whenever it shows a booking.
            binding.upcomingBookingCancelButton.isEnabled = false
            BookingUtils.cancelUpcomingBooking(this, BookingUtils.requireNextUpcomingBooking(this))
        }

        // Keeps the raw position of the last touch in pendingUpcomingCount/pendingHistoryCount,
        // the reveal centre of the pages opened from this one.
        val touchCapture = AppLambdaDispatcher(this, 1)

        binding.placeItem.setOnTouchListener { v, event ->
            clearFocus()
            touchCapture.invoke(v, event)
            // Returning false leaves the touch unconsumed, so the click listener still runs after
            // the position is captured.
            false
        }

        // Airports are searched among places of the airport category.
        binding.placeItem.setOnClickListener {
            NavigationUtils.openPlaceSearchPage(this, pendingUpcomingCount, pendingHistoryCount, category = "airport")
        }

        // Restores the place chosen earlier, using the same name-or-address rule as
        // onPlaceSelected; with no place the text is set to null.
        binding.placeItem.text = currentPlace?.let { if (it.category == "airport") it.name else it.address }

        // The picked start and end go to AirportSearchCallback 1 and 2, which keep the end at
        // least a day after the start.
        binding.startItem.setOnClickListener {
            val picker = DateTimePickerBuilder(requireContext())
            picker.dialogBuilder.setTitle(R.string.payment_title_start_date)
            picker.listener = { AirportSearchCallback(this, 1).invoke(it) }
            picker.setMinuteStep(30)
            picker.setDate(startCalendar)
            picker.show()
        }

        binding.endItem.setOnClickListener {
            val picker = DateTimePickerBuilder(requireContext())
            picker.dialogBuilder.setTitle(R.string.payment_title_end_date)
            picker.listener = { AirportSearchCallback(this, 2).invoke(it) }
            picker.setMinuteStep(30)
            // The end picker's lower bound follows the current startCalendar, offset through
            // newInstance(30), and is recomputed each time the picker opens.
            picker.setMinDate(startCalendar.newInstance(30))
            picker.setDate(endCalendar)
            picker.show()
        }

        binding.startItem.text = dateFormat.value.format(startCalendar.time)
        binding.endItem.text = dateFormat.value.format(endCalendar.time)
        // The filters get the start and the length in minutes: from 10:30 to 11:00 the next day is
        // 88,200,000 ms, and /1000/60 gives 1470 minutes.
        ParkingMapFiltersUtils.update(
            requireActivity(),
            from = startCalendar,
            duration = ((endCalendar.timeInMillis - startCalendar.timeInMillis) / 1000 / 60).toInt()
        )

        binding.searchButton.setOnTouchListener { v, event ->
            clearFocus()
            touchCapture.invoke(v, event)
            false
        }
        // Without a chosen airport the search marks the place field instead.
        binding.searchButton.setOnClickListener {
            val place = currentPlace
            if (place == null) {
                binding.placeItem.error = getString(R.string.booking_search_place_error_missing)
            } else {
                NavigationUtils.openBookingResultsPage(requireActivity(), place, startCalendar, endCalendar, revealX = pendingUpcomingCount, revealY = pendingHistoryCount)
            }
            // Tracked on every tap, whether or not a place was chosen.
            TrackHelper.bookingSearchSearchClicked(false)
        }

        // Retries the same history fetch that the end of onViewCreated starts.
        binding.errorView.setOnClickListener {
            BookingUtils.fetchBookingHistory(this)
        }

        binding.historyRecycler.setHasFixedSize(false)
        // With nested scrolling off, the list does not pass its scroll on to a nested scrolling
        // parent.
        binding.historyRecycler.isNestedScrollingEnabled = false

        binding.historyRecycler.adapter = historyAdapter

        // The observer is registered before the fetch on the next line, so the fetched history
        // reaches the adapter; maybeResult supplies the list handed to submitList.
        BookingUtils.observeBookingHistory(this) { result ->
            historyAdapter.submitList(result.maybeResult())
        }
        BookingUtils.fetchBookingHistory(this)
    }

    override fun onPlaceSelected(place: Place) {
        // Stored in the companion, so the choice carries over to a new view or a new instance of
        // this fragment.
        currentPlace = place
        binding.placeItem.text = if (place.category == "airport") {
            place.name
        } else {
            place.address
        }
    }

    /**
     * With no booking, all upcoming booking views are hidden; otherwise it fills in the title,
     * garage, dates and confirmation id and decides which action buttons appear.
     */
    fun showUpcomingBooking(booking: BookingPayment?) = with(binding) {
        if (booking == null) {
            upcomingBookingTitleText.visibility = View.GONE
            upcomingBookingGarageText.visibility = View.GONE
            upcomingBookingDatesText.visibility = View.GONE
            upcomingBookingConfirmationText.visibility = View.GONE
            upcomingBookingActionsLayout.visibility = View.GONE
        } else {
            upcomingBookingTitleText.visibility = View.VISIBLE
            upcomingBookingTitleText.setText(
                if (booking.startTime.before(Calendar.getInstance())) {
                    R.string.booking_search_active_title
                } else {
                    R.string.booking_search_upcoming_title
                }
            )
            upcomingBookingGarageText.visibility = View.VISIBLE
            upcomingBookingGarageText.text =
                booking.spotName
            upcomingBookingDatesText.visibility = View.VISIBLE
            upcomingBookingDatesText.text = FormatUtils.interval(
                requireContext(),
                booking.startTime, booking.endTime
            )
            upcomingBookingConfirmationText.visibility = View.VISIBLE
            upcomingBookingConfirmationText.text = getString(
                R.string.booking_search_upcoming_confirmation_id,
                booking.reservationId
            )
            upcomingBookingActionsLayout.visibility = View.VISIBLE
            upcomingBookingCancelButton.isEnabled = true
            // Cancel shows only for a cancelable booking that has not started yet; for example, a
            // cancelable booking starting in an hour shows it, but one that began an hour ago does
            // not.
            upcomingBookingCancelButton.visibility = if (booking.cancelable
                && booking.startTime.after(Calendar.getInstance())
            ) {
                View.VISIBLE
            } else {
                View.GONE
            }

            // The pass button appears only when instructions start with "http", and it then opens
            // them as a URL; null instructions hide the button.
            if (booking.instructions?.startsWith("http") == true) {
                upcomingBookingPassButton.visibility = View.VISIBLE
                upcomingBookingPassButton.setOnClickListener {
                    NavigationUtils.openURL(requireContext(), booking.instructions)
                }

            } else {
                upcomingBookingPassButton.visibility = View.GONE
            }
        }
    }
}
