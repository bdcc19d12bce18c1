/*
 * Gives each row its gaps on the sides that match the list's scroll direction.
 */
package unnamed

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * List spacing along the list's orientation: [offset] before the first and after the last item,
 * [spacing] between items.
 */
class SpacingItemDecoration(private val offset: Int, private val spacing: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // A view being removed can report NO_POSITION, which is -1. That matches neither end, so
        // such a view gets spacing before it and nothing after.
        val position = parent.getChildAdapterPosition(view)
        val count = parent.adapter?.itemCount ?: 0
        val before = if (position == 0) offset else spacing
        // With 3 items, offset 16 and spacing 8: item 0 gets 16 before and 0 after, item 1 gets 8
        // and 0, and item 2 gets 8 and 16. A single item gets offset on both sides.
        val after = if (position == count - 1) offset else 0
        // A missing layout manager, or any manager that is not a horizontal LinearLayoutManager,
        // gets top and bottom offsets.
        if ((parent.layoutManager as? LinearLayoutManager)?.orientation == RecyclerView.HORIZONTAL) {
            outRect.left = before
            outRect.right = after
        } else {
            outRect.top = before
            outRect.bottom = after
        }
    }
}
