/*
 * The earn screen: nearby challenges, prize pool, points, and referral texts. The challenges area
 * shows exactly one of three views: the list, an error view, or a no-location layout.
 * `updateLocationState` picks among them on each resume and after permission results. It checks
 * the fine-location permission first and GPS second, and only then clears the list and asks for
 * the last known location. `onStart` registers a receiver for location-provider changes and
 * refreshes the prize pool and points, and `onStop` unregisters it. Taking a challenge switches
 * the host activity to the map tab.
 */
package com.welsaza.android.ui

import androidx.appcompat.app.AlertDialog
import android.Manifest
import android.content.IntentFilter
import android.location.LocationManager
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.welsaza.android.R
import unnamed.FragmentEarnBinding
import com.welsaza.android.util.ChallengesUtils
import com.welsaza.android.util.LocationUtils
import com.welsaza.android.cache.UserCache
import com.welsaza.android.util.UserStatsUtils
import com.welsaza.android.util.extension.toLocaleString
import com.welsaza.android.util.viewBinding
import unnamed.AppBroadcastReceiver
import unnamed.ChallengesAdapter
import androidx.lifecycle.Observer
import com.welsaza.android.model.ws.QueryState
import unnamed.AppCallbackWrapper
import unnamed.EarnFragmentClickListener
import unnamed.PermissionResult
import unnamed.ReferenceHolder
import unnamed.ObserverAdapter
import unnamed.PrizePoolObserver
import unnamed.SwitchObserver
import unnamed.hasPermission
import unnamed.requestPermission
import unnamed.reportError

class EarnFragment : PermissionsFragment(R.layout.fragment_earn) {
    val binding: FragmentEarnBinding by viewBinding()
    /**
     * The adapter reports a taken challenge through `onChallengeTaken`.
     */
    val challengesAdapter = ChallengesAdapter(::onChallengeTaken)
    /**
     * Registered in `onStart` and unregistered in `onStop`, so it only receives broadcasts while
     * the fragment is started.
     */
    val locationReceiver = AppBroadcastReceiver(this, 7)

    override fun onPermissionResult(
        permission: String,
        result: PermissionResult
    ) {
        // Only fine location is requested here, so any other permission is reported as an error.
        when (permission) {
            Manifest.permission.ACCESS_FINE_LOCATION -> {
                when (result) {
                    // GRANTED refreshes the screen and DENIED explains the request. Other
                    // results change nothing here; the next resume shows the no-permission layout.
                    PermissionResult.GRANTED -> {
                        updateLocationState()
                    }

                    PermissionResult.DENIED -> AlertDialog.Builder(requireContext()).run {
                        setTitle(R.string.rationale_location_permission_title)
                        setMessage(R.string.rationale_location_permission_challenges_message)
                        setNegativeButton(R.string.action_cancel, null)
                        // Continue asks for the same permission again, which comes back through
                        // this method.
                        setPositiveButton(R.string.action_continue) { _, _ -> requestPermission(permission) }
                        show()
                    }

                    else -> {
                    }
                }
            }

            else -> {
                reportError("unexpected permission $permission")
            }
        }
    }

    fun updateLocationState() {
        // Permission is checked before GPS, so with both missing the layout shows the permission
        // message.
        if (!hasPermission(Manifest.permission.ACCESS_FINE_LOCATION)) {
            binding!!.challengesRecycler.isVisible = false
            binding!!.challengesErrorView.isVisible = false
            binding!!.noLocationTitleText.setText(R.string.earn_error_challenges_no_location_permission)
            binding!!.noLocationButton.setText(R.string.action_allow_location)
            binding!!.noLocationButton.setOnClickListener(EarnFragmentClickListener(this, 0))
            binding!!.noLocationLayout.isVisible = true
            return
        }

        if (!LocationUtils.isGpsEnabled(requireContext())) {
            binding!!.challengesRecycler.isVisible = false
            binding!!.challengesErrorView.isVisible = false
            binding!!.noLocationTitleText.setText(R.string.earn_error_challenges_location_disabled)
            binding!!.noLocationButton.setText(R.string.action_enable_location)
            binding!!.noLocationButton.setOnClickListener(EarnFragmentClickListener(this, 1))
            binding!!.noLocationLayout.isVisible = true
            return
        }

        // Clears the list and shows the recycler before the location arrives; the location
        // callback then fills it.
        showChallenges(null)
        LocationUtils.getLastLocation(requireContext()) { location -> AppCallbackWrapper(this, 27).invoke(location) }
    }

