/*
 * Shows the event parking screen: either the user's next upcoming or active booking, with
 * directions, cancel and pass actions, or, when there is none, an entry to the venue search. Below
 * it are nearby venues and booking history. The observers registered in onViewCreated drive the
 * screen: upcoming bookings go to updateUpcomingBooking, while the history and nearby-venue query
 * states toggle progress, error and empty views and fill the two adapters. The venue search page
 * sends the chosen venue back under KEY_VENUE_SEARCH_REQUEST to the listener set in onCreate.
 */
package com.welsaza.android.ui

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.welsaza.android.R
import com.welsaza.android.model.business.BookingPayment
import com.welsaza.android.util.BookingUtils
import com.welsaza.android.util.FormatUtils
import com.welsaza.android.util.PoiUtils
import com.welsaza.android.util.extension.blockTouchBelow
import com.welsaza.android.util.viewBinding
import androidx.core.os.BundleCompat
import androidx.core.view.isVisible
import com.welsaza.android.model.business.Poi
import com.welsaza.android.model.ws.QueryState
import com.welsaza.android.model.ws.SpotInfoRequest
import com.welsaza.android.model.ws.maybeResult
import com.welsaza.android.util.NavigationUtils
import unnamed.AppLambdaDispatcher
import unnamed.AppSwitchClickListener
import unnamed.BookingHistoryAdapter
import unnamed.EventParkingSearchBinding
import unnamed.EventSearchHelper
import unnamed.FragmentResponseCallback
import unnamed.RESTData

import java.util.Calendar

class EventParkingSearchFragment : Fragment(R.layout.fragment_event_parking_search) {

    val binding by viewBinding<EventParkingSearchBinding>()

    /** Set while a spot info request for the upcoming booking's directions is in flight. */
    var isLoadingSpotInfo = false


    /**
     * Tapping a history row opens that booking's details dialog on the activity's fragment
     * manager.
     */
    val historyAdapter = BookingHistoryAdapter { booking ->
        BookingDetailsDialogFragment.newInstance(booking).show(requireActivity().supportFragmentManager, null)
    }
    /**
     * Lazy because requireActivity only works once the fragment is attached; the first read
     * happens in onViewCreated.
     */
    val nearbyAdapter by lazy {
        EventSearchHelper(requireActivity())
    }

    /**
     * Both are passed to openVenueSearchPage and stay 0 until the venue item has been touched.
     */
    var historyPage = 0
    var nearbyPage = 0

