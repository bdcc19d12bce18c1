package unnamed

/** How a runtime permission request ended. */
enum class PermissionResult {
    GRANTED,

    /** Refused, but the app may explain why and ask again. */
    DENIED,

    /** Refused for good (or not asked): only the system settings can grant it now. */
    UNAVAILABLE,
}
