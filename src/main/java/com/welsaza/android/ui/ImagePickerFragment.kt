/*
 * Keeps a list of SpotPicture and shows it as a horizontal row of thumbnails, with add-photo views
 * that start a PicturePicker. The list lives in PickerViewModel, which is fetched from the
 * activity, so every observer of it sees the same data. Each change to the list is pushed to
 * ThumbnailAdapter by the observer set in onViewCreated. A picked picture is added by replacing
 * the list with a grown copy. The list is written to the saved state bundle and read back when the
 * view is rebuilt.
 */
package com.welsaza.android.ui

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.welsaza.android.R
import unnamed.FragmentImagePickerBinding
import com.welsaza.android.model.business.SpotPicture
import com.welsaza.android.util.NonNullMutableLiveData
import com.welsaza.android.util.viewBinding
import unnamed.AppFunctionAdapter
import unnamed.ThumbnailAdapter
import unnamed.PicturePicker
import unnamed.PictureSource
import unnamed.SpacingItemDecoration

class ImagePickerFragment : Fragment(R.layout.fragment_image_picker) {
    val binding: FragmentImagePickerBinding by viewBinding()
    /**
     * Also serves as a PictureSource, so other screens can read or observe the current list
     * without touching the LiveData directly.
     */
    class PickerViewModel : ViewModel(), PictureSource {
        val picturesData get() = picturesLiveData

        val picturesLiveData: NonNullMutableLiveData<ArrayList<SpotPicture>> by lazy {
            NonNullMutableLiveData(ArrayList<SpotPicture>())
        }

        // Returns the list object that is held now, not a copy of it.
        override fun getPictures(): List<SpotPicture> = picturesData.value

        // Binds to the fragment's view lifecycle owner, so it can be called only while that
        // fragment has a view, and the observer is removed when the view is destroyed.
        override fun observe(fragment: Fragment, observer: Observer<List<SpotPicture>?>) =
            picturesLiveData.observe(fragment.viewLifecycleOwner, observer)
    }

    val thumbnailAdapter by lazy {
        ThumbnailAdapter(
            AppFunctionAdapter(
                2, this, ImagePickerFragment::class.java, "onThumbnailClicked",
                "onThumbnailClicked(Landroid/view/View;Lcom/welsaza/android/model/business/SpotPicture;)V", 0, 6
            )
        )
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Stored under the same key that onViewCreated reads back.
        outState.putParcelableArrayList("extra_spot_pictures", viewModel(this).picturesData.value)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel(this).picturesData.observe(
            viewLifecycleOwner,
            Observer<ArrayList<SpotPicture>> { pictures -> thumbnailAdapter.setItems(pictures) }
        )
        binding.addPhotoLayout.setOnClickListener { pictureAddedHandler.pick() }
        binding.addPhotoButton.setOnClickListener { pictureAddedHandler.pick() }
        with(binding.thumbnailRecycler) {
            setHasFixedSize(true)
            isNestedScrollingEnabled = false
            addItemDecoration(SpacingItemDecoration(
                    resources.getDimension(R.dimen.spacing_large).toInt(),
                    resources.getDimension(R.dimen.spacing_small).toInt()
            ))
            layoutManager = LinearLayoutManager(view.context, RecyclerView.HORIZONTAL, false)
            adapter = thumbnailAdapter
        }
        // Runs after the observer is attached, so the adapter receives the restored list. With no
        // saved state, the shared list is reset to an empty one.
        viewModel(this).picturesLiveData.value =
            savedInstanceState?.getParcelableArrayList<SpotPicture>("extra_spot_pictures")
                ?: arrayListOf()
    }

    private fun onPictureAdded(picture: SpotPicture) {
        val picturesLiveData = viewModel(this).picturesLiveData
        // A new list is built and assigned rather than added to in place, so lists already handed
        // to observers are not changed under them.
        picturesLiveData.value = ArrayList(picturesLiveData.value).apply { add(picture) }
    }

    /**
     * Built when the fragment is constructed, before any view exists, and given onPictureAdded as
     * the callback for a picked picture.
     */
    private val pictureAddedHandler = PicturePicker(this, this::onPictureAdded, null)

    companion object {
        // Scoped to the activity, so the picker, its gallery and the screen holding the picker
        // (EditRulesFragment) share one PickerViewModel, and it outlives configuration changes.
        fun viewModel(fragment: Fragment): PickerViewModel =
            ViewModelProvider(fragment.requireActivity())[PickerViewModel::class.java]
    }
}
