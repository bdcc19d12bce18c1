/*
 * Lets the user set a venue, browse its events and choose a parking start and end; the times are
 * taken from the shared parking map filters and rounded to half-hour marks. The venue comes first
 * from the fragment arguments and can later be replaced by a result posted under
 * KEY_VENUE_SEARCH_REQUEST, both through venueData, which the view observes to show the venue name
 * and its events. Tapping an event moves the start to the event's start through setStartTime, and
 * each time change is written back with ParkingMapFiltersUtils.update.
 */
package com.welsaza.android.ui

import android.os.Bundle
import android.text.format.DateUtils
import android.view.MotionEvent
import android.view.View
import androidx.core.os.BundleCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import com.welsaza.android.R
import com.welsaza.android.model.business.Poi
import com.welsaza.android.util.ParkingMapFiltersUtils
import com.welsaza.android.util.extension.blockTouchBelow
import com.welsaza.android.util.extension.newInstance
import com.welsaza.android.util.viewBinding
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import unnamed.AppLambdaDispatcher
import unnamed.BookingVenueClickListener

import unnamed.EventsAdapter

import unnamed.FragmentBookingVenueBinding
import unnamed.SpacingItemDecoration

class BookingVenueFragment : Fragment(R.layout.fragment_booking_venue) {
    val binding by viewBinding<FragmentBookingVenueBinding>()
    private val eventsAdapter = EventsAdapter(::onEventClicked)
    /**
     * Held by the fragment, not the view, so a venue received as a result survives view
     * recreation; null means no venue yet.
     */
    val venueData = MutableLiveData<Poi?>(null)
    // Rounded down to the previous half hour
    var startTime =
        ParkingMapFiltersUtils.run {
            filters.safeFrom.apply {
                // Same rounding as the end below: 14:47 becomes 14:30.
                timeInMillis -= timeInMillis % (30 * DateUtils.MINUTE_IN_MILLIS)
            }
        }
        /**
         * Only setStartTime and setEndTime change the times, and they also refresh the labels and
         * the filters.
         */
        private set
    // Rounded up to the next half hour
    var endTime =
        ParkingMapFiltersUtils.run {
            filters.safeFrom.newInstance(filters.duration ?: 120).apply {
                val remainder = timeInMillis % (30 * DateUtils.MINUTE_IN_MILLIS)
                if (remainder > 0) {
                    timeInMillis += (30 * DateUtils.MINUTE_IN_MILLIS) - remainder
                }
            }
        }
        private set
    private val dateFormat by lazy { SimpleDateFormat("EEE, MMM d, hh:mm a", Locale.getDefault()) }
    var selectedYear = 0
    var selectedMonth = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Registered in onCreate on the activity's fragment manager and tied to this fragment's
        // lifecycle; the posted Bundle carries a Poi under EXTRA_VENUE, the same key used for the
        // argument.
        requireActivity().supportFragmentManager.setFragmentResultListener(
            KEY_VENUE_SEARCH_REQUEST,
            this
        ) { _, result ->
            venueData.value = BundleCompat.getParcelable(result, EXTRA_VENUE, Poi::class.java)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.blockTouchBelow(true)

        val doOnTouchingEdge = {
            requireActivity().currentFocus?.clearFocus()
        }

        binding.toolbar.setNavigationOnClickListener(BookingVenueClickListener(this, 0))
        // Keeps the raw position of the last touch in selectedYear/selectedMonth, the reveal
        // centre of the pages opened from this one.
        val touchCapture = AppLambdaDispatcher(this, 6)
        binding.venueItem.setOnTouchListener { v, event ->
            if (event.action == MotionEvent.ACTION_DOWN) doOnTouchingEdge()
            touchCapture.invoke(v, event)
            false
        }
        binding.venueItem.setOnClickListener(BookingVenueClickListener(this, 1))
        binding.startItem.setOnClickListener(BookingVenueClickListener(this, 2))
        binding.endItem.setOnClickListener(BookingVenueClickListener(this, 3))
        binding.startItem.text = dateFormat.format(startTime.time)
        binding.endItem.text = dateFormat.format(endTime.time)
        binding.searchButton.setOnTouchListener { v, event ->
            if (event.action == MotionEvent.ACTION_DOWN) doOnTouchingEdge()
            touchCapture.invoke(v, event)
            false
        }
        binding.searchButton.setOnClickListener(BookingVenueClickListener(this, 4))

        binding.eventsRecycler.setHasFixedSize(false)
        binding.eventsRecycler.isNestedScrollingEnabled = false
        binding.eventsRecycler.addItemDecoration(SpacingItemDecoration(
            resources.getDimensionPixelOffset(R.dimen.spacing_large),
            resources.getDimensionPixelOffset(R.dimen.spacing_small)
        ))
        binding.eventsRecycler.adapter = eventsAdapter

        // A missing venue argument throws IllegalStateException. The argument only seeds venueData
        // while it is empty, so a venue already received as a result is kept when the view is
        // rebuilt.
        val venue = requireArguments().getParcelable<Poi?>(EXTRA_VENUE)
        if (venue != null) {
            if (venueData.value == null) venueData.value = venue
        } else {
            error("missing venue")
        }
        // Observed with the view's lifecycle, so the observer goes away with the view; null values
        // are skipped.
        venueData.observe(viewLifecycleOwner) {
            if (it == null) {
                return@observe
            }

            binding.venueItem.text = it.name
            // The events list is shown only once a venue has arrived.
            binding.eventsRecycler.isVisible = true
            eventsAdapter.submitList(it.events)
        }
    }

    /**
     * When the new start is not before the end, the end moves to 120 after it: a start of 18:00
     * with an end of 17:30 gives 20:00. The filter start is the calendar just stored as startTime.
     */
    fun setStartTime(calendar: Calendar) {
        startTime = calendar
        binding.startItem.text = dateFormat.format(startTime.time)
        if (!startTime.before(endTime)) {
            endTime = startTime.newInstance(120)
            binding.endItem.text = dateFormat.format(endTime.time)
        }

        ParkingMapFiltersUtils.update(
            requireActivity(),
            from = calendar,
            duration = ((endTime.timeInMillis - startTime.timeInMillis) / 1000 / 60).toInt()
        )
    }

    /**
     * The duration is measured from the current start in minutes, and the start is not checked
     * against the new end here.
     */
    fun setEndTime(calendar: Calendar) {
        endTime = calendar
        binding.endItem.text = dateFormat.format(endTime.time)

        ParkingMapFiltersUtils.update(
            requireActivity(),
            from = startTime,
            duration = ((endTime.timeInMillis - startTime.timeInMillis) / 1000 / 60).toInt()
        )
    }

    /** Parking for an event starts when the event does. */
    private fun onEventClicked(event: Poi.Event) {
        // If the event starts at or after the current end, setStartTime moves the end as well.
        setStartTime(event.startDate)
    }

    companion object {
        /**
         * Used both as the argument key and as the key inside the result Bundle.
         */
        const val EXTRA_VENUE = "BookingVenueFragment.EXTRA_VENUE"
        const val KEY_VENUE_SEARCH_REQUEST = "BookingVenueFragment.KEY_VENUE_SEARCH_REQUEST"
    }
}
