package unnamed

/** A screen that may consume back itself; true means it did. */
interface BackPressHandler {
    fun handleBackPressed(): Boolean
}
