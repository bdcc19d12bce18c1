/*
 * Three authentication settings: off, on, or on without web fallback.
 */
package unnamed;

public enum AuthenticationMode {
    DISABLED,
    ENABLED,
    ENABLED_NO_WEB_FALLBACK
}
