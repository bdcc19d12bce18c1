/*
 * Shows the logged-in user's profile. It fetches stats again on every start, observes the user,
 * points and stats through observers bound to this fragment's lifecycle, and links each row to
 * tracking and navigation. A change in points redraws the avatar grid as well as the points views.
 * Deleting the account goes through a confirmation dialog; ProfileActions then sends the request
 * and shows the outcome in a second dialog, and the success dialog can only be closed by its
 * button, which restarts the app.
 */
package com.welsaza.android.ui

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.welsaza.android.R
import com.welsaza.android.tracking.TrackHelper
import com.welsaza.android.util.UserStatsUtils
import com.welsaza.android.util.UserUtils
import com.welsaza.android.util.UsernameUtils
import androidx.lifecycle.Observer
import com.welsaza.android.model.business.User
import com.welsaza.android.model.ws.QueryState
import retrofit2.Callback
import retrofit2.Call
import retrofit2.Response
import androidx.appcompat.app.AlertDialog
import com.welsaza.android.util.NavigationUtils
import unnamed.RESTData
import com.welsaza.android.util.extension.toLocaleString
import com.welsaza.android.util.viewBinding
import unnamed.AvatarAdapter
import unnamed.AvatarSelectionAction
import unnamed.ObserverAdapter
import unnamed.ProfileBinding
import unnamed.ProfileStatsObserver
import unnamed.ReferenceHolder
import unnamed.SwitchObserver

/**
 * Show the currently logged in user's profile.
 */
class ProfileFragment : Fragment(R.layout.fragment_profile) {

    val binding by viewBinding<ProfileBinding>()
    /** The reference avatars to pick from; a pick goes to AvatarSelectionAction. */
    val avatarAdapter by lazy {
        // Because the property is lazy, the reference avatars are read on first access in
        // onViewCreated and copied by toList. Reference changes after that point do not reach this
        // adapter.
        AvatarAdapter(
            ReferenceHolder.getReference().avatars.values.toList(),
            AvatarSelectionAction(1, 0, ProfileFragment::class.java, this, "onAvatarSelected",
                "onAvatarSelected(Lcom/welsaza/android/model/business/User\$Avatar;)V")
        )
    }

    /**
     * This is a plain inner class, not an androidx ViewModel, so it is rebuilt along with the
     * fragment and keeps a reference to it. Its callbacks rely on that reference for isAdded and
     * requireContext.
     */
    val viewModel = ProfileActions()