    fun showChallenges(challenges: List<ChallengesUtils.Challenge>?) {
        val adapter = challengesAdapter
        // Compares the lists with `equals`, so passing an equal list sends no notifications but
        // still resets visibility.
        if (adapter.challenges != challenges) {
            // notify the changed, removed or inserted ranges between the old and the new list
            val oldCount = adapter.itemCount
            adapter.challenges = challenges
            val newCount = adapter.itemCount
            // Example: 5 old items and 3 new notify changes at 0..2 and removal of 2 items from 3;
            // 5 old and 7 new notify changes at 0..4 and insertion of 2 items from 5.
            if (newCount < oldCount) {
                adapter.notifyItemRangeChanged(0, newCount)
                adapter.notifyItemRangeRemoved(newCount, oldCount - newCount)
            } else if (newCount == oldCount) {
                adapter.notifyItemRangeChanged(0, newCount)
            } else {
                adapter.notifyItemRangeChanged(0, oldCount)
                adapter.notifyItemRangeInserted(oldCount, newCount - oldCount)
            }
        }
        // Each of the three `show*` and no-location paths leaves exactly one of the three views
        // visible.
        binding!!.challengesRecycler.isVisible = true
        binding!!.challengesErrorView.isVisible = false
        binding!!.noLocationLayout.isVisible = false
    }

    /**
     * `error` is a string resource id used as the error view's title.
     */
    fun showError(error: Int) {
        binding!!.challengesRecycler.isVisible = false
        binding!!.challengesErrorView.setTitle(error)
        binding!!.challengesErrorView.isVisible = true
        binding!!.noLocationLayout.isVisible = false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The title's elevation follows the scroll offset, up to elevation_title.
        binding!!.scrollView.setOnScrollChangeListener { _: androidx.core.widget.NestedScrollView, _: Int, scrollY: Int, _: Int, _: Int ->
            binding!!.titleText.elevation =
                scrollY.toFloat().coerceAtMost(resources.getDimensionPixelOffset(R.dimen.elevation_title).toFloat())
        }

        @Suppress("UNCHECKED_CAST")
        ChallengesUtils.observePrizePoolInfo(this, PrizePoolObserver(this) as Observer<QueryState<ChallengesUtils.PrizePoolInfo>>)
        // Nearby challenges come through this observer, while the location callback in
        // `updateLocationState` supplies the position they depend on.
        ChallengesUtils.observeNearbyChallenges(this, ObserverAdapter(this, 9))
        UserStatsUtils.observePoints(this, SwitchObserver(this, 5))
        binding!!.balanceItem.setOnClickListener(EarnFragmentClickListener(this, 2))
        binding!!.pendingItem.setOnClickListener(EarnFragmentClickListener(this, 3))

        // The title and the hint both embed the inviter reward and the invitee reward, each
        // formatted for the current locale.
        binding!!.shareTitleText.text = getString(
            R.string.earn_title_share,
            ReferenceHolder.inviteFriendsReward().points.toLocaleString(requireContext()),
            ReferenceHolder.invitedByFriendsReward().points.toLocaleString(requireContext())
        )
        binding!!.shareHintText.text = getString(
            R.string.earn_hint_share,
            ReferenceHolder.inviteFriendsReward().points.toLocaleString(requireContext()),
            ReferenceHolder.invitedByFriendsReward().points.toLocaleString(requireContext())
        )
        binding!!.prizePoolErrorView.setOnClickListener(EarnFragmentClickListener(this, 4))
        binding!!.challengesRecycler.adapter = challengesAdapter
        binding!!.challengesErrorView.setOnClickListener(EarnFragmentClickListener(this, 5))
        binding!!.useCodeItem.setOnClickListener(EarnFragmentClickListener(this, 6))
        // Reads the share code from the cached user on each view creation.
        binding!!.shareCodeText.text =
            getString(R.string.share_code_text, UserCache.requireUser.shareCode)
        binding!!.shareCodeText.setOnClickListener(EarnFragmentClickListener(this, 7))
        binding!!.shareButton.setOnClickListener(EarnFragmentClickListener(this, 8))
    }

    override fun onResume() {
        super.onResume()
        updateLocationState()
    }

    override fun onStart() {
        super.onStart()
        // `RECEIVER_NOT_EXPORTED` keeps other apps from sending to this receiver, while system
        // broadcasts such as provider changes are still delivered.
        ContextCompat.registerReceiver(
            requireContext(),
            locationReceiver,
            IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION),
            ContextCompat.RECEIVER_NOT_EXPORTED
        )
        // Refreshes the prize pool and points on every start, so returning to the screen reloads
        // them.
        ChallengesUtils.queryPrizePoolInfo(requireActivity())
        UserStatsUtils.fetchPoints(requireActivity())
    }

    override fun onStop() {
        super.onStop()
        // `unregisterReceiver` throws `IllegalArgumentException` when the receiver is not
        // registered, and that case is swallowed.
        try {
            requireContext().unregisterReceiver(locationReceiver)
        } catch (ex: IllegalArgumentException) {
            // ignore
        }
    }

    private fun onChallengeTaken(challenge: ChallengesUtils.Challenge) {
        // Taking a challenge shows its street on the map.
        val activity = requireActivity() as MainActivity
        // The map tab is selected before the segment, so the map fragment is the active tab when
        // it receives the selection; the cast assumes the host is `MainActivity`.
        activity.selectTab(R.id.mapItem)
        activity.getMapFragment().selectSegment(challenge.segmentId, challenge.point)
    }

    companion object
}
