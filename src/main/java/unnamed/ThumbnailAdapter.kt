package unnamed

import android.view.View
import android.view.ViewGroup
import com.bumptech.glide.Glide
import com.welsaza.android.R
import com.welsaza.android.model.business.SpotPicture
import com.welsaza.android.util.PictureUtils

/**
 * Horizontal strip of picture thumbnails (item_thumbnail rows). A tap hands the row view and its
 * picture to onThumbnailClick.
 */
class ThumbnailAdapter(val onThumbnailClick: (View, SpotPicture) -> Any?) : ItemListAdapter() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerViewHolderBase = ThumbnailViewHolder(parent)

    inner class ThumbnailViewHolder(parent: ViewGroup) : BaseViewHolder<SpotPicture>(parent, R.layout.item_thumbnail) {
        val binding: ItemThumbnailBinding = ItemThumbnailBinding.bind(itemView)

        override fun bindItem(item: SpotPicture) {
            // A picture still on the device shows from its uri, an uploaded one from its thumbnail.
            with(PictureUtils) {
                Glide.with(binding.imageView)
                    .asDrawable()
                    .rotateIfNeeded(binding.imageView.context, item.uri)
                    .loadSpotPictureThumbnail(item)
                    .centerCrop()
            }.into(binding.imageView)
            binding.root.setOnClickListener { onThumbnailClick(it, item) }
        }
    }
}
