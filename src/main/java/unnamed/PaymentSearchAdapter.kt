package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.welsaza.android.model.business.Payment

/**
 * One row of the payment id search: a past payment, shown by its payment id (or [title] when
 * given) over its type.
 */
class PaymentSearchItem(val title: String?, val payment: Payment)

/**
 * Results of the payment id search, in two sections: 0 for the results of the typed query, 1 for
 * matching payments from the local history. A tap hands the row's payment to [onClick].
 */
class PaymentSearchAdapter(private val onClick: (Payment) -> Unit) :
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

    fun setSearchResults(query: String, results: List<Payment>) {
        updateSection(0, results.map { PaymentSearchItem(null, it) })
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_2, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        holder.titleText.text = item.title ?: item.payment.paymentId
        holder.subtitleText.text = item.payment.type
        holder.itemView.setOnClickListener { onClick(item.payment) }
    }

    override fun getItemCount(): Int = sections[0].size + sections[1].size
}
