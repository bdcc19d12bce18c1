/*
 * Two-line rows backed by the platform's simple_list_item_2 layout. setData swaps in a new list
 * and currency and redraws every row. onBindViewHolder fills each row and attaches a click
 * listener that passes that row's recommendation to binder.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.welsaza.android.model.business.Currency
import com.welsaza.android.model.business.ParkingRecommendation

/**
 * Nearby parking recommendations of the booking search pages: each row shows the garage's name
 * over its address; a tap selects the recommendation through [binder].
 */
class RecommendationAdapter(private val binder: RecommendationBinder) :
    RecyclerView.Adapter<RecommendationAdapter.ViewHolder>() {

    /**
     * Set only by setData, together with items, so the two always come from the same call.
     */
    var currency: Currency? = null
        private set

    var items: List<ParkingRecommendation> = emptyList()
        private set

    /**
     * Finds both text views once per holder, and the !! throws if the inflated layout lacks text1
     * or text2.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val nameText: TextView = view.findViewById<TextView>(android.R.id.text1)!!
        val addressText: TextView = view.findViewById<TextView>(android.R.id.text2)!!
    }

    /**
     * Keeps the given list as it is rather than computing per-item changes, so every visible row
     * is rebound.
     */
    fun setData(currency: Currency?, results: List<ParkingRecommendation>) {
        this.currency = currency
        items = results
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_2, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val recommendation = items[position]
        // garageName wins when it is non-null; for example, garageName null and name "Lot A" shows
        // "Lot A".
        holder.nameText.text = recommendation.garageName ?: recommendation.name
        holder.addressText.text = recommendation.address
        // The listener captures this position's recommendation, so a recycled holder gets a new
        // listener on each bind.
        holder.itemView.setOnClickListener { binder.onRecommendationSelected(recommendation) }
    }

    override fun getItemCount(): Int = items.size
}
