package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.welsaza.android.model.business.Poi
import com.welsaza.android.util.NavigationUtils

/**
 * The nearby venues of the event parking search: each row shows the venue's name over its
 * address and opens the venue's booking page on tap. [context] must be the hosting activity.
 */
class EventSearchHelper(private val context: Context) : RecyclerView.Adapter<EventSearchHelper.ViewHolder>() {

    var items: List<Poi> = emptyList()
        private set

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val nameText: TextView = view.findViewById<TextView>(android.R.id.text1)!!
        val addressText: TextView = view.findViewById<TextView>(android.R.id.text2)!!
    }

    fun setItems(venues: List<Poi>) {
        items = venues
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_2, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val venue = items[position]
        holder.nameText.text = venue.name
        holder.addressText.text = venue.address
        holder.itemView.setOnClickListener {
            NavigationUtils.openBookingVenuePage(context as FragmentActivity, venue)
        }
    }

    override fun getItemCount(): Int = items.size
}
