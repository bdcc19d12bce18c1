package com.welsaza.android.ui

import unnamed.LogDispatcher
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View

import androidx.core.view.isGone
import androidx.fragment.app.Fragment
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
import unnamed.PictureActionListener
import unnamed.PicturesProvider

/**
 * Full-screen pager over a picture list. The list comes from the parent when it is a
 * PicturesProvider, otherwise from the EXTRA_SPOT_PICTURES argument.
 */
class GalleryFragment : AbstractRevealFragment(R.layout.fragment_gallery) {

    class PhotoFragment : Fragment(R.layout.fragment_photo) {

        private val binding by viewBinding<FragmentPhotoBinding>()

        /**
         * Requires a GalleryFragment parent with a non-null list and EXTRA_POSITION inside its
         * bounds; otherwise this throws on first use.
         */
        private val pictureArgs = lazy {
            (requireParentFragment() as GalleryFragment).getPictureList()!![requireArguments().getInt(ConstantsWrapper.EXTRA_POSITION)]
        }

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)

            val screenSize = DeviceUtils.getScreenSize(requireContext())
            // The decode size is capped at the screen size. Both listener callbacks return false,
            // so Glide still delivers the result or error to the target.
            with(PictureUtils) {
                (
                    Glide.with(requireContext().applicationContext)
                        .asDrawable()
                        .apply(RequestOptions().override(screenSize.x, screenSize.y))
                        .transition(DrawableTransitionOptions.withCrossFade(DrawableCrossFadeFactory.Builder(13).setCrossFadeEnabled(false).build()))
                        .listener(object : RequestListener<Drawable> {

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
     * Besides answering, this starts the unreveal at the center.
     */
    override fun showsToolbar(): Boolean {
        unrevealAtCenter(this)
        return true
    }

    override fun onRevealed() {}

    override fun onUnrevealed() {
        // Skipped when detached or after the state is saved.
        if (isAdded && !isStateSaved) {
            requireActivity().supportFragmentManager.popBackStack()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // a provider without pictures leaves the gallery
        if (picturesProvider.value != null && picturesProvider.value?.pictures == null) {
            requireActivity().supportFragmentManager.popBackStack()
            return
        }

        binding.toolbar.setNavigationOnClickListener(GalleryClickListener(this, 0))

        picturesProvider.value?.observe(this, ObserverAdapter(this, 12))

        binding.photosViewPager.adapter = pagerAdapter.value
        binding.photosViewPager.addOnPageChangeListener(
            object : ViewPager.SimpleOnPageChangeListener() {
                override fun onPageSelected(position: Int) {
                    showPictureInfo(getPictureList()!![position])
                }
            }
        )
        // A missing key also reads as 0.
        binding.photosViewPager.setCurrentItem(arguments?.getInt(EXTRA_START_POSITION) ?: 0)
        // Selecting the page that is already current fires no onPageSelected, so the first page's
        // info is shown here. A null or empty list throws.
        showPictureInfo(getPictureList()!![binding.photosViewPager.currentItem])

        // Only an actionListener set before the view is created enables delete and flag.
        if (actionListener != null) {
            binding.deleteButton.setOnClickListener(GalleryClickListener(this, 1))
            binding.flagButton.setOnClickListener(GalleryClickListener(this, 2))
        }
    }

    var actionListener: PictureActionListener? = null

    private val picturesProvider = lazy {
        parentFragment as? PicturesProvider
    }

    private val picturesList = lazy {
        requireArguments().getParcelableArrayList<SpotPicture>(
            ConstantsWrapper.EXTRA_SPOT_PICTURES
        )
    }

    private val pagerAdapter = lazy {
        if (picturesProvider.value == null) {
            QuickPagerAdapter { PhotoFragment() }
        } else {
            QuickPagerAdapter(picturesProvider.value, ::PhotoFragment)
        }
    }

    /**
     * The provider's pictures win over the argument list. If neither exists, this reports and
     * returns null.
     */
    fun getPictureList(): List<SpotPicture>? {
        return picturesProvider.value?.pictures
            ?: picturesList.value
            ?: run {
                LogDispatcher.e("GalleryFragment", "no pictures provider or pictures list given")
                null
            }
    }

    private fun showPictureInfo(picture: SpotPicture) {
        binding.labelText.text = picture.createdAtBy
        binding.infoText.text = when {
            picture.likes > 0 -> {
                // A zero or negative like count, or no context, clears the text.
                context?.resources?.getQuantityString(
                    R.plurals.format_likes,
                    picture.likes,
                    picture.likes
                )
            }
            else -> null
        }
        // With a provider, id 0 shows delete and any other id shows flag. Without a provider,
        // delete always stays hidden.
        binding.deleteButton.isGone = picturesProvider.value == null || picture.id != 0
        binding.flagButton.isGone = picture.id == 0
    }

    private val binding by viewBinding<GalleryFragmentBinding>()

    companion object {

        private const val EXTRA_START_POSITION = "GalleryFragment.extra_start_position"
    }
}
