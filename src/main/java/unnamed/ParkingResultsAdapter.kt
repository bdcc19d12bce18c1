/*
 * Keeps a result list and a loading flag, and redraws the whole list whenever either changes.
 * getItemCount and onBindViewHolder apply the same order of checks: loading first, then null
 * results, then an empty list, then the real rows. The first three each draw exactly one message
 * row.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.welsaza.android.R
import com.welsaza.android.model.business.ParkingRecommendation

/**
 * The booking results list: one row per recommendation (garage name over its address), a loading
 * row while results are fetched, and a retry row when the fetch failed. A result tap goes to
 * [actions].onRecommendationClick.
 */
class ParkingResultsAdapter(private val actions: ResultsActions) :
    RecyclerView.Adapter<ParkingResultsAdapter.ViewHolder>() {

    private var results: List<ParkingRecommendation>? = null
    /**
     * Takes priority over results: while true, the list is a single loading row even if results
     * are already held.
     */
    private var loading = false

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val titleText: TextView = view.findViewById<TextView>(android.R.id.text1)!!
        val subtitleText: TextView = view.findViewById<TextView>(android.R.id.text2)!!
    }

    fun setLoading(loading: Boolean) {
        this.loading = loading
        notifyDataSetChanged()
    }

    /** Null results (a failed fetch) show the retry row. */
    fun setResults(results: List<ParkingRecommendation>?) {
        this.results = results
        // A new result ends loading, so callers need not call setLoading(false) before handing
        // results in.
        loading = false
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_2, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val results = results
        when {
            loading -> {
                holder.titleText.setText(R.string.booking_results_loading)
                holder.subtitleText.text = null
                holder.itemView.setOnClickListener(null)
            }
            results == null -> {
                holder.titleText.setText(R.string.booking_results_error)
                holder.subtitleText.setText(R.string.action_retry)
                holder.itemView.setOnClickListener { actions.onRetryClick() }
            }
            // An empty list still yields one row, which getItemCount counts: a no-results message
            // with no tap action.
            results.isEmpty() -> {
                holder.titleText.setText(R.string.error_no_results)
                holder.subtitleText.text = null
                holder.itemView.setOnClickListener(null)
            }
            else -> {
                val recommendation = results[position]
                // Falls back to the recommendation's name when garageName is null.
                holder.titleText.text = recommendation.garageName ?: recommendation.name
                holder.subtitleText.text = recommendation.address
                holder.itemView.setOnClickListener { actions.onRecommendationClick(recommendation) }
            }
        }
    }

    override fun getItemCount(): Int {
        val results = results
        // Example: loading with 5 results held gives 1; not loading with null or empty results
        // gives 1; not loading with 5 results gives 5.
        return if (loading || results.isNullOrEmpty()) 1 else results.size
    }
}
