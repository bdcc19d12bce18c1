package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.welsaza.android.model.business.ParkingRecommendation

/**
 * Parking recommendation cards: the recommendation's name over its reason (or its on-site price).
 * While redacted, recommendations that come from availability data hide that line. A tap on a
 * card goes to the binder's onRecommendationSelected. monthly tells whether the cards list
 * monthly options.
 */
class ParkingRecommendationAdapter(
    private val binder: RecommendationBinder,
    val monthly: Boolean = false,
) : RecyclerView.Adapter<ParkingRecommendationAdapter.ViewHolder>() {

    val recommendations = ArrayList<ParkingRecommendation>()

    /** Set when the user lacks the availability entitlement. */
    var redacted = false

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val nameText: TextView = view.findViewById<TextView>(android.R.id.text1)!!
        val detailText: TextView = view.findViewById<TextView>(android.R.id.text2)!!
    }

    fun setRecommendations(list: List<ParkingRecommendation>?) {
        recommendations.clear()
        list?.let { recommendations.addAll(it) }
        notifyDataSetChanged()
    }

    override fun getItemCount() = recommendations.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_2, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val recommendation = recommendations[position]
        holder.nameText.text = recommendation.name
        val detail = if (redacted && recommendation.isAvailabilityReco) null
            else recommendation.reason ?: recommendation.onsitePriceFmt
        holder.detailText.text = detail
        holder.detailText.visibility = if (detail.isNullOrEmpty()) View.GONE else View.VISIBLE
        holder.itemView.setOnClickListener { binder.onRecommendationSelected(recommendation) }
    }
}
