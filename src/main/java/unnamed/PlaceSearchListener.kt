package unnamed

import com.welsaza.android.model.business.Place

/** Receives the place picked on the place search screen. */
interface PlaceSearchListener {
    fun onPlaceSearchResult(place: Place)
}
