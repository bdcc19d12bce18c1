/*
 * Holds the history list it is given and redraws the whole list on each setHistory call. Each row
 * binds the payment at its position in that list.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.welsaza.android.model.business.MonthlyBookingPayment
import com.welsaza.android.util.FormatUtils

/**
 * Past monthly bookings of the monthly booking search: the garage name over the expected start
 * date. A tap hands the booking to [onClick].
 */
class PaymentAdapter(private val onClick: (MonthlyBookingPayment) -> Unit) :
    RecyclerView.Adapter<PaymentAdapter.ViewHolder>() {

    /**
     * Replaced only through setHistory, which keeps a reference to the caller's list rather than
     * copying its elements.
     */
    var items: List<MonthlyBookingPayment> = emptyList()
        private set

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val nameText: TextView = view.findViewById<TextView>(android.R.id.text1)!!
        val dateText: TextView = view.findViewById<TextView>(android.R.id.text2)!!
    }

    fun setHistory(history: List<MonthlyBookingPayment>) {
        items = history
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_2, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val payment = items[position]
        // spotName takes precedence. partnerName shows only when spotName is null.
        holder.nameText.text = payment.spotName ?: payment.partnerName
        holder.dateText.text = FormatUtils.date(payment.getExpectedStartDate())
        // The listener is set again on every bind, so a recycled row reports the payment it now
        // shows, not an earlier one.
        holder.itemView.setOnClickListener { onClick(payment) }
    }

    override fun getItemCount(): Int = items.size
}
