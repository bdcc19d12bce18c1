/*
 * Binds a fixed list of rates into two-line system rows, one row per rate in list order.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.welsaza.android.model.business.PaymentItemDetail
import java.text.DateFormat

/**
 * The rate rows of the payment price info dialog: each row shows the rate's time span and its
 * formatted price.
 */
class PriceRateAdapter(private val rates: List<PaymentItemDetail.Rate>) :
    RecyclerView.Adapter<PriceRateAdapter.ViewHolder>() {

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val spanText: TextView = view.findViewById<TextView>(android.R.id.text1)!!
        val priceText: TextView = view.findViewById<TextView>(android.R.id.text2)!!
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_2, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val rate = rates[position]
        // Short time style of the device's default locale, so the span reads as two clock times
        // joined by a dash, without dates.
        val timeFormat = DateFormat.getTimeInstance(DateFormat.SHORT)
        holder.spanText.text = "${timeFormat.format(rate.start.time)} - ${timeFormat.format(rate.end.time)}"
        // The price is shown as the preformatted rateFmt string, with no formatting here.
        holder.priceText.text = rate.rateFmt
    }

    /**
     * The count follows the list given at construction; nothing here updates it later.
     */
    override fun getItemCount(): Int = rates.size
}
