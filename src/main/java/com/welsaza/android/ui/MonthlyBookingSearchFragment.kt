/*
 * Lets the user choose a place, fetch monthly parking recommendations near it, and browse those
 * results alongside their past monthly bookings. The chosen place is kept in the companion object,
 * so it outlives this fragment instance. Choosing a place clicks the search button in code, and
 * that click posts the request, fills the nearby list and opens the results page at the first
 * entry. Later taps on a recommendation read the place and response stored from that reply, so
 * they need a successful search first. Booking history is observed through MonthlyBookingUtils and
 * fetched once the view exists, and the error view retries the fetch.
 */
package com.welsaza.android.ui

import android.graphics.Point
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.welsaza.android.R
import unnamed.FragmentMonthlyBookingSearchBinding
import com.welsaza.android.model.business.ParkingRecommendation
import com.welsaza.android.model.business.Place
import com.welsaza.android.model.business.SpotPicture
import com.welsaza.android.model.ws.ParkingRecommendations
import com.welsaza.android.tracking.TrackHelper
import com.welsaza.android.util.MonthlyBookingUtils
import com.welsaza.android.util.NavigationUtils
import com.welsaza.android.util.ParkingRecommendationsUtils
import com.welsaza.android.util.viewBinding
import unnamed.MonthlyBookingListener
import com.welsaza.android.model.ws.BookingRecommendationsRequest
import com.welsaza.android.model.ws.QueryState
import com.welsaza.android.model.ws.maybeResult
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import unnamed.AppCallbackHandler
import unnamed.AppLambdaDispatcher
import unnamed.PaymentAdapter
import unnamed.RESTData

import unnamed.RecommendationAdapter
import unnamed.RecommendationBinder

class MonthlyBookingSearchFragment : Fragment(R.layout.fragment_monthly_booking_search), RecommendationBinder, MonthlyBookingListener {
  companion object {
    /**
     * Lives in the companion object, so it persists across fragment instances for as long as the
     * process runs, and onViewCreated restores it into the place field.
     */
    private var savedPlace: Place? = null
  }

  val binding by viewBinding<FragmentMonthlyBookingSearchBinding>()

  // A past monthly booking opens its details (AppCallbackHandler 23).
  val historyAdapter = PaymentAdapter { AppCallbackHandler(this, 23).invoke(it) }
  /**
   * Takes this fragment as its RecommendationBinder, so selections, card taps and picture taps
   * come back to the overrides at the end of this class.
   */
  val nearbyAdapter = RecommendationAdapter(this)

  var stayDuration = 0
  var spotCount = 0
  lateinit var nearbyPlace: Place
  lateinit var nearbyResponse: ParkingRecommendations
  /**
   * Ensures bookingSearchNearbyView is reported once per fragment instance, whether the list first
   * shows in a response or on resume.
   */
  var nearbyViewTracked = false

  override fun onPlaceSelected(place: Place) {
    savedPlace = place

    binding.placeItem.text = place.address

    // Runs the search button's click listener, so picking a place starts the search at once, and
    // requestSource ends up as "Button" rather than "Place".
    binding.searchButton.performClick()
  }

  override fun onPlaceCleared() {}

