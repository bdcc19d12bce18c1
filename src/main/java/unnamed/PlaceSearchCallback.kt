/*
 * Handles selections and results on the place search screen, with caseId picking the branch and
 * the captured fragment as the single object every branch writes to. Suggestion clicks log a
 * tracking label, store the chosen object in place and select a Place built from it. Calendar
 * events instead geocode their address, and the result arrives later through GeocodingCallback.
 * One branch replaces the result list and refreshes its display, and the fallback sets biasPoint
 * from a location or from the fragment's arguments.
 */
package unnamed

import com.mapbox.common.location.Location
import com.mapbox.geojson.Point
import com.welsaza.android.R
import com.welsaza.android.model.business.Park
import com.welsaza.android.model.business.Place
import com.welsaza.android.model.business.Poi
import com.welsaza.android.model.business.UserEvent
import com.welsaza.android.tracking.TrackHelper
import com.welsaza.android.ui.PlaceSearchFragment
import kotlin.jvm.functions.Function1

// Place search callbacks; caseId selects which suggestion or result type is handled.
class PlaceSearchCallback(
  val searchFragment: PlaceSearchFragment,
  val caseId: Int
) : Function1<Any?, Any?> {
  override fun invoke(p1: Any?): Any? {
val this_ = searchFragment
when (caseId) {
    0 -> {
        val poiData = p1 as Place
        this_.selectPlace(poiData)
        // Segment places are selected but neither tracked nor stored as the place.
        if (!poiData.isSegment()) {
            TrackHelper.searchSuggestionClicked("History")
            this_.place = poiData
        }
        return Unit
    }
    1 -> {
        val it = p1 as List<*>
        val `$this$apply` = this_.searchResults
        // The list is changed in place, then filtered by the current search text and scrolled to
        // the top. resultsLoaded is set before updateResultsVisibility so the visibility update
        // sees the loaded state.
        `$this$apply`.clear()
        `$this$apply`.addAll(it)
        val editable = this_.requireBinding().searchEditText.text
        this_.filterResults(editable)
        this_.requireBinding().resultLayout.scrollTo(0, 0)
        this_.resultsLoaded = true
        this_.updateResultsVisibility()
        return Unit
    }
    2 -> {
        val savedSearch = p1 as Park
        TrackHelper.searchSuggestionClicked("Previous Parking Location")
        this_.place = savedSearch
        this_.selectPlace(Place.fromPark(savedSearch))
        return Unit
    }
    3 -> {
        val calendarEvent = p1 as UserEvent
        TrackHelper.searchSuggestionClicked("Calendar Event")
        this_.place = calendarEvent
        // Any earlier geocoding request is cancelled before a new one replaces it.
        val activeSearch = this_.geocoding
        if (activeSearch != null) {
            activeSearch.call().cancel()
        }
        val baseBuilder = GeocodingRequests.builder()
        val token = this_.getString(R.string.mapbox_access_token)
        // A missing access token makes NullChecks.fail run instead of a request.
        if (token != null) {
            baseBuilder.accessToken = token
            baseBuilder.query = calendarEvent.address
            val request = baseBuilder.build()
            // Stored so the next event or search can cancel it.
            this_.geocoding = request
            request.call().enqueue(GeocodingCallback(this_, 1))
            return Unit
        } else {
            NullChecks.fail("Null accessToken")
        }
        return null
    }
    4 -> {
        val selectedPoi = p1 as Poi
        TrackHelper.searchSuggestionClicked("Query")
        this_.place = selectedPoi
        this_.selectPlace(selectedPoi.toPlace("venue"))
        return Unit
    }
    else -> {
        val location = p1 as Location?
        val biasLng = this_.requireArguments().getDouble("com.welsaza.android.ui.PlaceSearchFragment.EXTRA_BIAS_LNG")
        val biasLat = this_.requireArguments().getDouble("com.welsaza.android.ui.PlaceSearchFragment.EXTRA_BIAS_LAT")
        // the current location wins; otherwise the bias from the arguments is used when both values are set
        this_.biasPoint = if (location != null) {
            Point.fromLngLat(location.longitude, location.latitude)
        } else if (biasLng == 0.0 || biasLat == 0.0) {
            null
        } else {
            Point.fromLngLat(biasLng, biasLat)
        }
        return Unit
    }
}
  }
}
