package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.welsaza.android.R
import com.welsaza.android.util.EverQuoteUtils

/**
 * The insurance quotes: each row shows the insurer's name over its headline and opens the quote
 * on tap; each quote shown is tracked as an impression. An empty list shows one row that asks again ([onRetry]).
 */
class QuoteListAdapter(
    private val onQuoteClicked: (EverQuoteUtils.Quote) -> Unit,
    private val onRetry: () -> Unit
) : RecyclerView.Adapter<QuoteListAdapter.ViewHolder>() {

    var items: List<EverQuoteUtils.Quote> = emptyList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val titleText: TextView = view.findViewById<TextView>(android.R.id.text1)!!
        val subtitleText: TextView = view.findViewById<TextView>(android.R.id.text2)!!
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_2, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        if (items.isEmpty()) {
            holder.titleText.setText(R.string.deals_insurance_no_quotes)
            holder.subtitleText.setText(R.string.action_retry)
            holder.itemView.setOnClickListener { onRetry() }
            return
        }
        val quote = items[position]
        holder.titleText.text = quote.name
        holder.subtitleText.text = quote.headline
        holder.itemView.setOnClickListener { onQuoteClicked(quote) }
        EverQuoteUtils.trackQuoteShown(quote)
    }

    override fun getItemCount(): Int = if (items.isEmpty()) 1 else items.size
}
