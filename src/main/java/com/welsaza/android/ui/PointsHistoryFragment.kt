/*
 * Shows the user's points history as a paged list and registers three observers tied to this
 * fragment's lifecycle: one for history pages, one for the subscription and one for the points
 * balance. The adapter is set on the recycler before the scroll listener is attached, and all
 * registrations happen again each time the view is created.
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
import unnamed.FragmentPointsHistoryBinding
import unnamed.PointsHistoryAdapter
import unnamed.PointsHistoryObserver
import unnamed.AppScrollListener
import unnamed.ObserverAdapter

class PointsHistoryFragment : Fragment(R.layout.fragment_points_history) {

    val binding by viewBinding<FragmentPointsHistoryBinding>()
    val adapter = PointsHistoryAdapter(this)
    val scrollListener = AppScrollListener(this, 4)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The toolbar's back arrow pops this fragment off its parent's back stack rather than
        // finishing the activity.
        binding.toolbar.setNavigationOnClickListener {
            parentFragmentManager.popBackStack()
        }
        // The cast is unchecked because generic types are erased at runtime, so a mismatched item
        // type would only fail when the observer receives data.
        @Suppress("UNCHECKED_CAST")
        PointsHistoryUtils.observeHistory(this, PointsHistoryObserver(this, 0) as Observer<PaginatedQueryState<PointsHistory.Item>?>)
        // A fixed size lets the recycler skip re-measuring itself when rows change, because its
        // own size does not depend on its contents.
        binding.recycler.setHasFixedSize(true)
        binding.recycler.adapter = adapter
        binding.recycler.addOnScrollListener(scrollListener)
        @Suppress("UNCHECKED_CAST")
        PurchasesUtils.observeSubscription(this, PointsHistoryObserver(this, 1) as Observer<PurchasesUtils.Subscription?>)
        // Balance updates go to the adapter's first row (the balance and actions), separately
        // from the history observer registered above.
        UserStatsUtils.observePoints(this, ObserverAdapter(this, 24))
    }

    companion object
}
