package unnamed

import com.welsaza.android.ui.OfferingFragment

/**
 * Posted 3 s after the offerings show (kind 26): scrolls the entitlements list to its end, so the
 * user sees there is more below. A scroll by the user first cancels it (AppListenerAdapter 17).
 */
class OfferingRunnable(private val fragment: OfferingFragment, private val kind: Int) : Runnable {

    override fun run() {
        if (!fragment.isAdded || fragment.view == null) return
        val scrollView = fragment.binding.entitlementsScrollView
        val content = scrollView.getChildAt(0) ?: return
        scrollView.smoothScrollTo(0, content.height - scrollView.height)
    }
}
