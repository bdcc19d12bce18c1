package unnamed

import android.view.View
import android.view.ViewGroup
import com.bumptech.glide.Glide
import com.welsaza.android.R
import com.welsaza.android.model.business.SpotPicture
import com.welsaza.android.model.ws.QueryState
import com.welsaza.android.util.PictureUtils

/**
 * A spot's pictures in a strip. A picture not uploaded yet (id 0) shows the pending text. A tap
 * hands the row view and its picture to onPictureClick, when set.
 */
class PictureAdapter : ItemListAdapter() {

    var onPictureClick: ((View, SpotPicture) -> Unit)? = null

    /** The pictures of a successful state; any other state empties the strip. */
    fun update(state: QueryState<List<SpotPicture>>?) {
        if (state is QueryState.Success) setItems(state.result) else clear()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerViewHolderBase = SpotPictureViewHolder(parent)

    inner class SpotPictureViewHolder(parent: ViewGroup) : BaseViewHolder<SpotPicture>(parent, R.layout.item_spot_picture) {
        val binding: SpotPictureItemBinding = SpotPictureItemBinding.bind(itemView)

        override fun bindItem(item: SpotPicture) {
            with(PictureUtils) {
                Glide.with(binding.image)
                    .asDrawable()
                    .rotateIfNeeded(binding.image.context, item.uri)
                    .loadSpotPictureThumbnail(item)
                    .centerCrop()
            }.into(binding.image)
            binding.pendingText.visibility = if (item.id == 0) View.VISIBLE else View.GONE
            binding.root.setOnClickListener { view -> onPictureClick?.invoke(view, item) }
        }
    }
}
