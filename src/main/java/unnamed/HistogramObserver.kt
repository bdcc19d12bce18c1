/*
 * Observer tied to one HistogramFragment, whose kind picks which fragment callback it stands for:
 * spot info query states or availability report maps. Its identity is a Kotlin function reference
 * to that callback, built fresh by getFunctionDelegate and used by equals and hashCode, so
 * observers for the same fragment and callback compare equal. onChanged does the callback's work
 * directly, showing or hiding the histogram and requesting occupancy. The fragment's initialized
 * and lastUpdateTime fields decide whether setup repeats and whether a report triggers a new
 * query.
 */
package unnamed

import androidx.lifecycle.Observer
import com.welsaza.android.model.business.SpotInfo
import com.welsaza.android.model.ws.AvailabilityReport
import com.welsaza.android.model.ws.QueryState
import com.welsaza.android.ui.HistogramFragment
import com.welsaza.android.util.CrowdsourceUtils
import com.welsaza.android.util.PurchasesUtils
import com.welsaza.android.util.SpotInfoUtils
import com.welsaza.android.util.extension.hideIfShown
import com.welsaza.android.util.extension.showIfHidden
import kotlin.jvm.internal.FunctionAdapter
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Observer of a [HistogramFragment]: kind 0 follows the spot info, any other kind the availability reports.
 */
class HistogramObserver(
    @JvmField val fragment: HistogramFragment,
    // Selects which fragment callback this observer stands for
    @JvmField val kind: Int,
) : Observer<Any?>, FunctionAdapter {
    /**
     * Equality and hashCode both go through functionDelegate, so the two stay consistent for
     * either kind.
     */
    override fun equals(other: Any?): Boolean = when (kind) {
        // Any Observer that is also a FunctionAdapter can match, not only this class; both
        // branches compare in the same way.
        0 -> other is Observer<*> &&
                other is FunctionAdapter &&
                functionDelegate == other.functionDelegate
        else -> other is Observer<*> &&
                other is FunctionAdapter &&
                functionDelegate == other.functionDelegate
    }

    /**
     * Arity 1 and bound to fragment; the last string is the JVM signature of the callback, which
     * takes a QueryState or a HashMap.
     */
    override fun getFunctionDelegate(): Function<*> = when (kind) {
        0 -> FunctionReferenceImpl(
            1,
            fragment,
            HistogramFragment::class.java,
            "onSpotInfoChanged",
            "onSpotInfoChanged(Lcom/welsaza/android/model/ws/QueryState;)V",
            0
        )
        else -> FunctionReferenceImpl(
            1,
            fragment,
            HistogramFragment::class.java,
            "onAvailabilityReportsChanged",
            "onAvailabilityReportsChanged(Ljava/util/HashMap;)V",
            0
        )
    }

    override fun hashCode(): Int = when (kind) {
        0 -> functionDelegate.hashCode()
        else -> functionDelegate.hashCode()
    }

    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> {
                // Null and every non-Success state reach the else branch and hide the histogram.
                val state = value as QueryState<SpotInfo>?
                when (state) {
                    is QueryState.Success -> {
                        val spotInfo = state.result

                        // Spots without data and garages hide the histogram
                        if (spotInfo.status.isNoData || state.result.status.isGarage) {
                            fragment.hideIfShown()
                        } else {
                            fragment.showIfHidden()
                            // Runs on every Success that is shown, whether or not the setup below
                            // has already happened.
                            SpotInfoUtils.queryOccupancy(fragment.requireActivity(), spotInfo.status)
                            // The question is set up only once
                            if (!fragment.initialized) {
                                CrowdsourceUtils.setupAvailabilityQuestion(
                                    fragment, fragment.binding.occupancyQuestionView
                                )
                                // Kept on the fragment, so any later Success skips the setup.
                                fragment.initialized = true
                            }
                        }
                    }
                    else -> fragment.hideIfShown()
                }
            }
            else -> {
                val reports = value as HashMap<*, *>?

                // Occupancy is only refreshed for subscriptions with availability
                val subscription = PurchasesUtils.getSubscription(fragment.requireActivity())
                // A null subscription or entitlement counts as no availability.
                if (subscription?.entitlement?.availability == true) {
                    // Any state other than Success becomes null here, and nothing happens.
                    val success = SpotInfoUtils.getSpotInfoState(fragment) as? QueryState.Success<SpotInfo>
                    val spotInfo = success?.result
                    if (spotInfo != null) {
                        val status = spotInfo.status
                        if (status != null && reports != null) {
                            // Refresh when the spot's report is newer than the last update
                            (reports[status.id] as AvailabilityReport?)?.let {
                                // Only strictly newer reports count: a report whose createdAt
                                // equals lastUpdateTime triggers no query.
                                if (it.createdAt > fragment.lastUpdateTime) {
                                    SpotInfoUtils.queryOccupancy(fragment.requireActivity(), status)
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
