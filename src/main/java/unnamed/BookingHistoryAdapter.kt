/*
 * Shows a list of BookingPayment items with two text lines per row, and hands a tapped row's
 * payment to the callback the screen passed in. Lists arrive through ListAdapter's submitList, and
 * DIFF decides which rows move, change or stay.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.welsaza.android.model.business.BookingPayment
import com.welsaza.android.util.FormatUtils

/**
 * Past garage bookings of the booking search screens: the garage name over the booked interval.
 * A tap hands the booking to [onClick].
 */
class BookingHistoryAdapter(private val onClick: (BookingPayment) -> Unit) :
    ListAdapter<BookingPayment, BookingHistoryAdapter.ViewHolder>(DIFF) {

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val titleText: TextView = view.findViewById<TextView>(android.R.id.text1)!!
        val datesText: TextView = view.findViewById<TextView>(android.R.id.text2)!!
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_2, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val payment = getItem(position)
        holder.titleText.text = payment.spotName
        holder.datesText.text = FormatUtils.interval(holder.itemView.context, payment.startTime, payment.endTime)
        // The listener captures the payment bound now, and a recycled holder gets a new one on its
        // next bind.
        holder.itemView.setOnClickListener { onClick(payment) }
    }

    companion object {
        private val DIFF = object : DiffUtil.ItemCallback<BookingPayment>() {
            // Rows match by id, so a booking whose end time changed keeps its row and is only
            // rebound, not removed and reinserted.
            override fun areItemsTheSame(oldItem: BookingPayment, newItem: BookingPayment) = oldItem.id == newItem.id
            override fun areContentsTheSame(oldItem: BookingPayment, newItem: BookingPayment) = oldItem == newItem
        }
    }
}
