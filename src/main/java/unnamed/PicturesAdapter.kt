/*
 * Holds its own list of pictures and a separate map from picture to upload status. Every public
 * mutator changes one or both of them and redraws the whole list with notifyDataSetChanged.
 * Positions below the picture count are pictures, and the single position after them is the add
 * tile, so both view types share one square holder layout. A tile shows the pending text whenever
 * its picture has any entry in the map, whatever the status.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.welsaza.android.model.business.SpotPicture
import com.welsaza.android.util.PictureUtils

/**
 * A fuel station's pictures as square tiles of itemHeight, followed by an add tile. A picture
 * being uploaded or whose upload failed shows the pending text. Taps go to onPictureClick and
 * onAddClick.
 */
class PicturesAdapter(
    private val itemHeight: Int,
    private val onPictureClick: (View, SpotPicture) -> Unit,
    private val onAddClick: () -> Unit,
) : RecyclerView.Adapter<PicturesAdapter.ViewHolder>() {

    enum class Status { LOADING, ERROR }

    class ViewHolder(val binding: SpotPictureItemBinding) : RecyclerView.ViewHolder(binding.root)

    private val pictures = ArrayList<SpotPicture>()
    /**
     * Keyed by SpotPicture's equals and hashCode, so a status stays on an equal picture across
     * setPictures, which leaves this map alone; only resetUploads and clear empty it.
     */
    private val uploads = HashMap<SpotPicture, Status>()

    fun setPictures(list: List<SpotPicture>?) {
        pictures.clear()
        list?.let { pictures.addAll(it) }
        notifyDataSetChanged()
    }

    /** A new picture goes first; with assumeUpload it shows as uploading until told otherwise. */
    fun addPicture(picture: SpotPicture, assumeUpload: Boolean = false) {
        // Index 0 shifts every existing picture one place down and keeps the add tile last.
        pictures.add(0, picture)
        if (assumeUpload) uploads[picture] = Status.LOADING
        notifyDataSetChanged()
    }

    fun setUploadState(picture: SpotPicture, status: Status) {
        uploads[picture] = status
        notifyDataSetChanged()
    }

    fun resetUploads() {
        uploads.clear()
        notifyDataSetChanged()
    }

    fun clear() {
        pictures.clear()
        uploads.clear()
        notifyDataSetChanged()
    }

    /**
     * One extra item for the add tile: no pictures gives 1 item, and 3 pictures give 4 with the
     * add tile at position 3.
     */
    override fun getItemCount() = pictures.size + 1

    override fun getItemViewType(position: Int) = if (position < pictures.size) TYPE_PICTURE else TYPE_ADD

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = SpotPictureItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        binding.root.layoutParams = binding.root.layoutParams.apply {
            width = itemHeight
            height = itemHeight
        }
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val binding = holder.binding
        if (getItemViewType(position) == TYPE_ADD) {
            // Cancels any thumbnail load still bound to this recycled view, so it cannot later
            // replace the add icon; the pending text is hidden for the same reason.
            Glide.with(binding.image).clear(binding.image)
            binding.image.setImageResource(android.R.drawable.ic_input_add)
            binding.pendingText.visibility = View.GONE
            binding.root.setOnClickListener { onAddClick() }
            return
        }
        val picture = pictures[position]
        with(PictureUtils) {
            Glide.with(binding.image)
                .asDrawable()
                .rotateIfNeeded(binding.image.context, picture.uri)
                .loadSpotPictureThumbnail(picture)
                .centerCrop()
        }.into(binding.image)
        binding.pendingText.visibility = if (uploads.containsKey(picture)) View.VISIBLE else View.GONE
        binding.root.setOnClickListener { view -> onPictureClick(view, picture) }
    }

    companion object {
        private const val TYPE_PICTURE = 0
        private const val TYPE_ADD = 1
    }
}
