/*
 * Holds a list of parcelables that must each be an InvitesSummary.Invite. Rows use the platform
 * two-line layout: the name on the first line and, on the second, a joined or pending string
 * chosen by the invite's activated flag.
 */
package unnamed

import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.welsaza.android.model.business.InvitesSummary

/** The friends the user invited: each one's name, and whether they joined. */
class InvitesAdapter : RecyclerView.Adapter<InvitesAdapter.Holder>() {

    var items: ArrayList<Parcelable> = arrayListOf()
        set(value) {
            field = value
            // Assigning a new list redraws every row, since no per-item change is computed; the
            // list is kept as given, not copied.
            notifyDataSetChanged()
        }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_2, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        // Any other parcelable in the list throws ClassCastException here.
        val invite = items[position] as InvitesSummary.Invite
        holder.itemView.findViewById<TextView>(android.R.id.text1)?.text = invite.displayName
        holder.itemView.findViewById<TextView>(android.R.id.text2)?.text =
            holder.itemView.context.getString(
                if (invite.activated) com.welsaza.android.R.string.invite_joined else com.welsaza.android.R.string.invite_pending
            )
    }

    class Holder(view: View) : RecyclerView.ViewHolder(view)
}
