/*
 * Shows the user's pending points history as a paginated list with a toolbar navigation action. On
 * view creation it subscribes, scoped to this fragment, to pending-points pages, to the user's
 * point totals and to subscription state, each through a small observer object built from the
 * fragment and an integer. The adapter and scroll listener are created once per fragment instance
 * and attached again each time the view is created.
 */
package com.welsaza.android.ui

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import com.welsaza.android.model.business.PointsHistory
import com.welsaza.android.model.ws.PaginatedQueryState
import androidx.fragment.app.Fragment
import com.welsaza.android.R
import com.welsaza.android.util.PointsHistoryUtils
import com.welsaza.android.util.PurchasesUtils
import com.welsaza.android.util.UserStatsUtils
import com.welsaza.android.util.viewBinding
import unnamed.AppClickActionListener
import unnamed.FragmentPendingPointsBinding
import unnamed.ObserverAdapter
import unnamed.PendingPointsAdapter
import unnamed.PendingPointsObserver
import unnamed.AppScrollListener

class PendingPointsFragment : Fragment(R.layout.fragment_pending_points) {
    val binding by viewBinding<FragmentPendingPointsBinding>()
    /**
     * Kept as fields, so the adapter and scroll listener outlive a destroyed view and are
     * reattached to the new recycler.
     */
    val adapter = PendingPointsAdapter(this)
    val scrollListener = AppScrollListener(this, 3)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.toolbar.setNavigationOnClickListener(AppClickActionListener(this, 25))

        // The same observer class serves two observed types, and generic erasure means this cast
        // is not checked at runtime.
        @Suppress("UNCHECKED_CAST")
        PointsHistoryUtils.observePending(this, PendingPointsObserver(this, 0) as Observer<PaginatedQueryState<PointsHistory.Item>?>)
        UserStatsUtils.observePoints(this, ObserverAdapter(this, 22))

        // Declares that the recycler's size does not depend on adapter contents, so item changes
        // need no full relayout.
        binding.recycler.setHasFixedSize(true)
        binding.recycler.adapter = adapter
        binding.recycler.addOnScrollListener(scrollListener)

        @Suppress("UNCHECKED_CAST")
        PurchasesUtils.observeSubscription(this, PendingPointsObserver(this, 1) as Observer<PurchasesUtils.Subscription?>)
    }

    companion object
}
