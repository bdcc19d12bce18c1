package unnamed

import android.view.ViewGroup
import com.welsaza.android.R
import com.welsaza.android.model.business.SpotCalendar

/** Days of a calendar group: the days' title over their hours, one per line. */
class CalendarDaysAdapter : ItemListAdapter() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerViewHolderBase = ViewHolder(parent)

    class ViewHolder(parent: ViewGroup) : BaseViewHolder<SpotCalendar.Days>(parent, R.layout.item_meter_rate) {
        val binding: ItemMeterRateBinding = ItemMeterRateBinding.bind(itemView)

        override fun bindItem(item: SpotCalendar.Days) {
            binding.intervalText.text = item.title
            binding.rateText.text = item.hours.joinToString("\n")
        }
    }
}
