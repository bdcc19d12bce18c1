/*
 * Handles the result of a Retrofit call that registers or unregisters open spot alerts for a set
 * of places. It logs success or failure, records a tracking event for a successful registration,
 * and then releases the service's job.
 */
package unnamed

import retrofit2.Call
import retrofit2.Callback
import com.welsaza.android.service.OpenSpotAlertRegistrationService
import com.welsaza.android.tracking.TrackHelper
import okhttp3.Response

/**
 * Mode 0 means registering, and any other value means unregistering. Only the log text and
 * tracking depend on it. Every outcome calls finishJob exactly once.
 */
class OpenSpotAlertCallback(
    val places: Set<String>,
    val service: OpenSpotAlertRegistrationService,
    val mode: Int
) : Callback<Unit> {

    /**
     * Exceptions raised while making the call or reading its response arrive here instead of in
     * onResponse, and the throwable is logged with its message.
     */
    override fun onFailure(call: Call<Unit>, thr: Throwable) {
        if (mode != 0) {
            LogDispatcher.e("OpenSpotAlertRegistrationService", "Error unregistering from open spot alerts: " + thr.message, thr)
        } else {
            LogDispatcher.e("OpenSpotAlertRegistrationService", "Error registering to open spot alerts: " + thr.message, thr)
        }
        OpenSpotAlertRegistrationService.finishJob(service)
    }

    override fun onResponse(call: Call<Unit>, apiResponse: retrofit2.Response<Unit>) {
        // Success is judged from the raw OkHttp response. Any status outside 200 to 299 goes to
        // the error branches, which log the status code with a null throwable.
        val okhttp3Response: Response = apiResponse.raw()
        if (okhttp3Response.isSuccessful) {
            if (mode != 0) {
                LogDispatcher.i("OpenSpotAlertRegistrationService", "Successfully unregistered from open spot alerts for places " + places)
            } else {
                LogDispatcher.i("OpenSpotAlertRegistrationService", "Successfully registered to open spot alerts for places " + places)
                // Only a successful registration is tracked, tagged as automated. Unregistering
                // and every failure send no tracking event.
                TrackHelper.createOpenSpotAlertSuccess("Automated", placeNames = places)
            }
        } else if (mode != 0) {
            LogDispatcher.e("OpenSpotAlertRegistrationService", "Error unregistering from open spot alerts: " + okhttp3Response.code, null)
        } else {
            LogDispatcher.e("OpenSpotAlertRegistrationService", "Error registering to open spot alerts for places " + places + ": " + okhttp3Response.code, null)
        }
        OpenSpotAlertRegistrationService.finishJob(service)
    }
}
