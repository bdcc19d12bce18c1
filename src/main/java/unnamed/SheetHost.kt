package unnamed

/**
 * The screen that holds the map bottom sheets (MapFragment). A sheet calls it as it shows, hides
 * or leaves the hidden state.
 */
interface SheetHost {
    /** Called before a hidden sheet starts to show, so the host can animate its own views along. */
    fun prepareTransition()

    fun onSheetShown()

    fun onSheetHidden()
}
