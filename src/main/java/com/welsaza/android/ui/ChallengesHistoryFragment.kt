/*
 * Shows a list of past challenges, fed by two observers that `onViewCreated` registers: one on
 * user stats and one on the paginated challenge history. The adapter and scroll listener are
 * fields, so one instance of each serves every view this fragment creates. Each new recycler gets
 * them again when the view is rebuilt.
 */
package com.welsaza.android.ui

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.welsaza.android.R
import androidx.lifecycle.Observer
import com.welsaza.android.model.business.PointsHistory
import com.welsaza.android.model.business.User
import com.welsaza.android.model.ws.PaginatedQueryState
import com.welsaza.android.model.ws.QueryState
import unnamed.FragmentChallengesHistoryBinding
import com.welsaza.android.util.PointsHistoryUtils
import com.welsaza.android.util.UserStatsUtils
import com.welsaza.android.util.viewBinding
import unnamed.ChallengesHistoryAdapter
import unnamed.ChallengesObserver
import unnamed.AppClickActionListener
import unnamed.AppScrollListener

class ChallengesHistoryFragment : Fragment(R.layout.fragment_challenges_history) {

    val binding: FragmentChallengesHistoryBinding by viewBinding()
    /**
     * Created with the fragment rather than the view, so it keeps its data when the view is
     * destroyed and re-attached.
     */
    val adapter = ChallengesHistoryAdapter(this)
    val scrollListener = AppScrollListener(this, 0)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.toolbar.setNavigationOnClickListener(AppClickActionListener(this, 5))

        // The cast is unchecked because generic type arguments are erased at runtime, so a
        // mismatch would only appear when a value is delivered.
        @Suppress("UNCHECKED_CAST")
        UserStatsUtils.observeStats(this, ChallengesObserver(this, 0) as Observer<QueryState<User.Stats>?>)

        @Suppress("UNCHECKED_CAST")
        PointsHistoryUtils.observeChallengesHistory(this, ChallengesObserver(this, 1) as Observer<PaginatedQueryState<PointsHistory.Item>?>)

        // Fixed size lets RecyclerView skip re-measuring itself when only the adapter contents
        // change.
        binding.recycler.setHasFixedSize(true)
        binding.recycler.adapter = adapter
        binding.recycler.addOnScrollListener(scrollListener)
    }

    companion object
}
