/*
 * Pages three lists as the user scrolls. The constructor stores a target fragment and a kind, and
 * onScrolled casts the target for that kind. It compares the last visible position with the
 * adapter's last index and asks PointsHistoryUtils whether that list is done. If more can come, it
 * posts work to the RecyclerView: kind 0 posts a lambda calling loadNextChallengesHistoryPage,
 * while kinds 3 and 4 post an AppDispatchRunnable2 built with the fragment. Unknown kinds are
 * ignored.
 */
package unnamed;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.welsaza.android.ui.ChallengesHistoryFragment;
import com.welsaza.android.ui.PendingPointsFragment;
import com.welsaza.android.ui.PointsHistoryFragment;
import com.welsaza.android.util.PointsHistoryUtils;

/**
 * Paging scroll listeners. kind picks the list: 0 challenges history, 3 pending points, 4 points
 * history; each loads the next page once its last item shows.
 */
public final class AppScrollListener extends RecyclerView.OnScrollListener {
    public final int kind;
    /**
     * Must match kind, since each branch casts it to its own fragment type and a mismatch throws
     * ClassCastException.
     */
    public final Object target;

    public AppScrollListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        switch (this.kind) {
            case 0: {
                ChallengesHistoryFragment challengesHistoryFragment = (ChallengesHistoryFragment) this.target;
                // Scroll events that arrive while the fragment is not added are dropped, so its
                // binding and adapter are not read then.
                if (challengesHistoryFragment.isAdded()) {
                    final RecyclerView.LayoutManager layoutManager = challengesHistoryFragment.getBinding().recycler.getLayoutManager();
                    // Throws NullPointerException if the recycler has no layout manager. The next
                    // line also needs that manager to be a LinearLayoutManager.
                    layoutManager.getClass();
                    // Asks for more only when the last visible item is the adapter's last index and the
                    // history is not done. post() runs the load after this scroll callback
                    // returns.
                    if (((LinearLayoutManager) layoutManager).findLastVisibleItemPosition() == challengesHistoryFragment.getAdapter().getItemCount() - 1
                            && !PointsHistoryUtils.INSTANCE.isChallengesHistoryDone(challengesHistoryFragment)) {
                        recyclerView.post(() -> PointsHistoryUtils.INSTANCE.loadNextChallengesHistoryPage(challengesHistoryFragment));
                    }
                }
                return;
            }
            case 3: {
                PendingPointsFragment pendingPointsFragment = (PendingPointsFragment) this.target;
                if (pendingPointsFragment.isAdded()) {
                    final RecyclerView.LayoutManager layoutManager = pendingPointsFragment.getBinding().recycler.getLayoutManager();
                    layoutManager.getClass();
                    // With 20 rows, work is posted once position 19 is visible. An empty adapter
                    // gives 0 - 1 = -1, which equals the -1 that findLastVisibleItemPosition
                    // returns when no row is visible. So an empty list also posts work unless the
                    // pending list is done.
                    if (((LinearLayoutManager) layoutManager).findLastVisibleItemPosition() == pendingPointsFragment.getAdapter().getItemCount() - 1
                            && !PointsHistoryUtils.INSTANCE.isPendingDone(pendingPointsFragment)) {
                        // Posted with code 16 for the pending list; the points history branch
                        // below uses code 18 with its own fragment.
                        recyclerView.post(new AppDispatchRunnable2(pendingPointsFragment, 16));
                    }
                }
                return;
            }
            case 4: {
                PointsHistoryFragment pointsHistoryFragment = (PointsHistoryFragment) this.target;
                if (pointsHistoryFragment.isAdded()) {
                    final RecyclerView.LayoutManager layoutManager = pointsHistoryFragment.getBinding().recycler.getLayoutManager();
                    layoutManager.getClass();
                    if (((LinearLayoutManager) layoutManager).findLastVisibleItemPosition() == pointsHistoryFragment.getAdapter().getItemCount() - 1
                            && !PointsHistoryUtils.INSTANCE.isHistoryDone(pointsHistoryFragment)) {
                        recyclerView.post(new AppDispatchRunnable2(pointsHistoryFragment, 18));
                    }
                }
                return;
            }
            // Any other kind returns without reading the target.
            default:
                return;
        }
    }
}
