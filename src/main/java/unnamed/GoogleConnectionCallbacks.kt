package unnamed

import android.os.Bundle
import com.google.android.gms.common.api.GoogleApiClient

/**
 * Hands a Google API client to [onConnected] once it has connected (the Google sign-in and
 * sign-out flows build a client and act on it from here).
 */
class GoogleConnectionCallbacks(
    private val client: GoogleApiClient,
    private val onConnected: (GoogleApiClient) -> Any?,
) : GoogleApiClient.ConnectionCallbacks {
    override fun onConnected(bundle: Bundle?) {
        onConnected(client)
    }

    override fun onConnectionSuspended(cause: Int) {
    }
}
