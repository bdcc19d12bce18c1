package unnamed

import android.view.View
import com.welsaza.android.ui.mapsheet.AbstractMapSheet

/**
 * Keeps a map sheet that is not draggable (kind 4: onboarding, kind 7: save location) shown whole:
 * whenever its view is laid out again with a new height, the sheet's peek height follows it.
 */
class LayoutChangeListener(private val sheet: AbstractMapSheet, private val kind: Int) : View.OnLayoutChangeListener {
    override fun onLayoutChange(
        v: View, left: Int, top: Int, right: Int, bottom: Int,
        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
    ) {
        val height = bottom - top
        if (sheet.isAdded && height != oldBottom - oldTop && sheet.bottomSheetBehavior.peekHeight != height) {
            sheet.bottomSheetBehavior.peekHeight = height
        }
    }
}
