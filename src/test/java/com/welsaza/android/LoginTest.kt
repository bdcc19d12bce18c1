/*
 * Tests magic-link sign-in and log out end to end under Robolectric: LoginActivity and
 * MagicLinkFragment run for real and talk to StandIn.server. sendMagicLink submits an e-mail
 * address. A valid address makes the server hold a code, which the tests read back and open as a
 * custom-scheme link or a web link. Log out is driven through NavigationUtils.restartApplication
 * and StartActivity, and is checked on the server's token set and in local storage.
 */
package com.welsaza.android

import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.startup.InitializationProvider
import androidx.test.core.app.ApplicationProvider
import com.welsaza.android.cache.UserCache
import com.welsaza.android.model.business.User
import com.welsaza.android.ui.LoginActivity
import com.welsaza.android.ui.MagicLinkFragment
import com.welsaza.android.ui.MainActivity
import com.welsaza.android.ui.StartActivity
import com.welsaza.android.util.JsonUtils
import com.welsaza.android.util.NavigationUtils
import com.welsaza.android.util.PrefUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.FragmentMagicLinkBinding

/** Magic-link sign-in and log out, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class LoginTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            // Reads StandIn.server once, so the server exists before any screen sends its first
            // request.
            StandIn.server
        }
    }

    /** The stored user and token too: PrefUtils keeps one SharedPreferences for every test. */
    @After
    fun signOut() {
        UserCache.clear(ApplicationProvider.getApplicationContext())
    }

    /**
     * Counts the magic-link POSTs sent so far; trimStart matches paths with or without a leading
     * slash.
     */
    private fun magicRequests() = StandIn.server.requests.count { it.method == "POST" && it.path.trimStart('/') == "api/v3/users/magic" }

    /** LoginActivity's e-mail button opens MagicLinkFragment; [email] is typed and sent. */
    private fun sendMagicLink(email: String): MagicLinkFragment {
        // A new LoginActivity for each call, so repeated calls in one test don't share a form or
        // an error.
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.findViewById<View>(R.id.emailButton)!!.performClick()
        // Runs the transaction the click queued, so the fragment is added and has a view before it
        // is looked up.
        login.supportFragmentManager.executePendingTransactions()
        // single() fails the test if the click added no MagicLinkFragment or more than one.
        val fragment = login.supportFragmentManager.fragments.filterIsInstance<MagicLinkFragment>().single()
        val binding = FragmentMagicLinkBinding.bind(fragment.requireView())
        binding.emailEditText.setText(email)
        binding.sendButton.performClick()
        return fragment
    }

    @Test
    fun sendingAnEmailIssuesAMagicLink() {
        sendMagicLink("driver@example.com")
        // The request is sent asynchronously, so the test waits for the server to hold a code for
        // the address rather than checking at once.
        StandIn.waitFor("the magic-link code") { StandIn.server.state.magicCodeFor("driver@example.com") != null }
        assertTrue(StandIn.requested("POST", "api/v3/users/magic"))
    }

    @Test
    fun emptyOrMalformedEmailIsRefusedWithoutRequest() {
        // A baseline, since other tests in this JVM send magic-link requests to the same server.
        val sent = magicRequests()
        // Both an empty address and one without an @ must give the invalid e-mail error.
        for (email in listOf("", "not-an-email")) {
            val fragment = sendMagicLink(email)
            val binding = FragmentMagicLinkBinding.bind(fragment.requireView())
            assertTrue(binding.errorText.isShown)
            assertEquals(fragment.getString(R.string.error_invalid_email), binding.errorText.text.toString())
        }
        // An unchanged count shows that neither refused address reached the server.
        assertEquals(sent, magicRequests())
    }

    @Test
    fun openingTheMagicLinkLogsInAndOpensMain() {
        sendMagicLink("linked@example.com")
        var code: String? = null
        // also stores the code the check found, so it can be used in the link below.
        StandIn.waitFor("the magic-link code") { StandIn.server.state.magicCodeFor("linked@example.com").also { code = it } != null }

        // The app's own scheme with the code as a token query parameter, as the link opens on a
        // device.
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("welsaza://magic?token=$code"))
        // LoginActivity started with the link as its intent must send the login itself, without a
        // tap.
        val login = Robolectric.buildActivity(LoginActivity::class.java, link).setup().get()

        assertEquals(MainActivity::class.java.name, StandIn.nextScreen(login))
        assertTrue(StandIn.requested("POST", "api/v4/users/login/magic"))
        assertEquals("linked@example.com", UserCache.currentUser?.email)
        val userId = UserCache.currentUser!!.id
        // The stored token must equal the one the server issued to that user id.
        assertEquals(StandIn.server.state.loginTokenOf(userId), UserCache.loginToken)
    }

    @Test
    fun theWebFormOfTheMagicLinkOpensLoginAndLogsIn() {
        sendMagicLink("web-linked@example.com")
        var code: String? = null
        StandIn.waitFor("the magic-link code") { StandIn.server.state.magicCodeFor("web-linked@example.com").also { code = it } != null }

        // A browser hands the web link to the screen the manifest declares for it.
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://www.deeplink.example/magic/$code")).addCategory(Intent.CATEGORY_BROWSABLE)
        val app = ApplicationProvider.getApplicationContext<App>()
        // Checks that the manifest's intent filter sends this https link with CATEGORY_BROWSABLE
        // to LoginActivity before the activity is built with it.
        assertEquals(LoginActivity::class.java.name, app.packageManager.resolveActivity(link, 0)?.activityInfo?.name)
        val login = Robolectric.buildActivity(LoginActivity::class.java, link).setup().get()

        assertEquals(MainActivity::class.java.name, StandIn.nextScreen(login))
        assertEquals("web-linked@example.com", UserCache.currentUser?.email)
    }

    @Test
    fun logOutReachesTheServerClearsTheUserAndOpensLogin() {
        val context = ApplicationProvider.getApplicationContext<App>()
        // A device runs the manifest's androidx.startup provider (WorkManager, which logOut uses) as the app
        // starts; Robolectric creates no manifest provider by itself.
        Robolectric.setupContentProvider(InitializationProvider::class.java, "${context.packageName}.androidx-startup")
        // Signs in by hand: a user with id 1 in UserCache and a token issued by the server, so the
        // logout has a real token to remove.
        UserCache.setCurrentUser(JsonUtils.gson.fromJson("""{"id": 1, "first_name": "Demo"}""", User::class.java))
        val token = StandIn.server.state.issueLoginToken(1)
        UserCache.loginToken = token
        // A push token on file, as a signed-in device would have.
        context.filesDir.resolve("firebase_token").writeText("push-token-1")

        // Settings' log out restarts the app on StartActivity with extra_logout.
        NavigationUtils.restartApplication(context, true)
        // The intent restartApplication started; StartActivity is built from it so it sees the
        // logout extra.
        val restart = shadowOf(context).nextStartedActivity
        val start = Robolectric.buildActivity(StartActivity::class.java, restart).setup().get()

        assertEquals(LoginActivity::class.java.name, StandIn.nextScreen(start))
        // The server drops the token only once the queued logout work runs, so the test waits for
        // it.
        StandIn.waitFor("the logout") { token !in StandIn.server.state.loginTokens }
        assertNull(UserCache.currentUser)
        // The user must be gone from the preferences too, not only from UserCache's memory.
        assertFalse(PrefUtils.contains(UserCache.userKey))
        assertNull(UserCache.loginToken)
    }
}
