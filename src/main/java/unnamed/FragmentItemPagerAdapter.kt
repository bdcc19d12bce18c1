/*
 * Serves two pager pages and lets only the visible page reach the resumed state.
 */
package unnamed

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.welsaza.android.ui.BookingSearchFragment
import com.welsaza.android.ui.MonthlyBookingSearchFragment

/**
 * BookFragment's pages: 0 is the transient (hourly) search, 1 the monthly search.
 */
class FragmentItemPagerAdapter(fragmentManager: FragmentManager) :
    FragmentPagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getCount(): Int = 2

    /**
     * Any position other than 0, including out-of-range ones, yields the monthly search, and each
     * call builds a new fragment.
     */
    override fun getItem(position: Int): Fragment =
        if (position == 0) BookingSearchFragment() else MonthlyBookingSearchFragment()
}
