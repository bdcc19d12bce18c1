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
import unnamed.ArgsClickListener
import unnamed.EventParkingSearchBinding
import unnamed.FragmentAction
import unnamed.ItemListAdapter
import unnamed.LambdaDispatcher
import unnamed.PlaceSearchAdapter
import unnamed.ResultListenerAdapter
import unnamed.SwitchClickListener
import unnamed.SwitchObserver
import unnamed.TouchListenerAdapter
import java.util.Calendar

class EventParkingSearchFragment : Fragment(R.layout.fragment_event_parking_search) {

    val binding by viewBinding<EventParkingSearchBinding>()

    val historyAdapter = ItemListAdapter(0, LambdaDispatcher(this, 0))
    val nearbyAdapter by lazy {
        PlaceSearchAdapter(requireActivity())
    }

    var historyPage = 0
    var nearbyPage = 0

    var historyLoaded = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Receives the venue picked in the venue search screen
        val onVenueResult = LambdaDispatcher(this, 2)
        // Registered in onCreate on the activity's fragment manager with this fragment as
        // lifecycle owner, so the listener outlives view recreation and is removed when this
        // fragment is destroyed.
        requireActivity().supportFragmentManager.setFragmentResultListener(
            KEY_VENUE_SEARCH_REQUEST,
            this,
            ResultListenerAdapter(9, onVenueResult)
        )
    }

    override fun onStart() {
        super.onStart()

        // Runs on every start, so nearby venues are requested again each time the screen comes
        // back into view.
        PoiUtils.fetchNearbyVenues(requireActivity())
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.blockTouchBelow(true)

        val touchAction = FragmentAction(this, 16)

        binding.toolbar.setNavigationOnClickListener { requireActivity().onBackPressed() }

        BookingUtils.observeUpcomingBookings(this) {
            updateUpcomingBooking(it)
        }

        binding.upcomingBookingDirectionsButton.setOnClickListener(SwitchClickListener(this, 1))
        binding.upcomingBookingCancelButton.setOnClickListener(SwitchClickListener(this, 2))

        binding.venueItem.setOnTouchListener(TouchListenerAdapter(touchAction, 1))
        binding.venueItem.setOnClickListener(SwitchClickListener(this, 3))

        binding.nearbyErrorView.setOnClickListener(SwitchClickListener(this, 4))
        // Size is not fixed because item counts change as pages load; nested scrolling is off so
        // the list scrolls with its parent.
        binding.nearbyRecycler.setHasFixedSize(false)
        binding.nearbyRecycler.isNestedScrollingEnabled = false
        binding.nearbyRecycler.adapter = nearbyAdapter

        binding.historyErrorView.setOnClickListener(SwitchClickListener(this, 5))
        binding.historyRecycler.setHasFixedSize(false)
        binding.historyRecycler.isNestedScrollingEnabled = false
        binding.historyRecycler.adapter = historyAdapter

        BookingUtils.observeBookingHistory(this, SwitchObserver(this, 0))
        BookingUtils.fetchBookingHistory(this)

        PoiUtils.observeNearbyVenues(this, SwitchObserver(this, 1))
    }

    /**
     * A null booking shows only the new-booking section, and a non-null one shows only the
     * upcoming-booking section, so each call sets every view in both.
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

        // Re-enabled on every update. It is shown only for cancelable bookings that have not
        // started yet.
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

        // Treated as a pass link only when it starts with "http", which also matches "https". Null
        // or plain text hides the button.
        if (instructions != null && instructions.startsWith("http")) {
            binding.upcomingBookingPassButton.visibility = View.VISIBLE
            binding.upcomingBookingPassButton.setOnClickListener(ArgsClickListener(13, this, booking))
        } else {
            binding.upcomingBookingPassButton.visibility = View.GONE
        }
    }

    companion object {
        /**
         * Prefixed with the class name so this result key stays distinct from other screens' keys.
         */
        private const val KEY_VENUE_SEARCH_REQUEST = "EventParkingSearchFragment.KEY_VENUE_SEARCH_REQUEST"
    }
}
