/*
 * Lets the user rate and review the spot held in SpotInfoUtils' spot state. The form is prefilled
 * from the user's first existing review, or else from the rating argument. Tapping send posts
 * through ReviewsUtils.postReview. While that request runs, savingState is true: the view and the
 * send item are disabled, and back presses do nothing. Success and failure both reset savingState.
 * On success, onReviewSent tracks the event, pops the screen and shows the celebration dialog. If
 * no spot result exists when the view is created, the screen pops itself at once.
 */
package com.welsaza.android.ui

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.welsaza.android.R
import unnamed.UserReviewBinding
import com.welsaza.android.model.business.ProviderReviews
import com.welsaza.android.model.business.SpotInfo
import com.welsaza.android.model.ws.ReviewResponse
import com.welsaza.android.model.ws.maybeResult
import com.welsaza.android.tracking.TrackHelper
import com.welsaza.android.util.DeviceUtils
import com.welsaza.android.util.NavigationUtils
import com.welsaza.android.util.NonNullMutableLiveData
import com.welsaza.android.util.ParkingMapFiltersUtils
import com.welsaza.android.util.ReviewsUtils
import com.welsaza.android.util.SpotInfoUtils
import com.welsaza.android.util.extension.blockTouchBelow
import com.welsaza.android.util.extension.floatArg
import com.welsaza.android.util.extension.stringArg
import com.welsaza.android.util.viewBinding
import unnamed.BackPressHandler

class UserReviewFragment :
    Fragment(R.layout.fragment_user_review),
    BackPressHandler {
    val binding by viewBinding<UserReviewBinding>()
    private val initialRating by floatArg(EXTRA_INITIAL_RATING)
    private val from by stringArg(EXTRA_FROM)

    /**
     * Takes only the first entry of the user's reviews, and is null when there is no result, no
     * user or an empty list. Being lazy, it is read once and the same value is reused later to
     * report whether this was an edit.
     */
    val existingReview: ProviderReviews.Review? by lazy {
        SpotInfoUtils.getSpotInfoState(this).maybeResult()
            ?.user
            ?.reviews
            ?.getOrNull(0)
    }
    /**
     * Starts false and is true only between tapping send and one of the postReview callbacks.
     */
    val savingState: NonNullMutableLiveData<Boolean> by lazy { NonNullMutableLiveData(false) }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        // Without a loaded spot there is nothing to review
        val spotInfo =
            SpotInfoUtils.getSpotInfoState(this).maybeResult() ?: run {
                requireActivity().supportFragmentManager.popBackStack()
                // Returning here skips all the listener and prefill setup below.
                return
            }

        view.blockTouchBelow(true)
        // Observing with viewLifecycleOwner ties these updates to the current view, so a late
        // change cannot touch a destroyed view.
        savingState.observe(viewLifecycleOwner) { saving ->
            view.isEnabled = !saving
            binding.toolbar.menu.findItem(R.id.sendItem)?.isEnabled = !saving
        }
        binding.toolbar.setNavigationOnClickListener {
            // The toolbar arrow goes through the same guard as the system back key, so it is also
            // ignored while saving.
            this@UserReviewFragment.handleBackPressed()
        }
        binding.toolbar.setOnMenuItemClickListener { item ->
            when (item.itemId) {
                R.id.sendItem -> {
                    // While the review is sent, handleBackPressed will not leave this screen.
                    savingState.value = true
                    val filters = ParkingMapFiltersUtils.get(requireActivity())
                    // Whitespace-only text becomes "", and the rating is truncated (3.5 sends 3).
                    val message = binding.messageText.text?.trim()?.toString()
                    ReviewsUtils.postReview(
                        this,
                        spotInfo,
                        binding.ratingBar.rating.toInt(),
                        message,
                        { response -> onReviewSent(spotInfo, filters.monthly, message, response.body()!!) },
                        {
                            // On failure the text and rating stay in place and the screen is
                            // re-enabled, so the user can send again.
                            savingState.value = false
                            Toast.makeText(requireContext(), R.string.review_error_sending, Toast.LENGTH_SHORT).show()
                        },
                    )
                    // Returning true marks the click as handled; any other item returns false and
                    // is left to default handling.
                    true
                }

                else -> {
                    false
                }
            }
        }
        binding.promptText.text =
            getString(
                R.string.review_rating_prompt,
                spotInfo.status.displayName(resources),
            )

        // An existing review wins over initialRating. The cursor goes to the end of its text, or
        // to 0 when the text is null.
        existingReview?.run {
            binding.ratingBar.rating = rating.toFloat()
            binding.messageText.setText(text)
            binding.messageText.setSelection(text?.length ?: 0)
        } ?: run {
            binding.ratingBar.rating = initialRating
        }

        binding.messageText.requestFocus()
        DeviceUtils.showKeyboard(requireContext(), binding.messageText)
    }

    private fun onReviewSent(spotInfo: SpotInfo, monthly: Boolean, message: String?, response: ReviewResponse) {
        savingState.value = false
        // Tracks the bar's float rating, while the request carried the truncated Int. Tracking
        // runs even when the fragment can no longer navigate.
        TrackHelper.reviewAdded(spotInfo, monthly, binding.ratingBar.rating, message, existingReview != null, from)
        // The reply can arrive after detach or after state was saved, and popping the back stack
        // after onSaveInstanceState throws IllegalStateException, so navigation is skipped then.
        if (isAdded && !isStateSaved) {
            DeviceUtils.hideKeyboard(requireContext(), binding.messageText)
            requireActivity().supportFragmentManager.popBackStack()
            NavigationUtils.showCelebrationDialog(requireActivity(), response)
        }
    }

    override fun handleBackPressed(): Boolean {
        // Always returns true, so the press is consumed even while saving, when nothing happens.
        if (!savingState.value) {
            DeviceUtils.hideKeyboard(requireContext(), binding.messageText)
            requireActivity().supportFragmentManager.popBackStack()
        }
        return true
    }

    companion object {
        private const val EXTRA_FROM = "UserReviewFragment.EXTRA_FROM"
        private const val EXTRA_INITIAL_RATING = "UserReviewFragment.EXTRA_INITIAL_RATING"
    }
}
