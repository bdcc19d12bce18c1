package unnamed

import androidx.lifecycle.Observer
import com.welsaza.android.model.ws.PaginatedQueryState
import com.welsaza.android.ui.PointsHistoryFragment

/**
 * Points history updates (kind 0: the paged history; any other kind: the subscription, which
 * changes how rows show). Once paging reports Done, more pages are no longer asked for on scroll.
 */
class PointsHistoryObserver(private val fragment: PointsHistoryFragment, private val kind: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> {
                val state = value as PaginatedQueryState<*>?
                if (state is PaginatedQueryState.Done) {
                    fragment.binding.recycler.removeOnScrollListener(fragment.scrollListener)
                }
                fragment.adapter.state = state
                fragment.adapter.notifyDataSetChanged()
            }
            else -> fragment.adapter.notifyDataSetChanged()
        }
    }
}
