/*
 * Hosts two booking type pages in a ViewPager, page 0 transient and page 1 monthly, with two text
 * tabs whose selected state follows the current page. The start page comes from the monthly flag
 * of the saved map filters, and a tap on a tab switches the page. A chosen place is passed on to
 * the fragment of whichever page is current.
 */
package com.welsaza.android.ui

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.welsaza.android.R
import com.welsaza.android.model.business.Place
import com.welsaza.android.util.ParkingMapFiltersUtils
import com.welsaza.android.util.viewBinding
import unnamed.BookFragmentBinding
import unnamed.FragmentItemPagerAdapter
import unnamed.PlaceSelectionListener

class BookFragment : Fragment(R.layout.fragment_book), PlaceSelectionListener {

    private val binding by viewBinding<BookFragmentBinding>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.toolbar.setNavigationOnClickListener {
            requireActivity().onBackPressed()
        }

        binding.typesViewPager.adapter = FragmentItemPagerAdapter(childFragmentManager)
        binding.typesViewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                // For pages 0 and 1, exactly one tab is selected.
                binding.filterTransientText.isSelected = position == 0
                binding.filterMonthlyText.isSelected = position == 1
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })
        // Set after the listener is added; when the pager already shows the wanted page no page
        // change fires, so the next two lines set the tabs directly.
        binding.typesViewPager.currentItem = if (ParkingMapFiltersUtils.get(requireActivity()).monthly) 1 else 0
        binding.filterTransientText.isSelected = binding.typesViewPager.currentItem == 0
        binding.filterMonthlyText.isSelected = binding.typesViewPager.currentItem == 1

        binding.filterTransientText.setOnClickListener {
            binding.typesViewPager.currentItem = 0
        }

        binding.filterMonthlyText.setOnClickListener {
            binding.typesViewPager.currentItem = 1
        }
    }

    /**
     * Gets the current page's fragment through the adapter's instantiateItem and forwards the
     * place to it; each page must implement PlaceSelectionListener, or the cast throws
     * ClassCastException.
     */
    override fun onPlaceSelected(place: Place) {
        ((binding.typesViewPager.adapter!! as FragmentItemPagerAdapter).instantiateItem(
            binding.typesViewPager,
            binding.typesViewPager.currentItem
        ) as PlaceSelectionListener).onPlaceSelected(place)
    }
}
