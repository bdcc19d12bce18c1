/*
 * Single RecyclerView scroll callback whose kind selects one of several behaviours and whose
 * target is cast to the object that behaviour acts on, so kind and target type must agree. Kinds
 * 0, 3 and 4 each watch a history fragment's list and post a runnable for that fragment when the
 * layout manager's a1() equals the adapter's a() minus one and PointsHistoryUtils does not report
 * that list done. Kind 1 recomputes scrollbar need and thumb geometry on every scroll. Kind 2
 * reports a snapped position once scrolling goes idle.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welsaza.android.ui.ChallengesHistoryFragment;
import com.welsaza.android.ui.PendingPointsFragment;
import com.welsaza.android.ui.PointsHistoryFragment;
import com.welsaza.android.util.PointsHistoryUtils;

public final class ScrollListener extends RecyclerScrollCallback {
    public final int kind;
    public final Object target;

    /**
     * kind picks the branch in both callbacks; a target of the wrong type fails with
     * ClassCastException on the first matching event.
     */
    public ScrollListener(Object target, int i) {
        this.kind = i;
        this.target = target;
    }

    private final void handleFling(RecyclerView recyclerView, int i) {
    }

    private final void handleScrolled(RecyclerView recyclerView, int i) {
    }

    private final void handleStateIdle(RecyclerView recyclerView, int i) {
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int state) {
        // Only kind 2 acts here; kind 0 breaks and every other kind returns with no effect.
        switch (this.kind) {
            case 0:
                break;
            case 2:
                GravitySnapper snapper = (GravitySnapper) this.target;
                SnapCallback callback = snapper.snapCallback;
                // State 0 is RecyclerView's idle state, so a position is reported only after
                // scrolling stops and only when a callback is set.
                if (state == 0 && callback != null) {
                    androidx.recyclerview.widget.a layoutManager = recyclerView.getLayoutManager();
                    // -1 marks "no position". It stays -1 for a manager that is not a
                    // LinearLayoutManager, for any gravity other than the four listed, or when no
                    // child is returned.
                    int position = -1;
                    if (layoutManager instanceof LinearLayoutManager) {
                        int gravity = snapper.gravity;
                        // 8388611/48: start or top, 8388613/80: end or bottom
                        if (gravity != 8388611 && gravity != 48) {
                            if (gravity == 8388613 || gravity == 80) {
                                LinearLayoutManager manager = (LinearLayoutManager) layoutManager;
                                View child = manager.c1(manager.G() - 1, -1, true, false);
                                if (child != null) {
                                    position = androidx.recyclerview.widget.a.S(child);
                                }
                            }
                        } else {
                            LinearLayoutManager manager = (LinearLayoutManager) layoutManager;
                            View child = manager.c1(0, manager.G(), true, false);
                            if (child != null) {
                                position = androidx.recyclerview.widget.a.S(child);
                            }
                        }
                    }
                    if (position != -1) {
                        // The callback's owner must be a SnapOwner; a null listener drops the
                        // position silently.
                        PositionListener listener = ((SnapOwner) callback.owner).positionListener;
                        if (listener != null) {
                            ((SnapPositionListener) listener).onPositionSnapped(position);
                        }
                    }
                }
                break;
            default:
                return;
        }
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        switch (this.kind) {
            case 0: {
                ChallengesHistoryFragment challengesHistoryFragment = (ChallengesHistoryFragment) this.target;
                if (challengesHistoryFragment.isAdded()) {
                    final androidx.recyclerview.widget.a layoutManager = challengesHistoryFragment.getBinding().recycler.getLayoutManager();
                    // getClass() is called only so that a missing layout manager throws
                    // NullPointerException here.
                    layoutManager.getClass();
                    // Posts only when a1() equals a() - 1 and the list is not reported done; for
                    // example, with a() of 20, a1() must be 19.
                    if (((LinearLayoutManager) layoutManager).a1() == challengesHistoryFragment.adapter.a() - 1
                            && !PointsHistoryUtils.INSTANCE.isChallengesHistoryDone(challengesHistoryFragment)) {
                        recyclerView.post(new DispatchRunnable(challengesHistoryFragment, 17));
                    }
                }
                return;
            }
            case 1: {
                ScrollbarHelper scrollbar = (ScrollbarHelper) this.target;
                int horizontalOffset = recyclerView.computeHorizontalScrollOffset();
                int verticalOffset = recyclerView.computeVerticalScrollOffset();
                int minimumRange = scrollbar.minimumRange;
                int verticalRange = scrollbar.recyclerView.computeVerticalScrollRange();
                int height = scrollbar.viewHeight;
                // A vertical bar is needed only when the content range exceeds the view height and
                // the height is at least minimumRange; the horizontal test below mirrors this
                // using width.
                scrollbar.needVerticalScrollbar = verticalRange - height > 0 && height >= minimumRange;
                int horizontalRange = scrollbar.recyclerView.computeHorizontalScrollRange();
                int width = scrollbar.viewWidth;
                scrollbar.needHorizontalScrollbar = horizontalRange - width > 0 && width >= minimumRange;
                boolean needVertical = scrollbar.needVerticalScrollbar;
                if (needVertical || scrollbar.needHorizontalScrollbar) {
                    if (needVertical) {
                        float heightF = height;
                        // Worked example: height 100, offset 200 and range 400 give a center of
                        // (50 + 200) * 100 / 400 = 62.5, truncated to 62, and a thumb height of
                        // min(100, 10000 / 400) = 25.
                        scrollbar.verticalThumbCenterY = (int) ((heightF / 2.0f + verticalOffset) * heightF / verticalRange);
                        scrollbar.verticalThumbHeight = Math.min(height, height * height / verticalRange);
                    }
                    if (scrollbar.needHorizontalScrollbar) {
                        float widthF = width;
                        scrollbar.horizontalThumbCenterX = (int) ((widthF / 2.0f + horizontalOffset) * widthF / horizontalRange);
                        scrollbar.horizontalThumbWidth = Math.min(width, width * width / horizontalRange);
                    }
                    int currentState = scrollbar.state;
                    // States 0 and 1 move to 1; any other state is left as it is, so scrolling
                    // does not override it.
                    if (currentState == 0 || currentState == 1) {
                        scrollbar.setState(1);
                    }
                } else if (scrollbar.state != 0) {
                    scrollbar.setState(0);
                }
                return;
            }
            case 3: {
                PendingPointsFragment pendingPointsFragment = (PendingPointsFragment) this.target;
                if (pendingPointsFragment.isAdded()) {
                    final androidx.recyclerview.widget.a layoutManager = pendingPointsFragment.getBinding().recycler.getLayoutManager();
                    layoutManager.getClass();
                    if (((LinearLayoutManager) layoutManager).a1() == pendingPointsFragment.adapter.a() - 1
                            && !PointsHistoryUtils.INSTANCE.isPendingDone(pendingPointsFragment)) {
                        // Same pattern as kind 0, applied to the pending list and posting
                        // AppDispatchRunnable2 with code 16.
                        recyclerView.post(new AppDispatchRunnable2(pendingPointsFragment, 16));
                    }
                }
                return;
            }
            case 4: {
                PointsHistoryFragment pointsHistoryFragment = (PointsHistoryFragment) this.target;
                if (pointsHistoryFragment.isAdded()) {
                    final androidx.recyclerview.widget.a layoutManager = pointsHistoryFragment.getBinding().recycler.getLayoutManager();
                    layoutManager.getClass();
                    if (((LinearLayoutManager) layoutManager).a1() == pointsHistoryFragment.adapter.a() - 1
                            && !PointsHistoryUtils.INSTANCE.isHistoryDone(pointsHistoryFragment)) {
                        // Same pattern again for the points history, with code 18.
                        recyclerView.post(new AppDispatchRunnable2(pointsHistoryFragment, 18));
                    }
                }
                return;
            }
            default:
                return;
        }
    }
}
