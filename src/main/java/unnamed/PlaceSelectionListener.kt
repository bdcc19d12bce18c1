package unnamed

import com.welsaza.android.model.business.Place

/**
 * Told when the user picks a place (from the place search or a parent screen that forwards it).
 */
interface PlaceSelectionListener {
    fun onPlaceSelected(place: Place)
}
