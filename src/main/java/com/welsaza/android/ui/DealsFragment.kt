package com.welsaza.android.ui

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.welsaza.android.R
import com.welsaza.android.databinding.FragmentDealsBinding
import com.welsaza.android.util.EverQuoteUtils
import com.welsaza.android.util.ToolsUtils
import com.welsaza.android.util.extension.blockTouchBelow
import com.welsaza.android.util.viewBinding
import unnamed.DealsAdapter
import unnamed.ListSpacingDecoration
import unnamed.UpdateCallback

class DealsFragment : Fragment(R.layout.fragment_deals) {
    /**
     * The kinds of deal the adapter reports on click, each opening one destination in
     * onDealClicked.
     */
    enum class DealType {
        ACHIEVEMENTS,
        CARD
    }

    val binding: FragmentDealsBinding by viewBinding()
    /**
     * Built with the fragment, so it outlives any single view.
     */
    val dealsAdapter = DealsAdapter(::onDealClicked)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.blockTouchBelow(true)

        binding!!.dealsRecycler.setHasFixedSize(true)
        binding!!.dealsRecycler.addItemDecoration(
            ListSpacingDecoration(
                resources.getDimensionPixelOffset(R.dimen.activity_vertical_margin),
                resources.getDimensionPixelOffset(R.dimen.activity_vertical_margin)
            )
        )
        binding!!.dealsRecycler.adapter = dealsAdapter

        // requireActivity() throws when detached; in onViewCreated the fragment is always
        // attached.
        EverQuoteUtils.observeQuotesSeen(requireActivity(), UpdateCallback(this, 4))
    }

    private fun onDealClicked(item: DealType) {
        // Each DealType needs a branch here; without one, clicking that deal does nothing.
        when (item) {
            DealType.ACHIEVEMENTS -> {
                ToolsUtils.viewAchievements(this)
            }

            DealType.CARD -> {
                EverQuoteUtils.viewQuotes(this)
            }
        }
    }

    companion object
}
