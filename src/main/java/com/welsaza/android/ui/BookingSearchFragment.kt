/*
 * Shows either the user's upcoming or active booking with its actions, or a place-and-time search
 * form, and below it the booking history or, when there is none, nearby parking recommendations.
 * Start and end times are read from the shared parking map filters, rounded to half-hour marks,
 * and every change is written back through ParkingMapFiltersUtils.update. Booking data arrives
 * through BookingUtils observers registered in onViewCreated, and fetchBookingHistory is called
 * last, after they are in place. The chosen place is kept in the companion object, so it outlives
 * the view and is read back when the view is rebuilt. Recommendation taps come back through the
 * RecommendationBinder callbacks, which need nearbyPlace and nearbyResponse to be set.
 */
package com.welsaza.android.ui

import android.graphics.Point
import android.os.Bundle
import android.text.format.DateUtils
import android.view.MotionEvent
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import com.welsaza.android.R
import com.welsaza.android.model.business.BookingPayment
import com.welsaza.android.model.business.ParkingRecommendation
import com.welsaza.android.model.business.Place
import com.welsaza.android.model.business.SpotPicture
import com.welsaza.android.model.ws.ParkingRecommendations
import com.welsaza.android.tracking.TrackHelper
import com.welsaza.android.util.BookingUtils
import com.welsaza.android.util.FormatUtils
import com.welsaza.android.util.NavigationUtils
import com.welsaza.android.util.ParkingMapFiltersUtils
import com.welsaza.android.util.ParkingRecommendationsUtils
import com.welsaza.android.util.extension.newInstance
import com.welsaza.android.util.viewBinding
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import com.welsaza.android.model.ws.QueryState
import com.welsaza.android.util.LocationUtils
import unnamed.AppLambdaDispatcher
import unnamed.BookingHistoryAdapter
import unnamed.BookingSearchCallbacks
import unnamed.BookingSearchClickListener
import unnamed.FragmentReceiverLambda

import unnamed.FragmentBookingSearchBinding
import unnamed.PlaceSelectionListener
import unnamed.RecommendationAdapter
import unnamed.RecommendationBinder

class BookingSearchFragment : Fragment(R.layout.fragment_booking_search), RecommendationBinder, PlaceSelectionListener {
    val binding by viewBinding<FragmentBookingSearchBinding>()
    /** Set while a spot info request for the upcoming booking's directions is in flight. */
    var loadingSpotInfo = false
    val historyAdapter = BookingHistoryAdapter { payment: BookingPayment ->

        BookingSearchCallbacks(this, 0).invoke(payment)
    }
    /**
     * The adapter reports taps on its cards back to this fragment through the RecommendationBinder
     * methods below.
     */
    val nearbyAdapter = RecommendationAdapter(this)
    // Rounded down to the previous half hour
    var startTime = ParkingMapFiltersUtils.run {
        filters.safeFrom.apply {
            // Example: 14:47:20 leaves a remainder of 17 min 20 s, so the start becomes 14:30:00;
            // a time already on a half hour has remainder 0 and stays as it is.
            timeInMillis -= timeInMillis % (30 * DateUtils.MINUTE_IN_MILLIS)
        }
    }
    // Rounded up to the next half hour
    var endTime = ParkingMapFiltersUtils.run {
        // The end is offset from safeFrom by filters.duration, or by 120 when that is null.
        // Example of the rounding: 16:10 leaves a remainder of 10 min, so 20 min are added to
        // reach 16:30; an exact 16:30 is left unchanged.
        filters.safeFrom.newInstance(filters.duration ?: 120).apply {
            val remainder = timeInMillis % (30 * DateUtils.MINUTE_IN_MILLIS)
            if (remainder > 0) {
                timeInMillis += (30 * DateUtils.MINUTE_IN_MILLIS) - remainder
            }
        }
    }
    /**
     * Built on first use, with the default locale as it is at that moment.
     */
    val dateFormat by lazy { SimpleDateFormat("EEE, MMM d, hh:mm a", Locale.getDefault()) }
    /**
     * Both lateinit fields throw UninitializedPropertyAccessException if read before they are
     * assigned, which is why the history observer checks isInitialized first.
     */
    lateinit var nearbyPlace: Place
    lateinit var nearbyResponse: ParkingRecommendations
    /**
     * Makes the nearby-view event fire at most once per filled list; the time setters clear it
     * together with the list.
     */
    private var nearbyViewTracked = false
    var searchRadius: Int = 0
    var searchLimit: Int = 0
    /**
     * Set once nearbyResponse has been handed to the adapter, so later history states do not load
     * it again.
     */
    private var initialized = false

