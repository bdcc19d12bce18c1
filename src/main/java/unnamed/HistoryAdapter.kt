/*
 * Payments are handed over as whole lists through ListAdapter, which compares the old and new
 * lists off the main thread using DIFF and then rebinds only the rows that changed. Each row uses
 * the platform's two-line list layout, so the holder finds its text views by the platform ids.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.welsaza.android.model.business.Payment
import com.welsaza.android.util.FormatUtils

/**
 * The pay tab's payment history: each row shows the payment id over the day it started. A tap
 * hands the payment to [onClick].
 */
class HistoryAdapter(private val onClick: (Payment) -> Unit) :
    ListAdapter<Payment, HistoryAdapter.ViewHolder>(DIFF) {

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The !! makes a layout without these ids fail with a NullPointerException when the holder
         * is created rather than later at bind.
         */
        val idText: TextView = view.findViewById<TextView>(android.R.id.text1)!!
        val dateText: TextView = view.findViewById<TextView>(android.R.id.text2)!!
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_2, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val payment = getItem(position)
        holder.idText.text = payment.paymentId
        holder.dateText.text = FormatUtils.date(payment.startTime)
        // The listener is replaced on every bind, so a recycled row reports the payment it now
        // shows, not the one it showed before.
        holder.itemView.setOnClickListener { onClick(payment) }
    }

    companion object {
        private val DIFF = object : DiffUtil.ItemCallback<Payment>() {
            // Matching on id lets a payment whose fields changed be updated in its row; full
            // equality then decides whether that row is rebound.
            override fun areItemsTheSame(oldItem: Payment, newItem: Payment) = oldItem.id == newItem.id
            override fun areContentsTheSame(oldItem: Payment, newItem: Payment) = oldItem == newItem
        }
    }
}
