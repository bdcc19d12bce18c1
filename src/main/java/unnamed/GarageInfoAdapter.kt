/*
 * Every view type gets the same holder, which writes the item's string form straight into the
 * layout's root view, so each row is a single text.
 */
package unnamed

import android.view.ViewGroup
import com.welsaza.android.R

/**
 * A garage's complementary information, one text row per item.
 */
class GarageInfoAdapter : ItemListAdapter() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerViewHolderBase = InfoViewHolder(parent)

    class InfoViewHolder(parent: ViewGroup) : BaseViewHolder<Any?>(parent, R.layout.item_garage_info) {
        val binding: ItemGarageInfoBinding = ItemGarageInfoBinding.bind(itemView)

        override fun bindItem(item: Any?) {
            // A null item sets null text, which a TextView shows as empty.
            binding.root.text = item?.toString()
        }
    }
}
