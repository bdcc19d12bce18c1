package unnamed

import android.view.LayoutInflater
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
            recycler.adapter = GroupAdapter(groups)
        }
    }

    /** Month or price groups: a title over its days. */
    class GroupAdapter(private val groups: List<SpotCalendar.DaysGroup>) : RecyclerView.Adapter<GroupAdapter.ViewHolder>() {
        class ViewHolder(val binding: CalendarMonthsBinding) : RecyclerView.ViewHolder(binding.root)

        override fun getItemCount() = groups.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            ViewHolder(CalendarMonthsBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val group = groups[position]
            holder.binding.titleText.visibility = if (group.title.isNullOrEmpty()) View.GONE else View.VISIBLE
            holder.binding.titleText.text = group.title
            if (holder.binding.daysRecycler.layoutManager == null) {
                holder.binding.daysRecycler.layoutManager = LinearLayoutManager(holder.itemView.context)
                holder.binding.daysRecycler.isNestedScrollingEnabled = false
            }
            holder.binding.daysRecycler.adapter = DaysAdapter(group.days)
        }
    }

    /** Days of a group: the days' title beside their hours, one per line. */
    class DaysAdapter(private val days: List<SpotCalendar.Days>) : RecyclerView.Adapter<DaysAdapter.ViewHolder>() {
        class ViewHolder(val binding: ItemMeterRateBinding) : RecyclerView.ViewHolder(binding.root)

        override fun getItemCount() = days.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            ViewHolder(ItemMeterRateBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            holder.binding.intervalText.text = days[position].title
            holder.binding.rateText.text = days[position].hours.joinToString("\n")
        }
    }
}
