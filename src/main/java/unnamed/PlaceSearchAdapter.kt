/*
 * Keeps one list of rows per section in a fixed array whose index order is the display order, and
 * the list is their concatenation. Each setter swaps one section and redraws everything. Rows
 * carry their own click action, built as a closure over the park, event, place or feature, so
 * binding needs no type checks. Null inputs from the nullable setters become empty sections.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.mapbox.api.geocoding.v5.models.CarmenFeature
import com.welsaza.android.model.business.Park
import com.welsaza.android.model.business.Place
import com.welsaza.android.model.business.UserEvent

/**
 * The place search list, in sections from top to bottom: the add-from-calendar shortcut, recent
 * parks, calendar events, search history and autocomplete results. Each setter replaces its own
 * section; a row tap calls that section's listener with the row's object.
 */
class PlaceSearchAdapter(private val context: Context) : RecyclerView.Adapter<PlaceSearchAdapter.ViewHolder>() {

    class Row(val title: CharSequence?, val subtitle: CharSequence?, val onClick: () -> Unit)

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val titleText: TextView = view.findViewById<TextView>(android.R.id.text1)!!
        val subtitleText: TextView = view.findViewById<TextView>(android.R.id.text2)!!
    }

    /**
     * Five slots, all empty at first, so the list starts with zero rows.
     */
    private val sections = Array(SECTION_COUNT) { emptyList<Row>() }

    /** Every row shown, in list order. */
    val items: List<Row>
        get() = sections.flatMap { it }

    private fun setSection(section: Int, rows: List<Row>) {
        sections[section] = rows
        notifyDataSetChanged()
    }

    fun addCalendarShortcut(label: String, onClick: () -> Unit) =
        setSection(SECTION_CALENDAR_SHORTCUT, listOf(Row(label, null, onClick)))

    /** The shown content changed (a query was typed or the calendar was answered): the shortcut goes. */
    fun onContentUpdated() = setSection(SECTION_CALENDAR_SHORTCUT, emptyList())

    fun showRecentParks(parks: List<Park>, onClick: (Park) -> Unit) =
        setSection(SECTION_RECENT_PARKS, parks.map { park -> Row(park.address, null) { onClick(park) } })

    /**
     * Same as showRecentParks with the arguments swapped; a null list clears the recent parks
     * section.
     */
    fun setRecentResults(onClick: (Park) -> Unit, parks: List<Park>?) = showRecentParks(parks ?: emptyList(), onClick)

    fun showCalendarEvents(events: List<UserEvent>, onClick: (UserEvent) -> Unit) =
        setSection(SECTION_CALENDAR_EVENTS, events.map { event -> Row(event.name, event.address) { onClick(event) } })

    fun setHistoryPlaces(places: List<Place>, onClick: (Place) -> Unit) =
        setSection(SECTION_HISTORY, places.map { place -> Row(place.name, place.address) { onClick(place) } })

    fun setAutocompleteResults(results: List<CarmenFeature>?, onClick: (CarmenFeature) -> Unit) =
        setSection(SECTION_AUTOCOMPLETE, (results ?: emptyList()).map { feature -> Row(feature.text(), feature.placeName()) { onClick(feature) } })

    /**
     * Sums the section sizes, which equals items.size, so positions line up with the flattened
     * list.
     */
    override fun getItemCount() = sections.sumOf { it.size }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Flattens all sections on every bind to find the row; with 1 shortcut row, 2 recent
        // parks, no events and 3 history places, position 3 is the first history row.
        val row = items[position]
        holder.titleText.text = row.title
        holder.subtitleText.text = row.subtitle
        // Shortcut and recent park rows have a null subtitle, so they show the title alone; the
        // visibility is reset on each bind because holders are recycled.
        holder.subtitleText.visibility = if (row.subtitle.isNullOrEmpty()) View.GONE else View.VISIBLE
        holder.itemView.setOnClickListener { row.onClick() }
    }

    companion object {
        private const val SECTION_CALENDAR_SHORTCUT = 0
        private const val SECTION_RECENT_PARKS = 1
        private const val SECTION_CALENDAR_EVENTS = 2
        private const val SECTION_HISTORY = 3
        private const val SECTION_AUTOCOMPLETE = 4
        private const val SECTION_COUNT = 5
    }
}
