/*
 * Extends BaseGesture with velocity tracking. startTracking obtains a VelocityTracker, and each
 * touch event then feeds it. stopTracking computes and stores the final X and Y velocities, then
 * recycles the tracker. Tracking ends on cancel, or when lifting a pointer leaves fewer pointers
 * down than getRequiredPointers.
 */
package unnamed;

import android.content.Context;
import android.view.MotionEvent;
import android.view.VelocityTracker;

import java.util.HashSet;
import java.util.Set;

public abstract class TrackedGesture extends BaseGesture {
    public boolean pendingCancel;
    public boolean tracking;
    public VelocityTracker velocityTracker;
    public float velocityX;
    public float velocityY;
    /**
     * Filled by the field initializer, so createTrackedSet runs before any subclass constructor
     * body and cannot rely on subclass fields.
     */
    public final Set pointerIds = createTrackedSet();

    public TrackedGesture(Context context, GestureManager manager) {
        super(context, manager);
    }

    public abstract HashSet createTrackedSet();

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int actionMasked = event.getActionMasked();
        // Masked actions 0, 5, 6 and 3 are down, pointer down, pointer up and cancel; each of them
        // resets the state.
        if (actionMasked == 0 || actionMasked == 5 || actionMasked == 6 || actionMasked == 3) {
            resetState();
        }
        if (this.pendingCancel) {
            this.pendingCancel = false;
            resetState();
            stopTracking();
        }
        VelocityTracker velocityTracker = this.velocityTracker;
        if (velocityTracker != null) {
            // Feeds the inherited currentEvent, not the raw event, and does so before the base
            // class handles the event.
            velocityTracker.addMovement(this.currentEvent);
        }
        boolean handled = super.onTouchEvent(event);
        if (actionMasked != 1 && actionMasked != 6) {
            if (actionMasked == 3 && this.tracking) {
                stopTracking();
                return true;
            }
        } else if (this.downPointers.size() < getRequiredPointers() && this.tracking) {
            stopTracking();
            return true;
        }
        return handled;
    }

    public final void startTracking() {
        this.tracking = true;
        if (this.velocityTracker == null) {
            this.velocityTracker = VelocityTracker.obtain();
        }
    }

    public void stopTracking() {
        this.tracking = false;
        VelocityTracker velocityTracker = this.velocityTracker;
        if (velocityTracker != null) {
            // A unit of 1000 gives velocities in pixels per second; the field is cleared before
            // recycle so this class never reuses the recycled tracker.
            velocityTracker.computeCurrentVelocity(1000);
            this.velocityX = this.velocityTracker.getXVelocity();
            this.velocityY = this.velocityTracker.getYVelocity();
            VelocityTracker velocityTracker2 = this.velocityTracker;
            this.velocityTracker = null;
            velocityTracker2.recycle();
        }
        resetState();
    }
}
