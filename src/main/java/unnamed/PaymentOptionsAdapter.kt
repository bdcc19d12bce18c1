/*
 * Keeps its own list of options. setPaymentOptions replaces every entry and redraws the whole
 * list, while clear empties the list and reports the removal as a range, so RecyclerView can
 * animate the rows out.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.welsaza.android.model.business.PaymentOption
import com.welsaza.android.model.business.SpotStatus

/**
 * The ways to pay for a spot: one row per option, its source over its payment ids. A tap hands the
 * option to onSelect. spotStatus is the spot the options belong to.
 */
class PaymentOptionsAdapter(private val onSelect: (PaymentOption) -> Unit) : RecyclerView.Adapter<PaymentOptionsAdapter.ViewHolder>() {

    var spotStatus: SpotStatus? = null
    val options = ArrayList<PaymentOption>()

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val sourceText: TextView = view.findViewById<TextView>(android.R.id.text1)!!
        val idsText: TextView = view.findViewById<TextView>(android.R.id.text2)!!
    }

    fun setPaymentOptions(paymentOptions: List<PaymentOption>) {
        options.clear()
        // Copies the given elements into options, so later changes to the caller's list do not
        // reach the adapter.
        options.addAll(paymentOptions)
        notifyDataSetChanged()
    }

    fun clear() {
        // The count is read before clearing. Read afterwards, it would be 0 and no rows would be
        // reported removed. Example: 4 options give notifyItemRangeRemoved(0, 4).
        val count = options.size
        options.clear()
        notifyItemRangeRemoved(0, count)
    }

    override fun getItemCount() = options.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_2, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val option = options[position]
        holder.sourceText.text = option.source
        holder.idsText.text = option.paymentIds?.joinToString(", ")
        // A null or empty id list hides the second line instead of leaving a blank gap. With ids
        // 12 and 34, the line reads "12, 34".
        holder.idsText.visibility = if (option.paymentIds.isNullOrEmpty()) View.GONE else View.VISIBLE
        holder.itemView.setOnClickListener { onSelect(option) }
    }
}
