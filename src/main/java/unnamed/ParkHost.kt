package unnamed

import com.welsaza.android.model.business.Park

/**
 * The screen told about the user's park from the map sheets (MapFragment).
 */
interface ParkHost {
    /** A new park was created (from the spot sheet or by saving the car location). */
    fun onParked(park: Park)

    /** The user asked to move the parked car's location on the map. */
    fun onEditParkLocation()
}
