/*
 * Drives LoginActivity through Google and Facebook sign-in under Robolectric, with neither
 * provider's screens involved. Each test taps a provider button, takes the activity request that
 * the tap started from the shadow, and feeds back a result built by hand. openLogin reaches the
 * login screen the way a launch with no stored user does, and signInWithGoogle builds on it. The
 * tests then check the provider login POST recorded by StandIn.server, the user and token in
 * UserCache against the server's state, and the screen started next.
 */
package com.welsaza.android

import android.app.Activity
import android.content.Intent
import android.os.Parcel
import android.view.View
import androidx.test.core.app.ApplicationProvider
import com.facebook.AccessToken
import com.facebook.FacebookSdk
import com.facebook.LoggingBehavior
import com.facebook.login.LoginClient
import com.facebook.login.LoginFragment
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.common.api.Scope
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter
import com.welsaza.android.cache.UserCache
import com.welsaza.android.ui.LoginActivity
import com.welsaza.android.ui.MainActivity
import com.welsaza.android.ui.StartActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowLooper

/** Sign-in with Google and Facebook; the provider's result reaches loginWithProvider on the stand-in. */
@RunWith(RobolectricTestRunner::class)
class LoginProvidersTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            // Reads StandIn.server once before any test in the class, so the server is in place
            // before the first screen sends a request.
            StandIn.server
        }
    }

    @After
    fun signOut() {
        // Clears the user after every test, since a signed-in user left in UserCache would change
        // where StartActivity leads in the next test.
        UserCache.clear(ApplicationProvider.getApplicationContext())
    }

    /** The start (no stored user) loads the references and opens the login screen, which is then created. */
    private fun openLogin(): LoginActivity {
        // setup() runs StartActivity through create, start and resume, which starts its loading.
        val start = Robolectric.buildActivity(StartActivity::class.java).setup().get()
        var next: Intent? = null
        // Polls until StartActivity has started another screen; nextStartedActivity returns null
        // until then and removes the intent it returns.
        StandIn.waitFor("the login screen") {
            next = shadowOf(start).nextStartedActivity
            next != null
        }
        assertEquals(LoginActivity::class.java.name, next!!.component!!.className)
        // Built from the very intent StartActivity sent, so LoginActivity gets the same extras it
        // would on a device.
        return Robolectric.buildActivity(LoginActivity::class.java, next).setup().get()
    }

    /**
     * Counts the provider login POSTs; trimStart matches paths recorded with or without a leading
     * slash.
     */
    private fun providerLogins() = StandIn.server.requests.count { it.method == "POST" && it.path.trimStart('/') == "api/v4/users/login/provider" }

    /** The account Google's sign-in activity returns, as it writes it into its result (a SafeParcelable). */
    private fun googleAccount(id: String, idToken: String?, email: String, given: String, family: String): GoogleSignInAccount {
        val parcel = Parcel.obtain()
        val header = SafeParcelWriter.beginObjectHeader(parcel)
        SafeParcelWriter.writeInt(parcel, 1, 3)
        SafeParcelWriter.writeString(parcel, 2, id, false)
        // With a null idToken, field 3 is left out, so the parsed account has no ID token; the
        // second Google test depends on this.
        if (idToken != null) SafeParcelWriter.writeString(parcel, 3, idToken, false)
        SafeParcelWriter.writeString(parcel, 4, email, false)
        SafeParcelWriter.writeString(parcel, 5, "$given $family", false)
        // A time in seconds, one hour after now.
        SafeParcelWriter.writeLong(parcel, 8, System.currentTimeMillis() / 1000 + 3600)
        SafeParcelWriter.writeString(parcel, 9, "obfuscated-$id", false)
        SafeParcelWriter.writeTypedList(parcel, 10, listOf(Scope("email")), false)
        SafeParcelWriter.writeString(parcel, 11, given, false)
        SafeParcelWriter.writeString(parcel, 12, family, false)
        SafeParcelWriter.finishObjectHeader(parcel, header)
        // Rewinds the parcel so CREATOR reads from the header just written; the parcel is recycled
        // once the account is built.
        parcel.setDataPosition(0)
        return GoogleSignInAccount.CREATOR.createFromParcel(parcel).also { parcel.recycle() }
    }

    /** Taps the Google button and answers the sign-in activity it starts with [account]. */
    private fun signInWithGoogle(account: GoogleSignInAccount): LoginActivity {
        val login = openLogin()
        login.findViewById<View>(R.id.googleButton)!!.performClick()
        // Google's sign-in screen is started for a result, so it is taken from the for-result
        // queue.
        val signIn = shadowOf(login).nextStartedActivityForResult
        // The same start is also queued as a plain started activity; removing it here leaves
        // StandIn.nextScreen to see only the screen started after the sign-in.
        shadowOf(login).nextStartedActivity
        assertTrue(signIn.intent.component?.className.orEmpty().contains("SignInHubActivity"))
        val result = Intent().putExtra("googleSignInAccount", account)
        // Delivers RESULT_OK and the account to the activity's onActivityResult for the request it
        // made, as the sign-in screen would on finishing.
        shadowOf(login).receiveResult(signIn.intent, Activity.RESULT_OK, result)
        return login
    }

    @Test
    fun googleSignInLogsInWithTheProviderAndOpensMain() {
        val login = signInWithGoogle(googleAccount("g-4711", "google-id-token", "ada@example.com", "Ada", "Lovelace"))

        assertEquals(MainActivity::class.java.name, StandIn.nextScreen(login))
        assertTrue(StandIn.requested("POST", "api/v4/users/login/provider"))
        val user = UserCache.currentUser!!
        assertEquals("ada@example.com", user.email)
        assertEquals("Ada", user.firstName)
        // The stored token must be the one the server issued for this user id, not just any
        // non-null value.
        assertEquals(StandIn.server.state.loginTokenOf(user.id), UserCache.loginToken)
    }

    @Test
    fun googleAccountWithoutIdTokenShowsTheErrorAndSendsNothing() {
        // A baseline rather than zero, because the other tests in this JVM also send provider
        // logins to the same server.
        val sent = providerLogins()
        val login = signInWithGoogle(googleAccount("g-4712", null, "bob@example.com", "Bob", "B"))

        // Runs the posted main-thread work so that the error view has been shown before it is
        // checked.
        ShadowLooper.idleMainLooper()
        assertTrue(login.findViewById<View>(R.id.errorView)!!.isShown)
        assertEquals(sent, providerLogins())
        assertNull(UserCache.currentUser)
    }

    @Test
    fun facebookLoginLogsInWithTheProviderAndOpensMain() {
        // The SDK's own switches for logging the requests it sends.
        FacebookSdk.setIsDebugEnabled(true)
        // The request logs read at the end of the test come from these switches.
        FacebookSdk.addLoggingBehavior(LoggingBehavior.REQUESTS)
        val login = openLogin()
        login.findViewById<View>(R.id.facebookButton)!!.performClick()

        // Facebook's login activity gets the request and answers with a token for it.
        val started = shadowOf(login).nextStartedActivityForResult
        shadowOf(login).nextStartedActivity
        // The request the SDK put into the login intent; its application id and permissions go
        // into the token, so the result answers that request.
        val request = started.intent.getBundleExtra(LoginFragment.REQUEST_KEY)!!
            .getParcelable<LoginClient.Request>(LoginFragment.EXTRA_REQUEST)!!
        val token = AccessToken(
            "facebook-access-token", request.applicationId, "fb-31337", request.permissions, null, null, null, null, null, null
        )
        val result = Intent().putExtra("com.facebook.LoginFragment:Result", LoginClient.Result.createTokenResult(request, token))
        // Hands the token result back through onActivityResult, as Facebook's login screen would.
        shadowOf(login).receiveResult(started.intent, Activity.RESULT_OK, result)

        assertEquals(MainActivity::class.java.name, StandIn.nextScreen(login))
        val user = UserCache.currentUser!!
        assertEquals(StandIn.server.state.loginTokenOf(user.id), UserCache.loginToken)
        // The server keeps a provider key ending in the Facebook user id given to the token, so
        // the id reached loginWithProvider.
        assertEquals("2:fb-31337", StandIn.server.state.users[user.id]!!.providerKey)
        // The names and e-mail are asked of Facebook's me request with the token (which fails offline here, so
        // the login goes on without them).
        assertTrue(ShadowLog.getLogsForTag("FacebookSDK.Request").any { "/me?" in it.msg && "fields=first_name%2Clast_name%2Cemail" in it.msg })
    }
}
