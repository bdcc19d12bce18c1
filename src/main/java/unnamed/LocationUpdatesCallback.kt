package unnamed

import android.location.Location
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationAvailability
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationResult

/**
 * Location updates of a bounded request: each fix goes to onLocation; when locations become
 * unavailable, the updates are removed and onUnavailable runs.
 */
class LocationUpdatesCallback(
    private val client: FusedLocationProviderClient,
    private val onLocation: (Location) -> Unit,
    private val onUnavailable: () -> Unit
) : LocationCallback() {
    override fun onLocationResult(result: LocationResult) {
        result.lastLocation?.let(onLocation)
    }

    override fun onLocationAvailability(availability: LocationAvailability) {
        if (!availability.isLocationAvailable) {
            client.removeLocationUpdates(this)
            onUnavailable()
        }
    }
}
