/*
 * Shows SpotPicture items full screen in a swipeable pager, with their list taken from a picture
 * source when the supplier yields one and otherwise from the parcelable argument list. The pager
 * adapter creates one PhotoFragment per position, and each page reads its own picture back from
 * the parent's getPictureList() by the position stored in its arguments. Every page change
 * refreshes the label, likes text and delete and flag buttons. Closing goes through the reveal
 * animation, and the fragment pops itself once the unreveal ends.
 */
package com.welsaza.android.ui

import unnamed.LogDispatcher
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View

import androidx.core.view.isGone
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory
import com.bumptech.glide.request.target.Target
import com.welsaza.android.R
import unnamed.GalleryFragmentBinding
import unnamed.FragmentPhotoBinding
import com.welsaza.android.model.business.SpotPicture
import com.welsaza.android.util.DeviceUtils
import com.welsaza.android.util.PictureUtils
import com.welsaza.android.util.viewBinding

import unnamed.GalleryClickListener
import unnamed.ObserverAdapter
import unnamed.GalleryFragmentSupplier
import unnamed.PictureSource

/**
 * Full-screen pager over a picture list. The list comes from the picture source named by the
 * extra_view_model argument, otherwise from the EXTRA_SPOT_PICTURES argument.
 */
class GalleryFragment : AbstractRevealFragment(R.layout.fragment_gallery) {

    /**
     * One pager page; it must be a child of GalleryFragment, because it casts its parent to read
     * the list.
     */
    class PhotoFragment : Fragment(R.layout.fragment_photo) {

        private val binding by viewBinding<FragmentPhotoBinding>()

        /**
         * Evaluated on first use in onViewCreated; for example, position 3 picks the fourth
         * picture. It throws if the list is null or the position is past its end.
         */
        private val pictureArgs = lazy {
            (requireParentFragment() as GalleryFragment).getPictureList()!![requireArguments().getInt(EXTRA_POSITION)]
        }

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)

