/*
 * Handles the reply to a spot info request made from a parking search screen. Both callbacks first
 * clear the screen's loadingSpotInfo flag. They then act only if the screen is still added. A
 * successful reply opens directions to the spot's entrance or center, and a failed call or an
 * unsuccessful HTTP status shows the same error_spot_info toast.
 */
package unnamed

import android.widget.Toast
import com.welsaza.android.R
import com.welsaza.android.model.business.SpotInfo
import com.welsaza.android.ui.AirportParkingSearchFragment
import com.welsaza.android.ui.BookingSearchFragment
import com.welsaza.android.util.NavigationUtils
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Kind 4 gives directions from AirportParkingSearchFragment, any other kind gives directions from
 * BookingSearchFragment.
 */
class SpotInfoResponseCallback<T>(@JvmField val payload: Any?, @JvmField val kind: Int) : Callback<T> {

    /**
     * The flag is cleared before the isAdded check, so it is reset even when the fragment has
     * already left its activity and no toast can be shown.
     */
    override fun onFailure(serverCall: Call<T>, t: Throwable) {
        when (kind) {
            4 -> {
                val fragment = payload as AirportParkingSearchFragment
                fragment.loadingSpotInfo = false
                if (fragment.isAdded) {
                    Toast.makeText(fragment.requireContext(), R.string.error_spot_info, Toast.LENGTH_SHORT).show()
                }
            }
            else -> {
                // Same steps as kind 4, for the booking search screen.
                val fragment = payload as BookingSearchFragment
                fragment.loadingSpotInfo = false
                if (fragment.isAdded) {
                    Toast.makeText(fragment.requireContext(), R.string.error_spot_info, Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    override fun onResponse(serverCall: Call<T>, response: Response<T>?) {
        when (kind) {
            4 -> {
                val fragment = payload as AirportParkingSearchFragment
                fragment.loadingSpotInfo = false
                if (fragment.isAdded) {
                    // isSuccessful is true only for HTTP codes 200 to 299. Retrofit delivers other
                    // codes, such as 404 or 500, here rather than to onFailure, so the else branch
                    // shows the same toast.
                    if (response!!.raw().isSuccessful) {
                        val context = fragment.requireContext()
                        // The body is cast to SpotInfo whatever T is. entranceOrCenter of its
                        // status is the point handed to the directions call.
                        val spot = response.body() as SpotInfo
                        NavigationUtils.startDirections(context, spot.status.entranceOrCenter)
                    } else {
                        Toast.makeText(fragment.requireContext(), R.string.error_spot_info, Toast.LENGTH_SHORT).show()
                    }
                }
            }
            else -> {
                // Same steps as kind 4, with the booking search screen as the payload.
                val fragment = payload as BookingSearchFragment
                fragment.loadingSpotInfo = false
                if (fragment.isAdded) {
                    if (response!!.raw().isSuccessful) {
                        val context = fragment.requireContext()
                        val spot = response.body() as SpotInfo
                        NavigationUtils.startDirections(context, spot.status.entranceOrCenter)
                    } else {
                        Toast.makeText(fragment.requireContext(), R.string.error_spot_info, Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }
    }
}