    override fun onResume() {
        super.onResume()

        // Tracks only when the list already holds items at resume time.
        if (nearbyAdapter.items.isNotEmpty() && !nearbyViewTracked) {
            TrackHelper.bookingSearchNearbyView(true)
            nearbyViewTracked = true
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val doOnTouchingEdge = {
            requireActivity().currentFocus?.clearFocus()
        }
        // Keeps the raw position of the last touch in searchRadius/searchLimit, the reveal centre
        // of the pages opened from this one.
        val touchCapture = AppLambdaDispatcher(this, 5)

        // Only the first upcoming booking is shown; a null or empty list gives null, which brings
        // the search form back.
        BookingUtils.observeUpcomingBookings(this) {
            updateUpcomingBooking(it?.firstOrNull())
        }

        // Directions fetch the garage's spot info first; cancel checks the booking has not
        // started (BookingSearchClickListener 3 and 4).
        binding.upcomingBookingDirectionsButton.setOnClickListener(BookingSearchClickListener(this, 3))
        binding.upcomingBookingCancelButton.setOnClickListener {
            // Disabled at once so a second tap cannot start another cancel; updateUpcomingBooking
            // enables it again on the next booking update.
            binding.upcomingBookingCancelButton.isEnabled = false
            BookingSearchClickListener(this, 4).onClick(it)
        }
        binding.placeItem.setOnTouchListener { v, event ->
            if (event.action == MotionEvent.ACTION_DOWN) doOnTouchingEdge()
            touchCapture.invoke(v, event)
            // Returning false leaves the event unconsumed, so the click listener still fires after
            // the touch is recorded.
            false
        }
        binding.placeItem.setOnClickListener(BookingSearchClickListener(this, 5))
        // Restores the place kept in the companion object; with no place, null is set and the
        // field shows nothing.
        binding.placeItem.text = selectedPlace?.address
        binding.startItem.setOnClickListener(BookingSearchClickListener(this, 6))
        binding.endItem.setOnClickListener(BookingSearchClickListener(this, 0))
        binding.startItem.text = dateFormat.format(startTime.time)
        binding.endItem.text = dateFormat.format(endTime.time)
        binding.searchButton.setOnTouchListener { v, event ->
            if (event.action == MotionEvent.ACTION_DOWN) doOnTouchingEdge()
            touchCapture.invoke(v, event)
            false
        }
        // Without a chosen place the search marks the place field instead.
        binding.searchButton.setOnClickListener(BookingSearchClickListener(this, 1))
        binding.errorView.setOnClickListener(BookingSearchClickListener(this, 2))

        binding.historyRecycler.setHasFixedSize(false)
        binding.historyRecycler.isNestedScrollingEnabled = false
        binding.historyRecycler.adapter = historyAdapter

        binding.nearbyRecycler.setHasFixedSize(false)
        binding.nearbyRecycler.isNestedScrollingEnabled = false
        binding.nearbyRecycler.adapter = nearbyAdapter

        // Every emitted state switches between progress, error and list; the else branch covers
        // every state other than Loading and Success.
        BookingUtils.observeBookingHistory(this) { state ->
            when (state) {
                is QueryState.Loading -> {
                    binding.errorView.visibility = View.GONE
                    binding.progress.visibility = View.VISIBLE
                }
                is QueryState.Success -> {
                    binding.errorView.visibility = View.GONE
                    // Without past bookings, recommendations near the last known location are
                    // shown instead (FragmentReceiverLambda 7); progress stays up meanwhile.
                    if (state.result.isEmpty()) {
                        LocationUtils.getLastLocation(requireContext()) { FragmentReceiverLambda(this, 7).invoke(it) }
                    } else {
                        // A non-empty history replaces the nearby section.
                        binding.progress.visibility = View.GONE
                        binding.nearbyTitleText.visibility = View.GONE
                        binding.nearbyRecycler.visibility = View.GONE
                        binding.historyTitleText.visibility = View.VISIBLE
                        binding.historyRecycler.visibility = View.VISIBLE
                        historyAdapter.submitList(state.result)
                    }
                }
                else -> {
                    binding.errorView.visibility = View.VISIBLE
                    binding.progress.visibility = View.GONE
                }
            }

            // Runs after every state, so nearbyResponse is loaded into the adapter the first time
            // it is found set, and only that once.
            if (!initialized && ::nearbyResponse.isInitialized) {
                initialized = true
                nearbyAdapter.setData(nearbyResponse.currency, nearbyResponse.results)
            }
        }
        BookingUtils.fetchBookingHistory(this)
    }

    /**
     * Reads startTime as already changed by the caller. When the end is not after the new start,
     * it is moved to 120 after it: a start moved to 17:00 with an end of 16:30 gives 19:00. The
     * duration is in minutes, e.g. 17:00 to 19:00 is 7,200,000 ms, /1000/60 = 120.
     */
    private fun setStartTime() {
        binding.startItem.text = dateFormat.format(startTime.time)
        if (!startTime.before(endTime)) {
            endTime = startTime.newInstance(120)
            binding.endItem.text = dateFormat.format(endTime.time)
        }

        // Results shown were for the old times, so the list is emptied and the view event can fire
        // again.
        nearbyAdapter.setData(null, emptyList())
        TrackHelper.bookingSearchNearbyView(false)
        nearbyViewTracked = false

        ParkingMapFiltersUtils.update(
            requireActivity(),
            from = startTime,
            duration = ((endTime.timeInMillis - startTime.timeInMillis) / 1000 / 60).toInt()
        )
    }

    /**
     * Unlike setStartTime, this does not compare the end with the start.
     */
    private fun setEndTime() {
        binding.endItem.text = dateFormat.format(endTime.time)

        nearbyAdapter.setData(null, emptyList())
        TrackHelper.bookingSearchNearbyView(false)
        nearbyViewTracked = false

        // The stored start is set to the shown start, so the duration is measured from it.
        ParkingMapFiltersUtils.update(
            requireActivity(),
            from = startTime,
            duration = ((endTime.timeInMillis - startTime.timeInMillis) / 1000 / 60).toInt()
        )
    }

    /**
     * Switches between two sets of views: with no booking, only the search form is shown; with
     * one, only the booking block is.
     */
    fun updateUpcomingBooking(booking: BookingPayment?) {
        if (booking == null) {
            binding.upcomingBookingTitleText.isVisible = false
            binding.upcomingBookingGarageText.isVisible = false
            binding.upcomingBookingDatesText.isVisible = false
            binding.upcomingBookingConfirmationText.isVisible = false
            binding.upcomingBookingActionsLayout.isVisible = false

            binding.newBookingTitleText.isVisible = true
            binding.placeItem.isVisible = true
            binding.startItem.isVisible = true
            binding.endItem.isVisible = true
            binding.searchButton.isVisible = true
            return
        }

        binding.newBookingTitleText.isVisible = false
        binding.placeItem.isVisible = false
        binding.startItem.isVisible = false
        binding.endItem.isVisible = false
        binding.searchButton.isVisible = false

        binding.upcomingBookingTitleText.isVisible = true
        // A booking whose start has already passed is titled as active, otherwise as upcoming.
        binding.upcomingBookingTitleText.setText(
            if (booking.startTime.before(Calendar.getInstance())) R.string.booking_search_active_title
            else R.string.booking_search_upcoming_title
        )
        binding.upcomingBookingGarageText.isVisible = true
        binding.upcomingBookingGarageText.text = booking.spotName
        binding.upcomingBookingDatesText.isVisible = true
        binding.upcomingBookingDatesText.text = FormatUtils.interval(
            requireContext(),
            booking.startTime,
            booking.endTime
        )
        binding.upcomingBookingConfirmationText.isVisible = true
        binding.upcomingBookingConfirmationText.text =
            getString(R.string.booking_search_upcoming_confirmation_id, booking.reservationId)
        binding.upcomingBookingActionsLayout.isVisible = true
        binding.upcomingBookingCancelButton.isEnabled = true
        // Cancel is offered only for a cancelable booking whose start is still in the future; at
        // the exact start time before() is false and the button is hidden.
        binding.upcomingBookingCancelButton.isVisible =
            booking.cancelable && Calendar.getInstance().before(booking.startTime)

        val instructions = booking.instructions
        // The pass button appears only when the instructions start with "http", and opens them as
        // a URL.
        if (instructions != null && instructions.startsWith("http")) {
            binding.upcomingBookingPassButton.isVisible = true
            binding.upcomingBookingPassButton.setOnClickListener {
                NavigationUtils.openURL(requireActivity(), instructions)
            }
        } else {
            binding.upcomingBookingPassButton.isVisible = false
        }
    }

    override fun onRecommendationClicked(recommendation: ParkingRecommendation) {
        onRecommendationSelected(recommendation)
    }

    /**
     * Passes the recommendation's position in nearbyResponse.results, which indexOf gives as -1
     * when it is not in that list. Throws if nearbyPlace or nearbyResponse has not been assigned
     * yet.
     */
    override fun onRecommendationSelected(recommendation: ParkingRecommendation) {
        NavigationUtils.openBookingResultsPage(
            requireActivity(),
            nearbyPlace,
            startTime,
            endTime,
            nearbyResponse,
            nearbyResponse.results.indexOf(recommendation),
            searchRadius,
            searchLimit
        )

        TrackHelper.bookingSearchNearbyResultClicked(false, recommendation)
    }

    override fun onSeeAllClicked() {
    }

    /**
     * Stored in the companion object, so every instance of this class shares it.
     */
    override fun onPlaceSelected(place: Place) {
        selectedPlace = place
        binding.placeItem.text = place.address
    }

    override fun onCardClicked(recommendation: ParkingRecommendation) {
        // A card tap opens the upsell page rather than the results, and is tracked with the
        // current request source and the label "Card".
        NavigationUtils.openUpsellPage(requireActivity(), "Recommendations")
        TrackHelper.searchParkingRecommendationClicked(
            recommendation,
            ParkingRecommendationsUtils.requestSource,
            "Card"
        )
    }

    override fun onPictureClicked(
        view: View,
        recommendation: ParkingRecommendation,
        selectedPicture: SpotPicture
    ) {
        // The gallery opens from the centre of the tapped view in screen coordinates: a view at
        // (100, 400) sized 200 by 150 gives Point(200, 475). The index is -1 if the picture is not
        // in the list.
        val location = IntArray(2)
        view.getLocationOnScreen(location)
        NavigationUtils.openGallery(
            requireActivity(),
            recommendation.pictures.orEmpty(),
            Point(location[0] + view.width / 2, location[1] + view.height / 2),
            recommendation.pictures.orEmpty().indexOf(selectedPicture)
        )
    }

    override fun onRecommendationDismissed(recommendation: ParkingRecommendation) {
    }

    companion object {
        /**
         * A companion property lives for the whole process, not for one fragment or view.
         */
        var selectedPlace: Place? = null
    }
}
