/*
 * View holder that fills an item_garage_entry row from a GarageEntry, showing the title as parsed
 * HTML and the values one per line.
 */
package unnamed

import android.view.ViewGroup
import com.welsaza.android.R
import com.welsaza.android.model.business.SpotCalendar
import com.welsaza.android.util.viewBinding
import com.welsaza.android.util.extension.parseAsHtmlCompat

class GarageEntryViewHolder(
	parent: ViewGroup
): BaseViewHolder<SpotCalendar.GarageEntry>(parent, R.layout.item_garage_entry) {
	val binding by viewBinding<ItemGarageEntryBinding>()
	
	// public functions
	override fun bindItem(item: SpotCalendar.GarageEntry) {
		binding.titleText.text = item.title.parseAsHtmlCompat()
		// Values A and B appear as two lines, and an empty list gives empty text.
		binding.valuesText.text = item.values.joinToString("\n")
	}
}
