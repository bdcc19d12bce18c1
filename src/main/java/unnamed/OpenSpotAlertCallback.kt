package unnamed

import com.welsaza.android.service.OpenSpotAlertRegistrationService
import com.welsaza.android.tracking.TrackHelper
import okhttp3.Response

/**
 * Mode 0 means registering, and any other value means unregistering. Only the log text and
 * tracking depend on it. Every outcome calls onRequestFinished exactly once.
 */
class OpenSpotAlertCallback(
    val places: Set<String>,
    val service: OpenSpotAlertRegistrationService,
    val mode: Int
) : Callback3 {

    override fun onFailure(call: NetworkCall, thr: Throwable) {
        if (mode != 0) {
            Logger2.error("OpenSpotAlertRegistrationService", "Error unregistering from open spot alerts: " + thr.message, thr)
        } else {
            Logger2.error("OpenSpotAlertRegistrationService", "Error registering to open spot alerts: " + thr.message, thr)
        }
        OpenSpotAlertRegistrationService.onRequestFinished(service)
    }

    override fun onResponse(call: NetworkCall, apiResponse: ApiResponse) {
        val okhttp3Response: Response = apiResponse.raw
        // IsSuccessful covers HTTP codes 200 through 299. Any other reply is logged with its code
        // but still finishes the request.
        if (okhttp3Response.isSuccessful) {
            if (mode != 0) {
                Logger2.info("OpenSpotAlertRegistrationService", "Successfully unregistered from open spot alerts for places " + places)
            } else {
                Logger2.info("OpenSpotAlertRegistrationService", "Successfully registered to open spot alerts for places " + places)
                // Only a successful registration is tracked, and it is always tagged as
                // "Automated".
                TrackHelper.createOpenSpotAlertSuccess("Automated", placeIds = places)
            }
        } else if (mode != 0) {
            Logger2.error("OpenSpotAlertRegistrationService", "Error unregistering from open spot alerts: " + okhttp3Response.code, null)
        } else {
            Logger2.error("OpenSpotAlertRegistrationService", "Error registering to open spot alerts for places " + places + ": " + okhttp3Response.code, null)
        }
        OpenSpotAlertRegistrationService.onRequestFinished(service)
    }
}
