package unnamed

import android.content.Intent
import androidx.core.os.bundleOf
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.GraphRequest
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.welsaza.android.model.ws.AuthRequest
import com.welsaza.android.tracking.TrackHelper
import com.welsaza.android.ui.LoginActivity

/**
 * Facebook sign-in on the login screen: the access token logs in with the "facebook" provider,
 * and the login callback takes over from there.
 */
class FacebookLoginHelper(
    private val activity: LoginActivity,
    private val callbackManager: CallbackManager,
    private val loginView: LoginView
) {
    fun signIn() {
        val loginManager = LoginManager.getInstance()
        loginManager.registerCallback(callbackManager, object : FacebookCallback<LoginResult> {
            override fun onSuccess(result: LoginResult) {
                val token = result.accessToken
                activity.showProgress()
                // The names and e-mail come from Facebook's me request, asked with the new token;
                // a failed request logs in without them.
                GraphRequest.newMeRequest(token) { me, _ ->
                    RESTData.masterApi.loginWithProvider(
                        AuthRequest.build(token.token, token.userId, me?.optString("first_name", null),
                            me?.optString("last_name", null), me?.optString("email", null), "facebook")
                    ).enqueue(loginResponseCallback(activity))
                }.apply { parameters = bundleOf("fields" to "first_name,last_name,email") }.executeAsync()
            }

            override fun onCancel() {
                activity.showLoginOptions()
            }

            override fun onError(error: FacebookException) {
                TrackHelper.loginError(error.message ?: error.javaClass.simpleName)
                loginView.showLoginError(error.message)
            }
        })
        loginManager.logInWithReadPermissions(activity, callbackManager, listOf("email", "public_profile"))
    }

    /** True when the result was the Facebook login's. */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent): Boolean =
        callbackManager.onActivityResult(requestCode, resultCode, data)
}
