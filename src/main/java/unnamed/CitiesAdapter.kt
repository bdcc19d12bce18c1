/*
 * Holds the search results as a plain list and rebinds every row whenever the list is replaced.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.welsaza.android.model.business.City

/** The cities found by the city search; a tap picks one. */
class CitiesAdapter(private val onCitySelected: (City) -> Unit) : RecyclerView.Adapter<CitiesAdapter.Holder>() {

    /**
     * The type is List<Any> so the search's QueryState list can be taken as it is. Each element is
     * cast to City when bound, and null shows no rows.
     */
    var cities: List<Any>? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun getItemCount(): Int = cities?.size ?: 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_1, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val city = cities!![position] as City
        (holder.itemView as TextView).text = city.fullName
        // The click reports the city bound at this position.
        holder.itemView.setOnClickListener { onCitySelected(city) }
    }

    class Holder(view: View) : RecyclerView.ViewHolder(view)
}
