/*
 * Shows a list of reviews driven by the state from ReviewsUtils.observeReviewsState, with a
 * progress bar and a message line for loading, empty and failed states. The EXTRA_EMBEDDED
 * argument picks between two layouts. When true, the fragment and list fill the parent, the list
 * scrolls itself and the view-more button is hidden. When false, the fragment gets vertical
 * margins, the app bar is hidden, nested scrolling is off and a view-more button opens the reviews
 * page.
 */
package com.welsaza.android.ui

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.welsaza.android.model.ws.QueryState
import com.welsaza.android.R
import com.welsaza.android.util.NavigationUtils
import com.welsaza.android.util.ReviewsUtils
import com.welsaza.android.util.viewBinding
import unnamed.FragmentReviewsBinding
import unnamed.ReviewsAdapter

class ReviewsFragment : Fragment(R.layout.fragment_reviews) {

    val binding by viewBinding<FragmentReviewsBinding>()

    /**
     * False when there are no arguments or the key is absent.
     */
    val isEmbedded by lazy { arguments?.getBoolean(EXTRA_EMBEDDED, false) ?: false }

    /**
     * Lazy so the arguments are read only after the fragment is attached; the adapter receives the
     * inverse of the flag.
     */
    private val reviewsAdapter by lazy { ReviewsAdapter(!isEmbedded) }

    @SuppressLint("SwitchIntDef")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Loading shows the progress bar, and Success fills the list. Any other state shows the
        // "not available" message. The progress bar is hidden with isInvisible, so it keeps its
        // layout space.
        ReviewsUtils.observeReviewsState(this) { status ->
            when (status) {
                is QueryState.Loading -> {
                    binding.progress.isVisible = true
                    binding.messageText.isVisible = false
                }
                is QueryState.Success -> {
                    // A null review list becomes empty, so an item count of 0 shows the "no
                    // reviews" message.
                    reviewsAdapter.setItems(status.result.reviews ?: emptyList<Any>())

                    if (reviewsAdapter.itemCount == 0) {
                        binding.messageText.isVisible = true
                        binding.messageText.setText(R.string.no_reviews_available)
                    } else {
                        binding.messageText.isVisible = false
                    }

                    binding.progress.isInvisible = true
                }
                else -> {
                    binding.progress.isInvisible = true

                    binding.messageText.isVisible = true
                    binding.messageText.setText(R.string.reviews_not_available)
                }
            }
        }

        // Re-applied after every layout change so the view's content is clipped to its outline
        // shape.
        view.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
            view.clipToOutline = true
        }

        if(isEmbedded) {
            view.updateLayoutParams<ViewGroup.LayoutParams> {
                this.height = ViewGroup.LayoutParams.MATCH_PARENT
            }

            binding.recycler.updateLayoutParams<ViewGroup.LayoutParams> {
                this.height = ViewGroup.LayoutParams.MATCH_PARENT
            }

            binding.recycler.setHasFixedSize(true)
            binding.recycler.overScrollMode = View.OVER_SCROLL_IF_CONTENT_SCROLLS

            binding.viewMoreButton.isVisible = false
        } else {
            view.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                topMargin = resources.getDimensionPixelOffset(R.dimen.spacing_medium)
                bottomMargin = resources.getDimensionPixelOffset(R.dimen.spacing_medium)
            }

            binding.appBarLayout.isVisible = false

            binding.recycler.setHasFixedSize(false)
            binding.recycler.isNestedScrollingEnabled = false

            binding.viewMoreButton.setOnClickListener {
                NavigationUtils.openReviewsPage(requireActivity())
            }

            binding.viewMoreButton.isVisible = true
        }

        // Set after both branches, so either layout shares the same vertical layout manager,
        // divider and adapter.
        binding.recycler.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)

        val spacingItemDecoration = DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL)
        binding.recycler.addItemDecoration(spacingItemDecoration)
        binding.recycler.adapter = reviewsAdapter
    }

    companion object {
        /** True opens the full-page list (as NavigationUtils.openReviewsPage does). */
        const val EXTRA_EMBEDDED = "extra_standalone"
    }
}
