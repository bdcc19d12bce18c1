/*
 * Binds a single string, parsed as HTML, into the garage info item's root text view.
 */
package unnamed

import android.view.ViewGroup

import com.welsaza.android.R
import com.welsaza.android.util.viewBinding
import com.welsaza.android.util.extension.parseAsHtmlCompat

class GarageInfoViewHolder(parent: ViewGroup) : BaseViewHolder<Any?>(parent, R.layout.item_garage_info) {

	private val binding: ItemGarageInfoBinding by viewBinding()

	override fun bindItem(item: Any?) {
		binding.root.text = (item as String).parseAsHtmlCompat()
	}

}
