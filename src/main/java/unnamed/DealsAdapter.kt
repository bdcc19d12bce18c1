package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.welsaza.android.R
import com.welsaza.android.ui.DealsFragment.DealType

/**
 * The deal tiles of the deals tab, one per [DealType], in ordinal order. A tap reports the tile's
 * type. [darkMode] is set from the quotes-seen state and rebinds the first tile.
 */
class DealsAdapter(private val onDealClicked: (DealType) -> Unit) :
    RecyclerView.Adapter<DealsAdapter.ViewHolder>() {

    var darkMode = false

    private val items = DealType.values().toList()

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val text: TextView = view.findViewById<TextView>(android.R.id.text1)!!
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_1, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        holder.text.setText(
            when (item) {
                DealType.AIRPORT -> R.string.deals_airport
                DealType.EVENT -> R.string.deals_event
                DealType.BOOK -> R.string.deals_book
                DealType.INSURANCE -> R.string.deals_insurance
                DealType.REFINANCING -> R.string.deals_refinancing
            }
        )
        holder.itemView.isActivated = position == 0 && darkMode
        holder.itemView.setOnClickListener { onDealClicked(item) }
    }

    override fun getItemCount(): Int = items.size
}
