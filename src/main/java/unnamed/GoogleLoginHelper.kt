package unnamed

import android.content.Intent
import android.view.View
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.welsaza.android.R
import com.welsaza.android.model.ws.AuthRequest
import com.welsaza.android.tracking.TrackHelper
import com.welsaza.android.ui.LoginActivity

/**
 * Google sign-in on the login screen: the account's ID token (for the server id) logs in with the
 * "google" provider, and the login callback takes over from there.
 */
class GoogleLoginHelper(
    private val activity: LoginActivity,
    private val button: View,
    private val loginView: LoginView
) {
    private val client = GoogleSignIn.getClient(
        activity,
        GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestIdToken(activity.getString(R.string.google_sign_in_server_id))
            .requestEmail()
            .build()
    )

    fun startGoogleSignIn() {
        @Suppress("DEPRECATION")
        activity.startActivityForResult(client.signInIntent, REQUEST_CODE_GOOGLE_SIGN_IN)
    }

    /** True when the result was the Google sign-in's. */
    fun onActivityResult(requestCode: Int, data: Intent): Boolean {
        if (requestCode != REQUEST_CODE_GOOGLE_SIGN_IN) return false
        try {
            val account = GoogleSignIn.getSignedInAccountFromIntent(data).getResult(ApiException::class.java)
            val idToken = account.idToken
            val uid = account.id
            if (idToken == null || uid == null) {
                loginView.showLoginError(null)
                return true
            }
            activity.showProgress()
            RESTData.masterApi.loginWithProvider(
                AuthRequest.build(idToken, uid, account.givenName, account.familyName, account.email, "google")
            ).enqueue(loginResponseCallback(activity))
        } catch (e: ApiException) {
            TrackHelper.loginError(e.message ?: e.statusCode.toString())
            loginView.showLoginError(e.message)
        }
        return true
    }

    companion object {
        private const val REQUEST_CODE_GOOGLE_SIGN_IN = 9001
    }
}

/** The login screen's answer to a login request (AppActionDispatcher3 kind 10). */
internal fun loginResponseCallback(activity: LoginActivity) =
    AppActionDispatcher3<com.welsaza.android.model.ws.AuthResponse>(activity, 10)
