package unnamed

import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.common.api.Status

/**
 * Reports a Google API client that failed to connect to [onFailed], as an ApiException carrying the
 * connection result's code and message.
 */
class GoogleConnectionFailedListener(
    private val client: GoogleApiClient,
    private val onFailed: (Throwable) -> Any?,
) : GoogleApiClient.OnConnectionFailedListener {
    override fun onConnectionFailed(result: ConnectionResult) {
        onFailed(ApiException(Status(result.errorCode, result.errorMessage)))
    }
}
