package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.welsaza.android.model.business.City

/**
 * A city's permits for the permit search: allPermits are all of them, permits the ones shown
 * (the search filters them); a tap picks one.
 */
class PermitAdapter(
    @JvmField val allPermits: List<City.Permit>,
    private val onPermitSelected: (City.Permit) -> Unit
) : RecyclerView.Adapter<PermitAdapter.Holder>() {

    @JvmField
    var permits: List<City.Permit> = allPermits

    override fun getItemCount(): Int = permits.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_1, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val permit = permits[position]
        (holder.itemView as TextView).text = permit.name
        holder.itemView.setOnClickListener { onPermitSelected(permit) }
    }

    class Holder(view: View) : RecyclerView.ViewHolder(view)
}
