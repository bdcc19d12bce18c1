package unnamed

import com.welsaza.android.cache.UserCache
import com.welsaza.android.model.ws.ParkResponse
import com.welsaza.android.ui.LoginActivity
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * After login (kind 1): keeps the user's current park, then opens the main screen. A failed load
 * still opens it, without a park.
 */
class ParkResponseCallback(val activity: LoginActivity, val kind: Int) : Callback<ParkResponse> {
    override fun onResponse(call: Call<ParkResponse>, response: Response<ParkResponse>) {
        if (response.isSuccessful) {
            UserCache.activePark = response.body()?.park
        }
        activity.navigateToMain()
    }

    override fun onFailure(call: Call<ParkResponse>, t: Throwable) {
        activity.navigateToMain()
    }
}
