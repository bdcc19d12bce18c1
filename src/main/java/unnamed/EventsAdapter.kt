/*
 * Shows events through a ListAdapter, which diffs each submitted list against the previous one
 * using DIFF and rebinds only the rows that changed.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.welsaza.android.model.business.Poi
import com.welsaza.android.util.FormatUtils

/**
 * The events of a venue: the event's name over its start date and time. A tap hands the event to
 * [onClick].
 */
class EventsAdapter(private val onClick: (Poi.Event) -> Unit) :
    ListAdapter<Poi.Event, EventsAdapter.ViewHolder>(DIFF) {

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * simple_list_item_2 supplies text1 and text2; the !! makes a layout without them fail as
         * soon as the holder is created.
         */
        val nameText: TextView = view.findViewById<TextView>(android.R.id.text1)!!
        val dateText: TextView = view.findViewById<TextView>(android.R.id.text2)!!
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_2, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val event = getItem(position)
        holder.nameText.text = event.name
        holder.dateText.text = FormatUtils.dateTime(holder.itemView.context, event.startDate)
        // The listener is set on every bind, so a recycled row reports the event it shows now, not
        // the one it held before.
        holder.itemView.setOnClickListener { onClick(event) }
    }

    companion object {
        private val DIFF = object : DiffUtil.ItemCallback<Poi.Event>() {
            // Identity is equality, so an event whose fields change is treated as one item removed
            // and another inserted, not updated in place; areContentsTheSame only ever sees pairs
            // that are already equal.
            override fun areItemsTheSame(oldItem: Poi.Event, newItem: Poi.Event) = oldItem == newItem
            override fun areContentsTheSame(oldItem: Poi.Event, newItem: Poi.Event) = oldItem == newItem
        }
    }
}
