package unnamed

import com.mapbox.api.geocoding.v5.MapboxGeocoding
import com.mapbox.api.geocoding.v5.models.GeocodingResponse
import com.mapbox.maps.CameraState
import com.welsaza.android.model.business.Place
import com.welsaza.android.ui.preference.PlacePreferenceFragment
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Receives the address under the map center that PlacePreferenceFragment looks up when the camera
 * stops (SwitchObserver case 13). Only the latest lookup, the one still held in locationHelper,
 * updates the place; the address text falls back to noAddress when nothing is found.
 */
class ReverseCallback(
    @JvmField val fragment: PlacePreferenceFragment,
    @JvmField val request: MapboxGeocoding,
    @JvmField val noAddress: String,
    @JvmField val cameraState: CameraState
) : Callback<GeocodingResponse> {

    override fun onResponse(call: Call<GeocodingResponse>, response: Response<GeocodingResponse>) {
        if (fragment.locationHelper !== request || !fragment.isAdded) return
        fragment.locationHelper = null
        val address = response.body()?.features()?.firstOrNull()?.placeName() ?: noAddress
        val center = cameraState.center
        fragment.place = Place(fragment.place.name, address, center.longitude(), center.latitude())
        fragment.binding.placeSearchText.setText(address)
    }

    override fun onFailure(call: Call<GeocodingResponse>, t: Throwable) {
        if (fragment.locationHelper !== request || !fragment.isAdded) return
        fragment.locationHelper = null
        fragment.binding.placeSearchText.setText(noAddress)
    }
}