            // Overriding the request to the screen size keeps each decoded bitmap no larger than
            // the display.
            val screenSize = DeviceUtils.getScreenSize(requireContext())
            // with(PictureUtils) brings rotateIfNeeded and loadSpotPicture into scope as
            // extensions on the request builder.
            with(PictureUtils) {
                (
                    Glide.with(requireContext().applicationContext)
                        .asDrawable()
                        .apply(RequestOptions().override(screenSize.x, screenSize.y))
                        .transition(DrawableTransitionOptions.withCrossFade(DrawableCrossFadeFactory.Builder(13).setCrossFadeEnabled(false).build()))
                        .listener(object : RequestListener<Drawable> {

                            // Returning false from both callbacks leaves Glide's normal handling
                            // in place, so the target still receives the image or the failure.
                            override fun onLoadFailed(
                                e: GlideException?,
                                model: Any?,
                                target: Target<Drawable>,
                                isFirstResource: Boolean
                            ) = false

                            override fun onResourceReady(
                                resource: Drawable,
                                model: Any,
                                target: Target<Drawable>,
                                dataSource: DataSource,
                                isFirstResource: Boolean,
                            ) = false

                        }))
                    .rotateIfNeeded(requireContext(), pictureArgs.value.uri)
                    .fitCenter()
                    .loadSpotPicture(pictureArgs.value)
            }
                .into(binding.photoView)
        }

        companion object
    }

    /**
     * Besides answering true, each call also starts unrevealAtCenter on this fragment.
     */
    override fun showsToolbar(): Boolean {
        unrevealAtCenter(this)
        return true
    }

    override fun onRevealed() {}

    /**
     * Popping after the state is saved would throw IllegalStateException, so the pop happens only
     * while the fragment is added and its state is not yet saved.
     */
    override fun onUnrevealed() {
        if (isAdded && !isStateSaved) {
            requireActivity().supportFragmentManager.popBackStack()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // a provider without pictures leaves the gallery
        if (picturesProvider.value != null && picturesProvider.value?.getPictures() == null) {
            requireActivity().supportFragmentManager.popBackStack()
            return
        }

        binding.toolbar.setNavigationOnClickListener(GalleryClickListener(this, 0))

        picturesProvider.value?.observe(this, ObserverAdapter(this, 12))

        // The adapter is set before setCurrentItem, so the start position refers to pages that
        // exist; a missing start argument means page 0.
        binding.photosViewPager.adapter = pagerAdapter.value
        binding.photosViewPager.addOnPageChangeListener(
            object : ViewPager.SimpleOnPageChangeListener() {
                override fun onPageSelected(position: Int) {
                    showPictureInfo(getPictureList()!![position])
                }
            }
        )
        binding.photosViewPager.setCurrentItem(arguments?.getInt(EXTRA_START_POSITION) ?: 0)
        // The first page's info is shown directly rather than left to the page listener.
        showPictureInfo(getPictureList()!![binding.photosViewPager.currentItem])

        // The delete and flag buttons get handlers only when actionListener was assigned before
        // the view was created.
        if (actionListener != null) {
            binding.deleteButton.setOnClickListener(GalleryClickListener(this, 1))
            binding.flagButton.setOnClickListener(GalleryClickListener(this, 2))
        }
    }

    var actionListener: ((Int, SpotPicture) -> Unit)? = null

    /**
     * The picture source named by extra_view_model in the activity's view models (1 = image
     * picker, 2 = spot info pictures), or null.
     */
    @Suppress("UNCHECKED_CAST")
    private val picturesProvider = lazy(GalleryFragmentSupplier(this, 0) as () -> PictureSource?)

    private val picturesList = lazy {
        requireArguments().getParcelableArrayList<SpotPicture>(
            EXTRA_SPOT_PICTURES
        )
    }

    /**
     * Both branches build the same kind of adapter with a PhotoFragment factory, choosing the
     * constructor by whether a picture source exists.
     */
    val pagerAdapter = lazy {
        if (picturesProvider.value == null) {
            QuickPagerAdapter { PhotoFragment() }
        } else {
            QuickPagerAdapter(picturesProvider.value, ::PhotoFragment)
        }
    }

    /**
     * Tries the source's pictures first, then the argument list, and logs and returns null if
     * neither exists; the callers' !! turns that null into a crash.
     */
    fun getPictureList(): List<SpotPicture>? {
        return picturesProvider.value?.getPictures()
            ?: picturesList.value
            ?: run {
                LogDispatcher.e("GalleryFragment", "no pictures provider or pictures list given")
                null
            }
    }

    private fun showPictureInfo(picture: SpotPicture) {
        binding.labelText.text = picture.createdAtBy
        // With 0 likes the info text is cleared; with 3 likes it shows the plural format filled
        // with 3.
        binding.infoText.text = when {
            picture.likes > 0 -> {
                context?.resources?.getQuantityString(
                    R.plurals.format_likes,
                    picture.likes,
                    picture.likes
                )
            }
            else -> null
        }
        // Delete shows only for pictures with id 0 that come from a source, and flag only for
        // nonzero ids, so id 0 shows delete and id 42 shows flag.
        binding.deleteButton.isGone = picturesProvider.value == null || picture.id != 0
        binding.flagButton.isGone = picture.id == 0
    }

    val binding by viewBinding<GalleryFragmentBinding>()

    /**
     * One PhotoFragment per picture of getPictureList(), each told its position. Pages are
     * rebuilt whenever the list changes.
     */
    inner class QuickPagerAdapter(private val create: () -> Fragment) :
        FragmentStatePagerAdapter(childFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
        constructor(source: PictureSource?, create: () -> Fragment) : this(create)

        override fun getCount() = getPictureList()?.size ?: 0

        override fun getItem(position: Int) = create().apply { arguments = bundleOf(EXTRA_POSITION to position) }

        // POSITION_NONE makes the pager drop and recreate every page on each data change.
        override fun getItemPosition(obj: Any) = POSITION_NONE
    }

    companion object {

        private const val EXTRA_START_POSITION = "GalleryFragment.extra_start_position"
        private const val EXTRA_POSITION = "GalleryFragment.extra_position"
        /**
         * Public, so callers can supply the list without a picture source.
         */
        const val EXTRA_SPOT_PICTURES = "GalleryFragment.extra_pictures"
    }
}
