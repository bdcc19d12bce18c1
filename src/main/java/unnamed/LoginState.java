/*
 * Four login states, from logged in through verification steps to logged out.
 */
package unnamed;

public enum LoginState {
    LoggedIn,
    NeedsVerification,
    NeedsWebVerification,
    LoggedOut
}