  override fun onResume() {
    super.onResume()

    // Reports the nearby view here only if an earlier response already filled the list and no
    // report has been made yet.
    if (nearbyAdapter.items.isNotEmpty() && !nearbyViewTracked) {
      TrackHelper.bookingSearchNearbyView(true)

      nearbyViewTracked = true
    }
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    // Shared by the touch listeners of the place field and the search button
    val clearFocusOnTouch = { requireView().clearFocus() }
    // Keeps the raw position of the last touch in spotCount/stayDuration, the reveal centre of
    // the pages opened from this one.
    val touchCapture = AppLambdaDispatcher(this, 19)

    binding.placeItem.setOnTouchListener { v, event ->
      clearFocusOnTouch()
      touchCapture.invoke(v, event)

      // Returning false leaves the touch unconsumed, so the click listener still fires.
      false
    }
    binding.placeItem.setOnClickListener {
      ParkingRecommendationsUtils.requestSource = "Place"

      NavigationUtils.openPlaceSearchPage(this, spotCount, stayDuration)
    }
    binding.placeItem.text = savedPlace?.address

    binding.searchButton.setOnTouchListener { v, event ->
      clearFocusOnTouch()
      touchCapture.invoke(v, event)

      false
    }

    binding.searchButton.setOnClickListener {
      ParkingRecommendationsUtils.requestSource = "Button"

      // Without a chosen place the search marks the place field instead.
      val place = savedPlace
      if (place == null) {
        binding.placeItem.error = getString(R.string.booking_search_place_error_missing)
        return@setOnClickListener
      }

      // Monthly recommendations near the chosen place fill the nearby list, and the results page
      // opens on the first one.
      RESTData.regulationsApi.getBookingRecommendations(BookingRecommendationsRequest.new(place, true))
        .enqueue(object : Callback<ParkingRecommendations> {
          override fun onResponse(call: Call<ParkingRecommendations>, response: Response<ParkingRecommendations>) {
            // A reply that arrives after the fragment is detached or its state is saved is
            // dropped, and so is an unsuccessful reply; the user sees nothing in those cases.
            if (!isAdded || isStateSaved || !response.isSuccessful) {
              return
            }
            val r = response.body()!!

            // These are set only here, and openMonthlyBookingResults reads both, so they must be
            // filled before any recommendation can be selected.
            nearbyPlace = place

            nearbyResponse = r

            nearbyAdapter.setData(r.currency, r.results)

            // The empty view and the nearby list are shown one at a time, depending on whether the
            // adapter kept any items.
            if (nearbyAdapter.items.isEmpty()) {
              binding.emptyView.visibility = View.VISIBLE

              binding.nearbyRecycler.visibility = View.GONE
            } else {
              binding.emptyView.visibility = View.GONE

              binding.nearbyRecycler.visibility = View.VISIBLE

              TrackHelper.bookingSearchNearbyView(true)

              nearbyViewTracked = true
            }

            if (nearbyAdapter.items.isNotEmpty()) {
              // Index 0 opens the results page on the first result. Without results it stays shut,
              // so the empty view is seen.
              NavigationUtils.openMonthlyBookingResultsPage(requireActivity(), place, r, 0, spotCount, stayDuration)

              TrackHelper.bookingSearchNearbyResultClicked(true, r.results[0])
            }
          }

          override fun onFailure(call: Call<ParkingRecommendations>, t: Throwable) = Unit
        })
    }

    binding.errorView.setOnClickListener {
      binding.historyProgressBar.visibility = View.VISIBLE

      binding.errorView.visibility = View.GONE

      MonthlyBookingUtils.fetchBookingHistory(this)
    }

    // Fixed size is off because the item counts change with each load, and nested scrolling is off
    // on both lists.
    binding.historyRecycler.setHasFixedSize(false)
    binding.historyRecycler.isNestedScrollingEnabled = false
    binding.historyRecycler.adapter = historyAdapter

    binding.nearbyRecycler.setHasFixedSize(false)
    binding.nearbyRecycler.isNestedScrollingEnabled = false
    binding.nearbyRecycler.adapter = nearbyAdapter

    MonthlyBookingUtils.observeBookingHistory(this, { state ->
      // Loading keeps the spinner; the outcome below settles it.
      if (state == null || state is QueryState.Loading) {
        return@observeBookingHistory
      }
      val history = state.maybeResult()

      if (history == null) {
        // A failed request shows the retryable error view.
        binding.errorView.visibility = View.VISIBLE
      } else if (history.isEmpty()) {
        // No past monthly bookings: the empty view is shown.
        binding.emptyHistoryView.visibility = View.VISIBLE
      } else {
        historyAdapter.setHistory(history)

        binding.emptyHistoryView.visibility = View.GONE

        binding.historyRecycler.visibility = View.VISIBLE
      }

      // Reached for every state that is not loading, so the spinner shown by a retry click is
      // hidden once any outcome arrives.
      binding.historyProgressBar.visibility = View.GONE
    })

    // Fetched after the observer is registered so that the first state reaches it; the error view
    // repeats this call for retries.
    MonthlyBookingUtils.fetchBookingHistory(this)
  }

  override fun onRecommendationSelected(recommendation: ParkingRecommendation) {
    openMonthlyBookingResults(recommendation)
  }

  override fun onRecommendationClicked(recommendation: ParkingRecommendation) {
    NavigationUtils.openUpsellPage(requireActivity(), "Recommendations")

    TrackHelper.searchParkingRecommendationClicked(recommendation, ParkingRecommendationsUtils.requestSource, "Card")
  }

  override fun onRecommendationDismissed(recommendation: ParkingRecommendation) {}

  override fun onPictureClicked(view: View, recommendation: ParkingRecommendation, selectedPicture: SpotPicture) {
    // The gallery opens from the center of the tapped view
    val location = IntArray(2)
    view.getLocationOnScreen(location)

    // The point is the view's centre on screen: a 200×100 view at (40, 300) gives (140, 350). The
    // start position is the selected picture's index in the same list.
    NavigationUtils.openGallery(requireActivity(), recommendation.pictures.orEmpty(), Point(view.width / 2 + location[0], view.height / 2 + location[1]), startPosition = recommendation.pictures.orEmpty().indexOf(selectedPicture))
  }

  override fun openMonthlyBookingResults(recommendation: ParkingRecommendation) {
    // Needs nearbyPlace and nearbyResponse from a successful search; reading them before then
    // throws UninitializedPropertyAccessException. The index is found by equality in the stored
    // results, so the third result gives 2.
    NavigationUtils.openMonthlyBookingResultsPage(requireActivity(), nearbyPlace, nearbyResponse, nearbyResponse.results.indexOf(recommendation), spotCount, stayDuration)

    TrackHelper.bookingSearchNearbyResultClicked(true, recommendation)
  }
}