    var historyLoaded = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Receives the venue picked in the venue search screen and opens its booking page.
        // Registered in onCreate on the activity's fragment manager with this fragment as
        // lifecycle owner, so the listener outlives view recreation and is removed when this
        // fragment is destroyed.
        requireActivity().supportFragmentManager.setFragmentResultListener(
            KEY_VENUE_SEARCH_REQUEST,
            this
        ) { _, result ->
            BundleCompat.getParcelable(result, BookingVenueFragment.EXTRA_VENUE, Poi::class.java)?.let {
                NavigationUtils.openBookingVenuePage(requireActivity(), it)
            }
        }
    }

    /**
     * Runs on every start, so coming back to this screen fetches the nearby venues again even when
     * the view was kept.
     */
    override fun onStart() {
        super.onStart()

        PoiUtils.fetchNearbyVenues(requireActivity())
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.blockTouchBelow(true)

        // Keeps the raw position of the last touch in historyPage/nearbyPage, the reveal centre
        // of the venue search.
        val touchAction = AppLambdaDispatcher(this, 16)

        binding.toolbar.setNavigationOnClickListener { requireActivity().onBackPressed() }

        // Only the first upcoming booking is shown; a null or empty list gives null and switches
        // to the new-booking layout.
        BookingUtils.observeUpcomingBookings(this) {
            updateUpcomingBooking(it?.firstOrNull())
        }

        // Directions need the garage's entrance, so its spot info is fetched first
        // (FragmentResponseCallback 19 starts the directions).
        binding.upcomingBookingDirectionsButton.setOnClickListener {
            // Taps are ignored while the flag is true, so a second tap cannot start another spot
            // info request.
            if (!isLoadingSpotInfo) {
                isLoadingSpotInfo = true
                RESTData.regulationsApi
                    .getSpotInfo(SpotInfoRequest.new(featureId = BookingUtils.requireNextUpcomingBooking(this).segmentId))
                    .enqueue(FragmentResponseCallback(this, 19))
            }
        }
        binding.upcomingBookingCancelButton.setOnClickListener {
            // Disabled at once so the same booking cannot be cancelled twice;
            // updateUpcomingBooking enables it again whenever a booking is shown.
            binding.upcomingBookingCancelButton.isEnabled = false
            BookingUtils.cancelUpcomingBooking(this, BookingUtils.requireNextUpcomingBooking(this))
        }

        // The dispatcher's result, cast to Boolean, decides whether the touch is consumed; when it
        // returns false the click listener below still receives the tap.
        binding.venueItem.setOnTouchListener { v, event -> touchAction.invoke(v, event) as Boolean }
        binding.venueItem.setOnClickListener {
            NavigationUtils.openVenueSearchPage(this, KEY_VENUE_SEARCH_REQUEST, historyPage, nearbyPage)
        }

        binding.nearbyErrorView.setOnClickListener { PoiUtils.fetchNearbyVenues(requireActivity()) }
        // Both lists are sized by their content and take no part in nested scrolling, so the
        // enclosing layout does the scrolling.
        binding.nearbyRecycler.setHasFixedSize(false)
        binding.nearbyRecycler.isNestedScrollingEnabled = false
        binding.nearbyRecycler.adapter = nearbyAdapter

        binding.historyErrorView.setOnClickListener { BookingUtils.fetchBookingHistory(this) }
        binding.historyRecycler.setHasFixedSize(false)
        binding.historyRecycler.isNestedScrollingEnabled = false
        binding.historyRecycler.adapter = historyAdapter

        // A null state counts as loading; Error and Failure both show the retry view, which
        // fetches the history again on tap.
        BookingUtils.observeBookingHistory(this) { state ->
            binding.historyProgress.isVisible = state == null || state is QueryState.Loading
            binding.historyErrorView.isVisible = state is QueryState.Error || state is QueryState.Failure
            historyAdapter.submitList(state.maybeResult())
        }
        // Fetched after the observer is attached, so the resulting states reach the views.
        BookingUtils.fetchBookingHistory(this)

        PoiUtils.observeNearbyVenues(this) { state ->
            val venues = state.maybeResult()?.pois
            binding.nearbyProgress.isVisible = state == null || state is QueryState.Loading
            binding.nearbyErrorView.isVisible = state is QueryState.Error || state is QueryState.Failure
            // The empty text needs a result with no venues; while loading or after an error venues
            // is null, so the text stays hidden and orEmpty clears the list.
            binding.nearbyNoneText.isVisible = venues?.isEmpty() == true
            nearbyAdapter.setItems(venues.orEmpty())
        }
    }

    /**
     * Switches between two layouts: with no booking only the new-booking title and the venue item
     * show; otherwise those hide and the booking's title, garage, dates, confirmation and actions
     * show.
     */
    fun updateUpcomingBooking(booking: BookingPayment?) {
        if (booking == null) {
            binding.upcomingBookingTitleText.visibility = View.GONE
            binding.upcomingBookingGarageText.visibility = View.GONE
            binding.upcomingBookingDatesText.visibility = View.GONE
            binding.upcomingBookingConfirmationText.visibility = View.GONE
            binding.upcomingBookingActionsLayout.visibility = View.GONE

            binding.newBookingTitleText.visibility = View.VISIBLE
            binding.venueItem.visibility = View.VISIBLE

            return
        }
        binding.newBookingTitleText.visibility = View.GONE
        binding.venueItem.visibility = View.GONE

        binding.upcomingBookingTitleText.visibility = View.VISIBLE
        // A booking whose start is already past gets the active title, otherwise the upcoming one;
        // for example, a start of 10:00 seen at 10:05 shows the active title.
        binding.upcomingBookingTitleText.setText(
            if (booking.startTime.before(Calendar.getInstance())) {
                R.string.booking_search_active_title
            } else {
                R.string.booking_search_upcoming_title
            }
        )

        binding.upcomingBookingGarageText.visibility = View.VISIBLE
        binding.upcomingBookingGarageText.text = booking.spotName

        binding.upcomingBookingDatesText.visibility = View.VISIBLE
        binding.upcomingBookingDatesText.text = FormatUtils.interval(
            requireContext(),
            booking.startTime,
            booking.endTime
        )

        binding.upcomingBookingConfirmationText.visibility = View.VISIBLE
        binding.upcomingBookingConfirmationText
            .text = getString(
            R.string.booking_search_upcoming_confirmation_id,
            booking.reservationId
        )

        binding.upcomingBookingActionsLayout.visibility = View.VISIBLE

        // Enabled again here because a cancel tap disables it. Cancel shows only for cancelable
        // bookings that have not started yet; a booking that started at 10:00 and is seen at 10:05
        // hides it even when cancelable.
        binding.upcomingBookingCancelButton.isEnabled = true
        binding.upcomingBookingCancelButton.visibility = if (
            booking.cancelable &&
            booking.startTime.after(Calendar.getInstance())
        ) {
            View.VISIBLE
        } else {
            View.GONE
        }

        val instructions = booking.instructions

        // The pass button appears only when instructions begin with "http" (an "https" value also
        // qualifies); other or missing instructions hide it.
        if (instructions != null && instructions.startsWith("http")) {
            binding.upcomingBookingPassButton.visibility = View.VISIBLE
            binding.upcomingBookingPassButton.setOnClickListener(AppSwitchClickListener(13, this, booking))
        } else {
            binding.upcomingBookingPassButton.visibility = View.GONE
        }
    }

    companion object {
        /**
         * Shared by the result listener in onCreate and the openVenueSearchPage call, so both
         * sides use the same key.
         */
        private const val KEY_VENUE_SEARCH_REQUEST = "EventParkingSearchFragment.KEY_VENUE_SEARCH_REQUEST"
    }
}
