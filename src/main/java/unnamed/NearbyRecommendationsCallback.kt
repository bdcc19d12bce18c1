package unnamed

import android.view.View
import com.welsaza.android.model.ws.ParkingRecommendations
import com.welsaza.android.ui.BookingSearchFragment
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Receives the recommendations near the last known location that BookingSearchFragment asks for
 * when there is no booking history (FragmentReceiverLambda 7). Recommendations replace the loading
 * view; without any, or when the request fails, the (empty) history is shown instead.
 */
class NearbyRecommendationsCallback(
    @JvmField val fragment: BookingSearchFragment,
    @JvmField val kind: Int
) : Callback<ParkingRecommendations> {

    override fun onResponse(call: Call<ParkingRecommendations>, response: Response<ParkingRecommendations>) {
        // Views are touched only while the fragment is attached and its state not saved.
        if (!fragment.isAdded || fragment.isStateSaved) return
        val recommendations = response.body()
        if (!response.isSuccessful || recommendations == null) {
            showHistory()
            return
        }
        fragment.nearbyResponse = recommendations
        fragment.nearbyAdapter.setData(recommendations.currency, recommendations.results)
        if (recommendations.results.isEmpty()) {
            showHistory()
        } else {
            fragment.binding.progress.visibility = View.GONE
            fragment.binding.nearbyTitleText.visibility = View.VISIBLE
            fragment.binding.nearbyRecycler.visibility = View.VISIBLE
        }
    }

    override fun onFailure(call: Call<ParkingRecommendations>, t: Throwable) {
        if (!fragment.isAdded || fragment.isStateSaved) return
        showHistory()
    }

    private fun showHistory() {
        fragment.binding.progress.visibility = View.GONE
        fragment.binding.historyTitleText.visibility = View.VISIBLE
        fragment.binding.historyRecycler.visibility = View.VISIBLE
    }
}
