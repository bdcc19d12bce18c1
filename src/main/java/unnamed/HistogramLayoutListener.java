/*
 * Highlights the histogram bar for the current hour once the chart has been laid out. On a layout
 * pass it reads the occupancy query state for the fragment's activity and finds the first bin
 * whose hour range holds the current hour. It marks the fragment as animating, asks the chart to
 * highlight that index, and then unregisters itself so the work runs once.
 */
package unnamed;

import android.view.ViewTreeObserver;

import com.welsaza.android.model.business.Histogram;
import com.welsaza.android.model.ws.OccupancyResponse;
import com.welsaza.android.model.ws.QueryState;
import com.welsaza.android.ui.HistogramFragment;
import com.welsaza.android.util.SpotInfoUtils;

import java.util.Calendar;
import java.util.Iterator;

public final class HistogramLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final HistogramFragment histogramFragment;

    public HistogramLayoutListener(HistogramFragment histogramFragment) {
        super();
        this.histogramFragment = histogramFragment;
    }

    @Override
    public final void onGlobalLayout() {
        QueryState.Success<OccupancyResponse> success;
        Histogram.Bin bin;
        HistogramFragment fragment = this.histogramFragment;
        // If the fragment is not added or its state is saved, the method returns before removing
        // the listener, so it runs again on the next layout pass.
        if (fragment.isAdded()) {
            if (fragment.isStateSaved()) {
                return;
            }
            QueryState<OccupancyResponse> occupancyState = SpotInfoUtils.INSTANCE.getOccupancyState(fragment.requireActivity());
            if (occupancyState instanceof QueryState.Success) {
                success = (QueryState.Success<OccupancyResponse>) occupancyState;
            }
            else {
                success = null;
            }
            // A query state other than success, or an empty histogram, skips the highlight but
            // still removes the listener.
            if (success != null) {
                Histogram histogram = success.getResult().getHistogram();
                if (!histogram.isEmpty()) {
                    int currentHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
                    Iterator<Histogram.Bin> iterator = histogram.getBins().iterator();
                    int i = 0;
                    // index of the bin containing the current hour, -1 if none
                    while (true) {
                        if (!iterator.hasNext()) {
                            i = -1;
                            break;
                        }
                        bin = iterator.next();
                        // Both ends of a range are inclusive and the first match wins. For hour 14
                        // with bins 0–5, 6–11 and 12–17, i ends at 2.
                        if (currentHour >= bin.getHourRange()[0] && currentHour <= bin.getHourRange()[1]) {
                            break;
                        }
                        ++i;
                    }
                    if (i != -1) {
                        fragment.setAnimating(true);
                        fragment.getBinding().chart.highlightValue((float) i, 0, true);
                    }
                }
            }
            fragment.getBinding().chart.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            return;
        }
    }
}
