package unnamed

/** What the login helpers tell the login screen. */
interface LoginView {
    fun navigateToMain()

    fun showLoginError(error: String?)
}
