/*
 * Builds the invite page. It requests a fresh points balance and observes it, fills the title and
 * hint with both invite rewards, and wires buttons for sharing, opening the invites list and
 * copying the share code. Every action and the page view are tracked under the name of the page
 * that opened this one.
 */
package com.welsaza.android.ui

import com.welsaza.android.cache.UserCache
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.welsaza.android.R
import com.welsaza.android.tracking.TrackHelper
import com.welsaza.android.util.NavigationUtils
import com.welsaza.android.util.UserStatsUtils
import com.welsaza.android.util.extension.blockTouchBelow
import com.welsaza.android.util.extension.toLocaleString
import com.welsaza.android.util.viewBinding
import unnamed.FragmentShareBinding
import unnamed.ObserverAdapter
import unnamed.ReferenceHolder

/**
 * Share or invite friends
 */
class ShareFragment : Fragment(R.layout.fragment_share) {

    val binding by viewBinding<FragmentShareBinding>()
    var requestCount = 0
    /**
     * The value is read once, on first use; requireArguments throws if the fragment was created
     * without an arguments bundle.
     */
    private val pageName by lazy {
        requireArguments().getString("com.welsaza.android.ui.ShareFragment.EXTRA_OPEN_FROM").orEmpty()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.blockTouchBelow(true)
        // The fetch starts before the observer is registered, and the observer is bound to this
        // fragment's lifecycle, so it stops with the view.
        UserStatsUtils.fetchPoints(requireActivity())
        UserStatsUtils.observePoints(this, ObserverAdapter(this, 26))
        // Both strings take the inviter's reward first and the invited friend's reward second,
        // each formatted for the device locale.
        binding.titleText.text = getString(R.string.earn_title_share,
            ReferenceHolder.inviteFriendsReward().points.toLocaleString(requireContext()),
            ReferenceHolder.invitedByFriendsReward().points.toLocaleString(requireContext()))
        binding.hintText.text = getString(R.string.earn_hint_share,
            ReferenceHolder.inviteFriendsReward().points.toLocaleString(requireContext()),
            ReferenceHolder.invitedByFriendsReward().points.toLocaleString(requireContext()))
        binding.shareButton.setOnClickListener {
            TrackHelper.shareClick(pageName, TrackHelper.SHARE_APP)
            NavigationUtils.shareApp(requireActivity())
        }
        binding.seeInvitesButton.setOnClickListener {
            TrackHelper.shareClick(pageName, TrackHelper.SHARE_MY_FRIENDS)
            NavigationUtils.openInvitesPage(requireActivity())
        }
        // Even an empty listener marks the layout as clickable, so taps on it are consumed there
        // and do nothing.
        binding.earningsLayout.setOnClickListener {
        }
        binding.shareCodeText.text = getString(R.string.share_code_text, UserCache.requireUser.shareCode)
        // The service cast uses a safe call, so a null or unexpected service just skips the copy.
        // shareCode is force-unwrapped and throws if the user has none.
        binding.shareCodeText.setOnClickListener { view ->
            TrackHelper.shareClick(pageName, TrackHelper.SHARE_CODE)
            (view.context?.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager)
                ?.setPrimaryClip(
                    ClipData.newPlainText(
                        "Share Code",
                        UserCache.requireUser.shareCode!!
                    )
                )
        }
        // The page view is logged every time the view is created, including when the user returns
        // to this fragment from the back stack.
        TrackHelper.sharePageView(pageName)
    }

    companion object
}
