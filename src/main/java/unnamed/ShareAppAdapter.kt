/*
 * Shows share options as rows with their label and icon, and hands the tapped row's option to the
 * callback given at construction. setItems swaps in a whole new list and redraws every row.
 */
package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/** The share options of the share sheet (kind 2); a tap shares through that option. */
class ShareAppAdapter(
    private val kind: Int,
    private val onOptionClick: (ShareOption) -> Unit
) : RecyclerView.Adapter<ShareAppAdapter.Holder>() {

    private var items: List<ShareOption> = emptyList()

    /**
     * The list is replaced by reference and every row is re-bound, with no diffing, so even a
     * one-item change costs a full rebind.
     */
    fun setItems(items: List<ShareOption>) {
        this.items = items
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(ShareOptionItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val option = items[position]
        holder.binding.optionName.text = option.label
        holder.binding.optionImage.setImageDrawable(option.icon)
        // The listener captures this position's option, so a recycled row gets the option it now
        // shows each time it is bound.
        holder.binding.root.setOnClickListener { onOptionClick(option) }
    }

    class Holder(val binding: ShareOptionItemBinding) : RecyclerView.ViewHolder(binding.root)
}
