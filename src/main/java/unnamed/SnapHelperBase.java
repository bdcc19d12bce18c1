/*
 * Base for snapping a RecyclerView to an item. attachToRecyclerView hands flingListener and this
 * object to the view, builds a decelerating Scroller, and snaps at once. Subclasses supply
 * findSnapView and calculateDistanceToFinalSnap, which snapToTargetExistingView combines to scroll
 * by the computed offset, plus findTargetSnapPosition. createSnapScroller returns a SnapScroller
 * only for layout managers implementing ScrollVectorSource.
 */
package unnamed;

import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public abstract class SnapHelperBase extends FlingHandler {
    public RecyclerView recyclerView;
    public final SnapScrollListener flingListener;
    /**
     * Created on each successful attach with a DecelerateInterpolator; it stays null until then.
     */
    public Scroller scroller;

    public SnapHelperBase() {
        this.flingListener = new SnapScrollListener(this);
    }

    public void attachToRecyclerView(RecyclerView recyclerView) {
        // Attaching the same view again does nothing, so listeners are not added twice.
        if (this.recyclerView == recyclerView) return;
        final SnapScrollListener flingListener = this.flingListener;
        // The previous view loses flingListener from its u0 list, and its fling listener is
        // cleared before the new view is stored.
        if (this.recyclerView != null) {
            final ArrayList onScrollListeners = this.recyclerView.u0;
            if (onScrollListeners != null)
                onScrollListeners.remove(flingListener);
            this.recyclerView.setOnFlingListener(null);
        }

        this.recyclerView = recyclerView;
        if (this.recyclerView == null) return;

        // If another fling listener is set, this only warns. The view is not kept, and no
        // listener or scroller is installed.
        if (this.recyclerView.getOnFlingListener() != null) {
            Logger2.warn("An instance of OnFlingListener already set.");
            this.recyclerView = null;
        } else {
            this.recyclerView.k(flingListener);
            this.recyclerView.setOnFlingListener(this);
            this.scroller = new Scroller(this.recyclerView.getContext(),
                    new DecelerateInterpolator());
            // An initial snap runs immediately, so the view starts aligned.
            snapToTargetExistingView();
        }
    }

    public SmoothScrollerBase createSnapScroller(androidx.recyclerview.widget.a layoutManager) {
        // A layout manager that does not implement ScrollVectorSource gets no scroller (null).
        if (!(layoutManager instanceof ScrollVectorSource))
            return null;
        return new SnapScroller(this,
                this.recyclerView.getContext(), 1);
    }

    public final void snapToTargetExistingView()  {
        RecyclerView recyclerView = this.recyclerView;
        if (recyclerView == null) return;
        androidx.recyclerview.widget.a layoutManager = recyclerView.getLayoutManager();
        if (layoutManager != null) {
            View findSnapView = findSnapView(layoutManager);
            if (findSnapView != null) {
                int[] distanceToFinalSnap = calculateDistanceToFinalSnap(layoutManager, findSnapView);
                int i = distanceToFinalSnap[0];
                // A zero distance on both axes means the view is already aligned, so no scroll is
                // issued.
                if (i != 0 || distanceToFinalSnap[1] != 0) {
                    this.recyclerView.k0(i, distanceToFinalSnap[1], false);
                }
            }
        }
    }

    public abstract int findTargetSnapPosition(androidx.recyclerview.widget.a layoutManager, int velocityX, int velocityY);

    public abstract View findSnapView(androidx.recyclerview.widget.a layoutManager);

    /**
     * Must return an array of at least two ints, x then y, because snapToTargetExistingView reads
     * indexes 0 and 1.
     */
    public abstract int[] calculateDistanceToFinalSnap(androidx.recyclerview.widget.a layoutManager, View targetView);

}
