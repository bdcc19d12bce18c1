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
import unnamed.PaymentAdapter
import unnamed.RecommendationAdapter
import unnamed.RecommendationBinder

class MonthlyBookingSearchFragment : Fragment(R.layout.fragment_monthly_booking_search), RecommendationBinder, MonthlyBookingListener {
  companion object {
    /**
     * Kept in the companion object, so the last chosen place outlives this fragment instance and
     * is shown again when a new view is created.
     */
    private var savedPlace: Place? = null
  }

  private val binding by viewBinding(FragmentMonthlyBookingSearchBinding::class.java)

  private val historyAdapter = PaymentAdapter { Unit }
  private val nearbyAdapter = RecommendationAdapter(this)

  private var stayDuration = 0
  private var spotCount = 0
  private lateinit var nearbyPlace: Place
  private lateinit var nearbyResponse: ParkingRecommendations
  private var nearbyViewTracked = false

  override fun onPlaceSelected(place: Place) {
    savedPlace = place

    binding.placeItem.text = place.address

    // Picking a place runs the search at once through the search button's own click listener.
    binding.searchButton.performClick()
  }

  override fun onPlaceCleared() {}

  override fun onResume() {
    super.onResume()

    // Sends the nearby-view event at most once per instance, for example when results were already
    // loaded before the fragment resumed.
    if (nearbyAdapter.items.isNotEmpty() && !nearbyViewTracked) {
      TrackHelper.bookingSearchNearbyView(true)

      nearbyViewTracked = true
    }
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    // Shared by the touch listeners of the place field and the search button
    val clearFocusOnTouch = { requireView().clearFocus() }

    binding.placeItem.setOnTouchListener { _, _ ->
      clearFocusOnTouch()

      // Returning false leaves the touch unconsumed, so the click listener below still fires.
      false
    }
    binding.placeItem.setOnClickListener {
      ParkingRecommendationsUtils.requestSource = "Place"

      ParkingRecommendationsUtils.openPlaceAutocomplete(this)
    }
    binding.placeItem.text = savedPlace?.address

    binding.searchButton.setOnTouchListener { _, _ ->
      clearFocusOnTouch()

      false
    }
    binding.searchButton.setOnClickListener {
      ParkingRecommendationsUtils.requestSource = "Button"

      searchAllRecommendations(this, binding, this, nearbyAdapter, { l, s ->
        nearbyPlace = l
        spotCount = s

        if (nearbyAdapter.items.isEmpty()) {
          binding.emptyView.visibility = View.VISIBLE

          binding.nearbyRecycler.visibility = View.GONE
        } else {
          binding.emptyView.visibility = View.GONE

          binding.nearbyRecycler.visibility = View.VISIBLE

          // The flag keeps onResume from sending this event a second time.
          TrackHelper.bookingSearchNearbyView(true)

          nearbyViewTracked = true
        }
      }, { l, r, s ->
        nearbyPlace = l

        nearbyResponse = r

        stayDuration = r.targetNumberOfMonths

        spotCount = s

        // Index 0 opens the results page on the first result.
        NavigationUtils.openMonthlyBookingResultsPage(requireActivity(), l, r, 0, spotCount, stayDuration)

        if (nearbyAdapter.items.isNotEmpty()) {
          // This is guarded by the nearby list having items, not by r.results itself.
          TrackHelper.bookingSearchNearbyResultClicked(true, r.results[0])
        }
      }, {

      })
    }

    binding.errorView.setOnClickListener {
      // Retrying shows the spinner and hides the error, and the history observer below then
      // settles both views.
      binding.historyProgressBar.visibility = View.VISIBLE

      binding.errorView.visibility = View.GONE

      MonthlyBookingUtils.fetchBookingHistory(this)
    }

    binding.historyRecycler.setHasFixedSize(false)
    binding.historyRecycler.isNestedScrollingEnabled = false
    binding.historyRecycler.adapter = historyAdapter

    binding.nearbyRecycler.setHasFixedSize(false)
    binding.nearbyRecycler.isNestedScrollingEnabled = false
    binding.nearbyRecycler.adapter = nearbyAdapter

    MonthlyBookingUtils.observeBookingHistory(this, { result ->
      val history = MonthlyBookingUtils.bookingHistoryLiveData.value

      if (history == null) {
        // A 404 means there is no history, so the empty view is shown. Any other failure,
        // including a null result, shows the retryable error view.
        if (result?.errorStatusCode != 404) {
          binding.errorView.visibility = View.VISIBLE
        } else {
          binding.emptyHistoryView.visibility = View.VISIBLE
        }
      } else {
        historyAdapter.setHistory(history)

        binding.emptyHistoryView.visibility = View.GONE

        binding.historyRecycler.visibility = View.VISIBLE
      }

      binding.historyProgressBar.visibility = View.GONE
    })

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

    // The centre is in screen coordinates. A view 200 px wide at x = 40 gives x = 140. indexOf
    // gives -1 when the picture is not in the list.
    NavigationUtils.openGallery(requireActivity(), recommendation.pictures, Point(view.width / 2 + location[0], view.height / 2 + location[1]), wantedPosition = recommendation.pictures.indexOf(selectedPicture))
  }

  override fun openMonthlyBookingResults(recommendation: ParkingRecommendation) {
    // nearbyResponse is set only by the results callback of a search, so calling this before that
    // callback throws. indexOf gives -1 for an unknown recommendation.
    NavigationUtils.openMonthlyBookingResultsPage(requireActivity(), nearbyPlace, nearbyResponse, nearbyResponse.results.indexOf(recommendation), spotCount, stayDuration)

    TrackHelper.bookingSearchNearbyResultClicked(true, recommendation)
  }
}
