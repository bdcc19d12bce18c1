/*
 * Retrofit callback for the spot info request from EventParkingSearchFragment; only kind 19 does
 * anything. Success and failure both clear the fragment's isLoadingSpotInfo flag. Then, if the
 * fragment is still attached, they start directions to the spot's entrance or centre, or show the
 * spot info error toast.
 */
package unnamed

import android.widget.Toast
import com.welsaza.android.R
import com.welsaza.android.model.business.SpotInfo
import com.welsaza.android.ui.EventParkingSearchFragment
import com.welsaza.android.util.NavigationUtils
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Kind 19 handles the spot info fetched for directions in EventParkingSearchFragment.
 */
class FragmentResponseCallback<T>(@JvmField var payload: Any?, @JvmField val kind: Int) : Callback<T> {

    override fun onResponse(call: Call<T>, response: Response<T>) {
        when (kind) {
            19 -> {
                val fragment = payload as EventParkingSearchFragment
                // This is cleared before the isAdded check, so the flag resets even when the
                // fragment has already been detached.
                fragment.isLoadingSpotInfo = false
                // requireContext throws when the fragment is not attached, so no toast or
                // directions run without this check.
                if (fragment.isAdded) {
                    if (response.raw().isSuccessful) {
                        NavigationUtils.startDirections(fragment.requireContext(),
                            (response.body() as SpotInfo).status.entranceOrCenter)
                    } else {
                        Toast.makeText(fragment.requireContext(), R.string.error_spot_info, Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }
    }

    override fun onFailure(call: Call<T>, e: Throwable) {
        when (kind) {
            19 -> {
                val fragment = payload as EventParkingSearchFragment
                fragment.isLoadingSpotInfo = false
                if (fragment.isAdded) {
                    Toast.makeText(fragment.requireContext(), R.string.error_spot_info, Toast.LENGTH_SHORT).show()
                }
            }
        }
    }
}
