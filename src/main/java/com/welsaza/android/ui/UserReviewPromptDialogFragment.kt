/*
 * Shows a bottom sheet inviting the user to rate the spot passed in the arguments. It shows the
 * spot's first picture as a round thumbnail, or hides the image when there are no pictures. It
 * also shows a prompt naming the spot status and a rating bar. A rating the user sets opens the
 * full review page with that value and the same origin string. Each view creation records a prompt
 * event with the current monthly filter.
 */
package com.welsaza.android.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.welsaza.android.R
import unnamed.DialogUserReviewPromptBinding
import com.welsaza.android.model.business.SpotInfo
import com.welsaza.android.tracking.TrackHelper
import com.welsaza.android.util.NavigationUtils
import com.welsaza.android.util.ParkingMapFiltersUtils
import com.welsaza.android.util.PictureUtils
import com.welsaza.android.util.extension.parcelableArg
import com.welsaza.android.util.extension.stringArg
import com.welsaza.android.util.viewBinding

class UserReviewPromptDialogFragment : BottomSheetDialogFragment() {
    private val binding by viewBinding<DialogUserReviewPromptBinding>()

    private val spotInfo: SpotInfo by parcelableArg(EXTRA_SPOT_INFO)
    private val from by stringArg(EXTRA_FROM)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return inflater.inflate(R.layout.dialog_user_review_prompt, container, false)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        binding.toolbar.setNavigationOnClickListener {
            dismiss()
        }

        if (spotInfo.pictures.isEmpty()) {
            binding.image.isVisible = false
        } else {
            // The same size serves as width and height, and the corner radius is half of it, so
            // the picture is cut to a circle; for example, 96 px gives a 48 px radius.
            val imageSize = resources.getDimensionPixelOffset(R.dimen.review_prompt_image_width)
            // Cross-fade is turned off in the factory, so the loaded picture fades in over the
            // disk placeholder instead of blending with it.
            val imageRequest = with(PictureUtils) {
                Glide.with(requireContext().applicationContext)
                    .asDrawable()
                    .transition(DrawableTransitionOptions.withCrossFade(DrawableCrossFadeFactory.Builder(13).setCrossFadeEnabled(false).build()))
                    .placeholder(R.drawable.placeholder_disk)
                    .rotateIfNeeded(
                        requireContext(),
                        spotInfo.pictures.first().uri,
                    )
            }.centerInside()
                    .apply(
                        RequestOptions()
                            .override(imageSize, imageSize)
                            .transform(RoundedCorners(imageSize / 2)),
                    )
            // The request built above supplies size, shape and placeholder; this call only picks
            // the spot's first picture as the source.
            with(PictureUtils) { imageRequest.loadSpotPicture(spotInfo.pictures.first()) }.into(binding.image)
        }

        binding.promptText.text =
            getString(
                R.string.review_rating_prompt,
                spotInfo.status.displayName(resources),
            )
        // Only user-made changes open the review page; ratings set from code are ignored. The
        // sheet itself is not dismissed here.
        binding.ratingBar.setOnRatingBarChangeListener { _, rating, fromUser ->
            if (fromUser) {
                NavigationUtils.openUserReviewPage(requireActivity(), rating, from)
            }
        }

        // Runs on every view creation, so a recreated sheet logs the prompt again.
        TrackHelper.reviewPrompt(
            spotInfo,
            ParkingMapFiltersUtils.get(requireActivity()).monthly,
            from,
        )
    }

    companion object {
        private const val EXTRA_SPOT_INFO = "UserReviewPromptDialogFragment.EXTRA_SPOT_INFO"
        private const val EXTRA_FROM = "UserReviewPromptDialogFragment.EXTRA_FROM"
    }
}
