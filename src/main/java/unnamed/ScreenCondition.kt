package unnamed

/**
 * Asked on every frame while the start splash screen is up: the splash stays while this returns
 * true.
 */
fun interface ScreenCondition {
    fun shouldShowErrorFree(): Boolean
}
