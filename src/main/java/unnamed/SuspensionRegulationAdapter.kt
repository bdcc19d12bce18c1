/*
 * Shows each string of the given list as one row in the platform's one-line list item layout. The
 * adapter has no method to replace the list.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/**
 * Lists the suspended regulations of a suspension notification, one line each.
 */
class SuspensionRegulationAdapter(private val regulations: List<String>) :
    RecyclerView.Adapter<SuspensionRegulationAdapter.ViewHolder>() {

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * simple_list_item_1 is itself a TextView with id text1. findViewById also checks the view
         * it is called on, so the lookup finds the root.
         */
        val text: TextView = view.findViewById<TextView>(android.R.id.text1)!!
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_1, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.text.text = regulations[position]
    }

    override fun getItemCount(): Int = regulations.size
}
