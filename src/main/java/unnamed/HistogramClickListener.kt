/*
 * Handles a click for a histogram fragment, with kind choosing the action. Kind 0 queries
 * occupancy for the status in the fragment's spot info, which requireResult expects to be present,
 * while every other kind shows the availability upsell with the source label "Histogram".
 */
package unnamed

import android.view.View
import com.welsaza.android.model.ws.requireResult
import com.welsaza.android.ui.HistogramFragment
import com.welsaza.android.util.PurchasesUtils
import com.welsaza.android.util.SpotInfoUtils

class HistogramClickListener(val fragment: HistogramFragment, val kind: Int) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (kind) {
            // Запрос занятости для текущего места
            0 -> {
                val utils = SpotInfoUtils
                val activity = fragment.requireActivity()
                utils.queryOccupancy(activity, utils.getSpotInfoState(fragment).requireResult().status)
            }
            // Показ предложения о доступности
            else -> {
                val utils = PurchasesUtils
                val activity2 = fragment.requireActivity()
                utils.showAvailabilityUpsell(activity2, "Histogram")
            }
        }
    }
}
