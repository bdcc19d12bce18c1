package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.welsaza.android.model.business.Place
import com.welsaza.android.model.business.Poi

/**
 * Venue search rows: either places from the search history or venues found by the search, each
 * shown by name over address. A tap hands the row's place or venue to the listener given with the
 * list.
 */
class SearchResultsAdapter(private val context: Context) : RecyclerView.Adapter<SearchResultsAdapter.ViewHolder>() {

    /** Each row's name, address and click action. */
    class Item(val name: String, val address: String?, val onClick: () -> Unit)

    var items: List<Item> = emptyList()
        private set

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val nameText: TextView = view.findViewById<TextView>(android.R.id.text1)!!
        val addressText: TextView = view.findViewById<TextView>(android.R.id.text2)!!
    }

    fun setPlaces(places: List<Place>, onClick: (Place) -> Unit) {
        items = places.map { place -> Item(place.name, place.address) { onClick(place) } }
        notifyDataSetChanged()
    }

    fun setPois(onClick: (Poi) -> Unit, pois: List<Poi>) {
        items = pois.map { poi -> Item(poi.name, poi.address) { onClick(poi) } }
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        holder.nameText.text = item.name
        holder.addressText.text = item.address
        holder.itemView.setOnClickListener { item.onClick() }
    }

    override fun getItemCount(): Int = items.size
}