    override fun onStart() {
        super.onStart()
        // This runs on every start, so coming back to the profile from another screen fetches
        // fresh stats for the stats observer registered in onViewCreated.
        UserStatsUtils.fetchStats(requireActivity())
        TrackHelper.profileView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        UserUtils.observeUser(this, SwitchObserver(this, 15))
        // Any change in points redraws every avatar row in full rather than a single item.
        UserStatsUtils.observePoints(this) {
            avatarAdapter.notifyDataSetChanged()
        }
        // The points row and the summary follow the points too (fetched when none are loaded).
        UserStatsUtils.observePoints(this, ObserverAdapter(this, 25))
        @Suppress("UNCHECKED_CAST")
        UserStatsUtils.observeStats(this, ProfileStatsObserver(this) as Observer<QueryState<User.Stats>?>)

        binding.toolbar.setNavigationOnClickListener {
            parentFragmentManager.popBackStack()
        }
        // The summary view calls this when its username is tapped. The handler records the click
        // and then opens the username prompt.
        binding.userSummaryView.onUsernameClick = ::onUsernameClick
        binding.personalInfoItem.setOnClickListener {
            TrackHelper.profileClick(TrackHelper.PROFILE_PERSONAL_INFO)
            NavigationUtils.openPersonalInfoDialog(this)
        }
        // The size is not fixed, so the grid re-measures when the avatar list changes height. With
        // nested scrolling turned off, it does not take part in nested scrolling with its parent.
        binding.avatarRecycler.setHasFixedSize(false)
        binding.avatarRecycler.isNestedScrollingEnabled = false
        binding.avatarRecycler.adapter = avatarAdapter
        // The reward points are formatted for the device locale before they go into the string;
        // for example, 1000 may appear as 1,000.
        binding.inviteButton.text = getString(R.string.profile_invite_friends,
            ReferenceHolder.inviteFriendsReward().points.toLocaleString(requireContext()))
        // Each page opens the way the app opens its pages (NavigationUtils).
        binding.inviteButton.setOnClickListener { NavigationUtils.openSharePage(requireActivity(), "Profile") }
        binding.pointsItem.setOnClickListener {
            TrackHelper.profileClick(TrackHelper.PROFILE_POINTS)
            NavigationUtils.openPointsHistoryPage(requireActivity())
        }
        binding.challengesItem.setOnClickListener {
            TrackHelper.profileClick(TrackHelper.PROFILE_CHALLENGES)
            NavigationUtils.openChallengesHistoryPage(requireActivity())
        }
        binding.friendsInvitedItem.setOnClickListener {
            TrackHelper.profileClick(TrackHelper.PROFILE_INVITED_FRIENDS)
            NavigationUtils.openInvitesPage(requireActivity())
        }
        // The click is tracked before the dialog opens. Only the positive button deletes; the
        // negative button has a null listener, so it just dismisses the dialog.
        binding.deleteAccountButton.setOnClickListener {
            TrackHelper.profileClick(TrackHelper.PROFILE_DELETE_ACCOUNT)
            AlertDialog.Builder(requireContext())
                .setTitle(R.string.title_confirm_delete_account)
                .setMessage(R.string.message_confirm_delete_account)
                .setNegativeButton(R.string.action_keep_account, null)
                .setPositiveButton(R.string.action_delete_account_do) { _, _ -> viewModel.deleteAccount() }
                .show()
        }
    }

    private fun onUsernameClick() {
        TrackHelper.profileClick(TrackHelper.PROFILE_USERNAME)
        UsernameUtils.promptChooseUsername(requireActivity())
    }

    /**
     * The account deletion the delete button confirms. Once deleted, closing the notice logs out
     * (the app restarts on its start screen); a failure is only shown.
     */
    inner class ProfileActions {
        /**
         * The click is tracked and the request is enqueued asynchronously. On Android, Retrofit
         * delivers the callback on the main thread later, and by then the fragment may have been
         * removed.
         */
        fun deleteAccount() {
            TrackHelper.deleteAccountClicked()
            RESTData.masterApi.deleteCurrentUser().enqueue(object : Callback<Unit> {
                override fun onResponse(call: Call<Unit>, response: Response<Unit>) {
                    // Without this guard, requireContext below would throw if the fragment was
                    // detached while the request was in flight.
                    if (!isAdded) return
                    if (response.isSuccessful) {
                        // The dialog is not cancelable, so neither back nor an outside tap can
                        // dismiss it, and the close button's restart is the only way out.
                        AlertDialog.Builder(requireContext())
                            .setTitle(R.string.title_account_deleted)
                            .setMessage(R.string.message_account_deleted)
                            .setPositiveButton(R.string.action_close) { _, _ ->
                                NavigationUtils.restartApplication(requireContext(), true)
                            }
                            .setCancelable(false)
                            .show()
                    } else {
                        // A non-success HTTP reply uses this message, while a request that never
                        // completed uses the one in onFailure.
                        showDeleteError(R.string.message_error_deleting_account)
                    }
                }

                override fun onFailure(call: Call<Unit>, t: Throwable) {
                    // This applies the same detach guard as onResponse before any dialog is built.
                    if (isAdded) showDeleteError(R.string.message_failure_deleting_account)
                }
            })
        }

        /**
         * The dialog only informs the user; closing it leaves the account and this screen as they
         * were.
         */
        private fun showDeleteError(messageRes: Int) {
            AlertDialog.Builder(requireContext())
                .setTitle(R.string.title_error_deleting_account)
                .setMessage(messageRes)
                .setPositiveButton(R.string.action_close, null)
                .show()
        }
    }

    companion object
}
