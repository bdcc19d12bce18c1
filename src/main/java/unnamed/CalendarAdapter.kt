package unnamed

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.welsaza.android.R
import com.welsaza.android.model.business.SpotCalendar

/**
 * A spot's calendar: one row per calendar item with its name, permits, and its month groups and
 * price groups, each group listing its days with their hours. With useCurrency the price groups'
 * hours already carry the currency, as the server formats them; nothing is reformatted here.
 */
class CalendarAdapter(val useCurrency: Boolean) : ItemListAdapter() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerViewHolderBase = ItemViewHolder(parent)

    class ItemViewHolder(parent: ViewGroup) : BaseViewHolder<SpotCalendar.Item>(parent, R.layout.item_calendar_item) {
        val binding: ItemCalendarBinding = ItemCalendarBinding.bind(itemView)

        override fun bindItem(item: SpotCalendar.Item) {
            binding.nameText.text = item.name
            val permits = item.permits
            binding.permitText.visibility = if (permits.isNullOrEmpty()) View.GONE else View.VISIBLE
            binding.permitText.text = permits?.joinToString(", ")
            bindGroups(binding.monthsRecycler, item.months)
            binding.pricesRecycler.visibility = if (item.prices.isNullOrEmpty()) View.GONE else View.VISIBLE
            bindGroups(binding.pricesRecycler, item.prices ?: emptyList())
        }

        private fun bindGroups(recycler: RecyclerView, groups: List<SpotCalendar.DaysGroup>) {
            if (recycler.layoutManager == null) {
                recycler.layoutManager = LinearLayoutManager(recycler.context)
                recycler.isNestedScrollingEnabled = false
            }
            recycler.adapter = MonthsAdapter().apply { setItems(groups) }
        }
    }

    /** Month or price groups, each a CalendarMonthsViewHolder: a title over its days. */
    class MonthsAdapter : ItemListAdapter() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerViewHolderBase = CalendarMonthsViewHolder(parent)
    }
}
