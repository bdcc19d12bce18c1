package unnamed

import com.welsaza.android.model.business.Place

/**
 * Told when the user picks a place, from the place search (a PlaceSearchListener: MainActivity
 * hands the search result to the top fragment that listens) or from a parent screen that
 * forwards it.
 */
interface PlaceSelectionListener : PlaceSearchListener {
    fun onPlaceSelected(place: Place)

    override fun onPlaceSearchResult(place: Place) = onPlaceSelected(place)
}
