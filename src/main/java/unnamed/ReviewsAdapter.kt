package unnamed

import android.view.ViewGroup

/**
 * Provider reviews, one ItemReviewViewHolder row each. Inline (not full page) shows at most
 * INLINE_COUNT of them; "view more" opens the full list.
 */
class ReviewsAdapter(private val inline: Boolean) : ItemListAdapter() {
    companion object {
        const val INLINE_COUNT = 3
    }

    override fun getItemCount(): Int = if (inline) minOf(items.size, INLINE_COUNT) else items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerViewHolderBase = ItemReviewViewHolder(parent)
}
