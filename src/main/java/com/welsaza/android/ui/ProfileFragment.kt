package com.welsaza.android.ui

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.welsaza.android.R
import com.welsaza.android.tracking.TrackHelper
import com.welsaza.android.util.UserStatsUtils
import com.welsaza.android.util.UserUtils
import com.welsaza.android.util.extension.toLocaleString
import com.welsaza.android.util.viewBinding
import unnamed.AvatarAdapter
import unnamed.ProfileBinding
import unnamed.ProfileStatsObserver
import unnamed.ReferenceHolder
import unnamed.SwitchObserver

/**
 * Show the currently logged in user's profile.
 */
class ProfileFragment : Fragment(R.layout.fragment_profile) {

    val binding by viewBinding<ProfileBinding>()
    private val avatarAdapter by lazy { AvatarAdapter(this) }

    /**
     * Stats are fetched again on every start, so coming back from a child screen shows fresh
     * numbers; the profile view is also tracked on each start.
     */
    override fun onStart() {
        super.onStart()
        UserStatsUtils.fetchStats(requireActivity())
        TrackHelper.profileView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        UserUtils.observeUser(this, SwitchObserver(this, 15))
        // A points update forces a full rebind of every avatar item, because no item-level change
        // is signalled.
        UserStatsUtils.observePoints(this) {
            avatarAdapter.notifyDataSetChanged()
        }
        UserStatsUtils.observeStats(this, ProfileStatsObserver(this))

        binding.toolbar.setNavigationOnClickListener {
            findNavControllerOrNull()?.navigateUp()
        }
        binding.userSummaryView.setOnUsernameClick(::onUsernameClick)
        binding.personalInfoItem.setOnClickListener {
            TrackHelper.profileClick(TrackHelper.PROFILE_PERSONAL_INFO)
            findNavControllerOrNull()?.navigate(ProfileFragmentDirections.actionProfileToPersonalInfo())
        }
        // Variable size lets the recycler re-measure as items change, and nested scrolling is off
        // so it does not scroll by itself inside its parent.
        binding.avatarRecycler.setHasFixedSize(false)
        binding.avatarRecycler.isNestedScrollingEnabled = false
        binding.avatarRecycler.adapter = avatarAdapter
        // The invite reward is read once, when the view is created, and formatted for the device
        // locale.
        binding.inviteButton.text = getString(R.string.profile_invite_friends,
            ReferenceHolder.inviteFriendsReward().points.toLocaleString(requireContext()))
        binding.pointsItem.setOnClickListener {
            TrackHelper.profileClick(TrackHelper.PROFILE_POINTS)
            findNavControllerOrNull()?.navigate(ProfileFragmentDirections.actionProfileToPointsHistory())
        }
        binding.challengesItem.setOnClickListener {
            TrackHelper.profileClick(TrackHelper.PROFILE_CHALLENGES)
            findNavControllerOrNull()?.navigate(ProfileFragmentDirections.actionProfileToChallenges())
        }
        binding.friendsInvitedItem.setOnClickListener {
            TrackHelper.profileClick(TrackHelper.PROFILE_INVITED_FRIENDS)
            findNavControllerOrNull()?.navigate(ProfileFragmentDirections.actionProfileToFriends())
        }
        binding.deleteAccountButton.setOnClickListener {
            TrackHelper.profileClick(TrackHelper.PROFILE_DELETE_ACCOUNT)
            findNavControllerOrNull()?.navigate(ProfileFragmentDirections.actionProfileToDelete())
        }
    }

    /**
     * Username taps come from the summary view, tracked the same way as the other profile items.
     */
    private fun onUsernameClick() {
        TrackHelper.profileClick(TrackHelper.PROFILE_USERNAME)
        findNavControllerOrNull()?.navigate(ProfileFragmentDirections.actionProfileToUsername())
    }

    companion object
}
