package unnamed

import android.view.ViewGroup
import com.welsaza.android.R
import com.welsaza.android.model.business.SpotCalendar

/**
 * A garage's sections (rates, hours, ...): one row per entry of every section, its title beside
 * its values, one per line. Items are GarageSection; their entries are listed in order.
 */
class GarageAdapter : ItemListAdapter() {

    override fun getItemCount(): Int = items.sumOf { (it as SpotCalendar.GarageSection).entries.size + 1 }

    private fun rowAt(position: Int): Any {
        var index = position
        for (item in items) {
            val section = item as SpotCalendar.GarageSection
            if (index == 0) return section
            index--
            if (index < section.entries.size) return section.entries[index]
            index -= section.entries.size
        }
        throw IndexOutOfBoundsException("no garage row at $position")
    }

    override fun bindItem(baseViewHolder: BaseViewHolder<*>, position: Int) {
        @Suppress("UNCHECKED_CAST")
        (baseViewHolder as BaseViewHolder<Any>).bindItem(rowAt(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerViewHolderBase = EntryViewHolder(parent)

    /** A section's title row (no values) or one of its entries. */
    class EntryViewHolder(parent: ViewGroup) : BaseViewHolder<Any>(parent, R.layout.item_garage_entry) {
        val binding: ItemGarageEntryBinding = ItemGarageEntryBinding.bind(itemView)

        override fun bindItem(item: Any) {
            when (item) {
                is SpotCalendar.GarageSection -> {
                    binding.titleText.text = item.title
                    binding.valuesText.text = null
                }
                is SpotCalendar.GarageEntry -> {
                    binding.titleText.text = item.title
                    binding.valuesText.text = item.values.joinToString("\n")
                }
            }
        }
    }
}
