/*
 * Runs the sign-in screen, where the user picks Google, Facebook or an emailed magic link. A
 * magic-link deep link in the launching intent or a newer one is turned into a token and sent to
 * the master API with loginCallback. The Google and Facebook helpers are created in onCreate and
 * get activity results through onActivityResult. The screen moves between login options, progress
 * and error by toggling the same views.
 */
package com.welsaza.android.ui

import unnamed.RESTData
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import com.facebook.CallbackManager
import com.welsaza.android.R
import com.welsaza.android.model.ws.AuthResponse
import com.welsaza.android.model.ws.MagicAuthRequest
import com.welsaza.android.util.NavigationUtils
import com.welsaza.android.util.viewBinding
import unnamed.AppActionDispatcher3
import unnamed.FacebookLoginHelper
import unnamed.GoogleLoginHelper
import unnamed.LogDispatcher
import unnamed.LoginBinding
import unnamed.LoginView
import unnamed.ParkResponseCallback
import unnamed.TaskRunner

class LoginActivity : AppCompatActivity(R.layout.activity_login), LoginView {
    private lateinit var googleLoginHelper: GoogleLoginHelper
    private lateinit var authCallbacks: CallbackManager
    private lateinit var facebookLoginHelper: FacebookLoginHelper
    @Suppress("UNCHECKED_CAST")
    private val loginCallback: retrofit2.Callback<AuthResponse> = AppActionDispatcher3(this, 10)
    private val taskRunner = TaskRunner(this)
    private val binding by viewBinding<LoginBinding>()

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // && binds tighter than ||, so a null intent goes straight to super. Otherwise Facebook is
        // asked only when the Google helper reports it did not handle the result, and super runs
        // only if neither did.
        if (data == null || !googleLoginHelper.onActivityResult(requestCode, data) &&
                !facebookLoginHelper.onActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Created before the Facebook helper, which is handed this manager.
        authCallbacks = CallbackManager.Factory.create()
        facebookLoginHelper = FacebookLoginHelper(this, authCallbacks, this)

        val googleButton = binding.googleButton
        googleLoginHelper = GoogleLoginHelper(this, googleButton, this).apply {
            googleButton.setOnClickListener { startGoogleSignIn() }
        }

        binding.errorView.setOnClickListener { showLoginOptions() }
        binding.facebookButton.setOnClickListener { facebookLoginHelper.signIn() }
        binding.emailButton.setOnClickListener { startMagicLinkFragment() }
        binding.termsText.setOnClickListener { startWebViewActivity(getString(R.string.url_terms), getString(R.string.title_terms)) }
        binding.privacyText.setOnClickListener { startWebViewActivity(getString(R.string.url_privacy), getString(R.string.title_privacy)) }

        // Runs last because a found token calls showProgress, which needs the bound views.
        handleIncomingLink()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // handleIncomingLink reads the activity's intent property, so the new intent must replace
        // it first.
        setIntent(intent)
        handleIncomingLink()
    }

    fun handleIncomingLink() {
        val magicToken = when (intent.data?.host) {
            "www.deeplink.example" -> {
                // Token is the path segment after "magic/"
                val regex = Regex("/?magic/([^/\\\\?]+)")
                val token = regex.find(intent.data?.path ?: "")?.groups?.get(1)?.value
                LogDispatcher.i("LoginActivity", "Deep link: magic token ${if (token != null) "found" else "not found"}")
                token
            }
            "magic" -> {
                // For the magic host the token comes from the query instead: token=abc123 gives
                // "abc123", and a missing parameter yields null, so nothing is sent.
                val token = intent.data?.getQueryParameter("token")
                LogDispatcher.i("LoginActivity", "Magic link: ${intent.data?.host}")
                token
            }
            else -> null
        }

        if (magicToken != null) {
            showProgress()
            LogDispatcher.i("LoginActivity", "Sending magic auth request")
            RESTData.masterApi.loginWithMagicLink(MagicAuthRequest(magicToken)).enqueue(loginCallback)
            // Clears the link so a later call on the same intent sends nothing; navigateToMain
            // then forwards null data.
            intent.data = null
        }
    }


    fun showLoginOptions() {
        binding.actionsLayout.isVisible = true
        binding.termsText.isVisible = true
        binding.privacyText.isVisible = true
        binding.errorView.isVisible = false
        binding.progressBar.isVisible = false
    }

    fun showProgress() {
        // isInvisible keeps the hidden views' space, so the layout does not shift while the
        // progress bar shows; showLoginOptions makes them visible again.
        binding.actionsLayout.isInvisible = true
        binding.termsText.isInvisible = true
        binding.privacyText.isInvisible = true
        binding.errorView.isVisible = false
        binding.progressBar.isVisible = true
    }

    fun loadParkData() {
        // Earlier tasks are dropped before the park request is added and the runner is started.
        taskRunner.clear()
        taskRunner.addTask(RESTData.api.getParks(), ParkResponseCallback(this, 1))
        taskRunner.start()
    }

    private fun startMagicLinkFragment() {
        NavigationUtils.openMagicLinkPage(this)
    }

    /** Terms and privacy open in the browser; the title is not shown there. */
    private fun startWebViewActivity(url: String, title: String) {
        NavigationUtils.openURL(this, url)
    }

    override fun navigateToMain() {
        NavigationUtils.startMainActivity(this, intent.extras, intent.data)
        // Finishing removes the login screen, so going back from the main screen does not return
        // here.
        finish()
    }

    override fun showLoginError(error: String?) {
        binding.actionsLayout.isInvisible = true
        binding.progressBar.isVisible = false
        // Tapping the error view calls showLoginOptions, which leads back to the choices.
        binding.errorView.isVisible = true
    }
}
