package com.welsaza.android.ui

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.welsaza.android.R
import unnamed.FragmentDealsBinding
import com.welsaza.android.util.EverQuoteUtils
import com.welsaza.android.util.extension.blockTouchBelow
import com.welsaza.android.util.viewBinding
import unnamed.DealsAdapter
import unnamed.FragmentReceiverLambda
import unnamed.SpacingItemDecoration
import unnamed.SwitchObserver

class DealsFragment : Fragment(R.layout.fragment_deals) {
    /**
     * The kinds of deal the adapter reports on click, each opening one destination in
     * onDealClicked. The destinations follow the ordinals, so the order matters.
     */
    enum class DealType {
        AIRPORT,
        EVENT,
        BOOK,
        INSURANCE,
        REFINANCING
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
            SpacingItemDecoration(
                resources.getDimensionPixelOffset(R.dimen.activity_vertical_margin),
                resources.getDimensionPixelOffset(R.dimen.activity_vertical_margin)
            )
        )
        binding!!.dealsRecycler.adapter = dealsAdapter

        // Observation follows the fragment's view lifecycle, as EverQuoteUtils.observe does.
        EverQuoteUtils.observeQuotesSeen(this, SwitchObserver(this, 4))
    }

    private fun onDealClicked(item: DealType) {
        // Opens the deal's page (airport, event, book, insurance or refinancing) and tracks the tap.
        FragmentReceiverLambda(this, 20).invoke(item)
    }

    companion object
}
