package com.welsaza.android.ui

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.welsaza.android.R
import com.welsaza.android.util.PointsHistoryUtils
import com.welsaza.android.util.PurchasesUtils
import com.welsaza.android.util.UserStatsUtils
import com.welsaza.android.util.viewBinding
import unnamed.FragmentPointsHistoryBinding
import unnamed.PointsHistoryAdapter
import unnamed.PointsHistoryObserver
import unnamed.ScrollListener

/**
 * Shows the points history list with the current balance passed to the same adapter.
 */
class PointsHistoryFragment : Fragment(R.layout.fragment_points_history) {

    private val binding by viewBinding<FragmentPointsHistoryBinding>()
    val adapter = PointsHistoryAdapter(this)
    private val scrollListener = ScrollListener(this, 4)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.toolbar.setNavigationOnClickListener {
            findNavControllerOrNull()?.navigateUp()
        }
        PointsHistoryUtils.observeHistory(this, PointsHistoryObserver(this, 0))
        // Fixed size lets the recycler skip re-measuring itself when its items change, so item
        // updates must never change the recycler's own size.
        binding.recycler.setHasFixedSize(true)
        binding.recycler.adapter = adapter
        binding.recycler.addOnScrollListener(scrollListener)
        PurchasesUtils.observeSubscription(this, PointsHistoryObserver(this, 1))
        // Balance updates go straight to the adapter, separately from the history observer
        // registered above.
        UserStatsUtils.observePoints(this) {
            adapter.submitBalance(it)
        }
    }

    companion object
}
