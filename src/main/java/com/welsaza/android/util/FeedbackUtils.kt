/*
 * Shows a two-step in-app feedback prompt built inside a Material Snackbar. promptIfNeeded checks
 * UserCache flags, then puts a custom view from buildFeedbackSnackbar into the snackbar's content
 * layout, asking whether the app is useful. "Yes" dismisses and opens the review flow. "Not
 * really" replaces the view in place through showImproveSnackbar, which offers the feedback page.
 * The snackbar root is tagged so isShowingPrompt can detect a prompt already on screen, and each
 * step reports views and clicks to TrackHelper.
 */
package com.welsaza.android.util

import android.animation.LayoutTransition
import unnamed.LogDispatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import com.google.android.material.button.MaterialButton
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.snackbar.SnackbarContentLayout
import com.welsaza.android.R
import com.welsaza.android.tracking.TrackHelper
import androidx.core.content.ContextCompat
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.welsaza.android.cache.UserCache

object FeedbackUtils {
    private const val TAG_SNACKBAR = "FeedbackUtils.TAG_SNACKBAR"

    /**
     * Inflates without attaching, so the caller decides where the view goes. The !! lookups
     * require the layout to contain the image, hintText, negativeButton and positiveButton ids, or
     * a NullPointerException is thrown.
     */
    private fun buildFeedbackSnackbar(
        parent: ViewGroup,
        @DrawableRes image: Int,
        @StringRes message: Int,
        @StringRes negativeButton: Int,
        onNegativeClick: (View) -> Unit,
        @StringRes positiveButton: Int,
        onPositiveClick: (View) -> Unit,
    ): View {
        val inflater = LayoutInflater.from(parent.context)
        val snackbarFeedback = inflater.inflate(R.layout.snackbar_feedback, parent, false)
        snackbarFeedback.findViewById<ImageView>(R.id.image)!!.setImageResource(image)
        snackbarFeedback.findViewById<TextView>(R.id.hintText)!!.setText(message)
        val negativeButtonView = snackbarFeedback.findViewById<MaterialButton>(R.id.negativeButton)!!
        negativeButtonView.setText(negativeButton)
        // The buttons do not dismiss anything themselves, so each callback decides whether the
        // snackbar closes or stays.
        negativeButtonView.setOnClickListener { onNegativeClick(it) }
        val positiveButtonView = snackbarFeedback.findViewById<MaterialButton>(R.id.positiveButton)!!
        positiveButtonView.setText(positiveButton)
        positiveButtonView.setOnClickListener { onPositiveClick(it) }
        return snackbarFeedback
    }

    private fun showImproveSnackbar(
        fragment: Fragment,
        snackbar: Snackbar,
        contentLayout: SnackbarContentLayout
    ) {
        // Setting a LayoutTransition animates the removal and addition below instead of swapping
        // the content abruptly.
        contentLayout.layoutTransition = LayoutTransition()
        // The last child is the view promptIfNeeded appended after the snackbar's own children, so
        // removing it before adding the new one replaces the first question instead of stacking
        // both. This must only run after that view was added.
        contentLayout.removeViewAt(contentLayout.childCount - 1)
        contentLayout.addView(
            buildFeedbackSnackbar(
                parent = contentLayout,
                image = R.drawable.ic_chat_48,
                message = R.string.feedback_improve_message,
                negativeButton = R.string.action_no_thanks,
                onNegativeClick = {
                    TrackHelper.reviewFeedbackClicked(false)
                    snackbar.dismiss()
                },
                positiveButton = R.string.action_sure,
                onPositiveClick = {
                    TrackHelper.reviewFeedbackClicked(true)
                    snackbar.dismiss()
                    NavigationUtils.openFeedbackPage(fragment.requireActivity())
                }
            )
        )
        TrackHelper.reviewFeedbackView()
    }

    fun isShowingPrompt(fragment: Fragment): Boolean {
        // Returns true only when a view tagged TAG_SNACKBAR is found in the fragment's view
        // hierarchy, and false when the fragment has no view.
        return fragment.view?.findViewWithTag<View>(TAG_SNACKBAR) != null
    }

    fun promptIfNeeded(fragment: Fragment): Boolean {
        // Shows the prompt only if it was never answered, is not already showing and at least one
        // trigger flag is set. For example, feedbackPromptShown=false with only
        // feedbackPromptSpentMoney=true proceeds.
        if (!UserCache.feedbackPromptShown &&
            !isShowingPrompt(fragment) &&
            (UserCache.feedbackPromptReceivedReminder ||
                    UserCache.feedbackPromptPointsGained ||
                    UserCache.feedbackPromptSpentMoney)
        ) {
            // Without a view there is nothing to anchor a Snackbar to, so false reports that
            // nothing was shown.
            val view = fragment.view ?: return false
            val snackbar = Snackbar.make(view, "", Snackbar.LENGTH_LONG)
            val snackbarLayout = snackbar.view as ViewGroup
            // The custom view goes into the SnackbarContentLayout; if the first child is something
            // else, it logs a warning and shows nothing.
            val contentLayout = snackbarLayout.getChildAt(0) as? SnackbarContentLayout
            if (contentLayout == null) {
                LogDispatcher.w("FeedbackUtils", "Toast content layout not found", null)
                return false
            }

            // This tag is what isShowingPrompt searches for to prevent a duplicate prompt.
            snackbarLayout.tag = TAG_SNACKBAR
            snackbarLayout.setBackgroundColor(ContextCompat.getColor(snackbarLayout.context, android.R.color.background_light))
            // Zero horizontal padding lets the custom view span the full width, while the original
            // vertical padding is kept.
            snackbarLayout.setPadding(0, snackbarLayout.paddingTop, 0, snackbarLayout.paddingBottom)

            contentLayout.gravity = Gravity.CENTER_VERTICAL
            // feedbackPromptShown becomes true only on a button click, so if the snackbar times
            // out unanswered the prompt can appear again on a later call. "Not really" keeps the
            // snackbar open to show the second question.
            contentLayout.addView(
                buildFeedbackSnackbar(
                    parent = contentLayout,
                    image = R.drawable.ic_hello_48,
                    message = R.string.feedback_useful_message,
                    negativeButton = R.string.action_not_really,
                    onNegativeClick = {
                        TrackHelper.reviewQualifierClicked(false)
                        showImproveSnackbar(fragment, snackbar, contentLayout)
                        UserCache.feedbackPromptShown = true
                    },
                    positiveButton = R.string.feedback_useful_positive,
                    onPositiveClick = {
                        TrackHelper.reviewQualifierClicked(true)
                        snackbar.dismiss()
                        NavigationUtils.openReviewFlow(fragment.requireActivity())
                        UserCache.feedbackPromptShown = true
                    }
                )
            )
            snackbar.show()
            // The layout params are only CoordinatorLayout params once show() has attached the view, so
            // the change waits for the first pre-draw. The listener removes itself so it runs
            // once.
            snackbarLayout.viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
                override fun onPreDraw(): Boolean {
                    snackbarLayout.viewTreeObserver.removeOnPreDrawListener(this)
                    // Drop the layout behavior so the prompt cannot be swiped away
                    (snackbarLayout.layoutParams as CoordinatorLayout.LayoutParams).behavior = null
                    // Returning true lets this frame draw as normal.
                    return true
                }
            })
            TrackHelper.reviewQualifierView()
            // True tells the caller a prompt was just shown.
            return true
        } else {
            return false
        }
    }
}
