package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.welsaza.android.model.business.Payment
import com.welsaza.android.model.business.PaymentItem

/**
 * One row of the payment id search: a payment item found by the server or a past payment, shown
 * by its payment id (or [title] when given) over its address or type.
 */
class PaymentSearchItem(val title: String?, val type: String, val paymentId: String, val subtitle: String) {
    constructor(title: String?, payment: Payment) : this(title, payment.type, payment.paymentId, payment.type)
    constructor(item: PaymentItem) : this(null, item.type, item.paymentId, item.address)
}

/**
 * Results of the payment id search, in two sections: 0 for the results of the typed query, 1 for
 * matching payments from the local history. A tap hands the row's type and payment id to [onClick].
 */
class PaymentSearchAdapter(private val onClick: (String, String) -> Unit) :
    RecyclerView.Adapter<PaymentSearchAdapter.ViewHolder>() {

    private val sections = arrayOf<List<PaymentSearchItem>>(emptyList(), emptyList())

    /** Every row, section 0 first. */
    val items: List<PaymentSearchItem>
        get() = sections[0] + sections[1]

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val titleText: TextView = view.findViewById<TextView>(android.R.id.text1)!!
        val subtitleText: TextView = view.findViewById<TextView>(android.R.id.text2)!!
    }

    fun updateSection(section: Int, sectionItems: List<PaymentSearchItem>) {
        sections[section] = sectionItems
        notifyDataSetChanged()
    }

    fun setSearchResults(query: String, results: List<PaymentItem>) {
        updateSection(0, results.map { PaymentSearchItem(it) })
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_2, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        holder.titleText.text = item.title ?: item.paymentId
        holder.subtitleText.text = item.subtitle
        holder.itemView.setOnClickListener { onClick(item.type, item.paymentId) }
    }

    override fun getItemCount(): Int = sections[0].size + sections[1].size
}
