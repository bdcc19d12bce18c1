/*
 * Zero-argument action bound to a HostView, with mode choosing what it does. Mode 0 re-arms hover
 * handling from the last motion event and returns Unit; any other mode returns
 * HostView.computeDefault for the view.
 */
package unnamed;

import android.os.SystemClock;
import android.view.MotionEvent;

import kotlin.jvm.functions.Function0;

public final class HoverUpdateAction extends LambdaBase implements Function0 {
    public final int mode;
    public final HostView view;

    public HoverUpdateAction(HostView view, int id) {
        super(0);
        this.mode = id;
        this.view = view;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int mode = this.mode;
        HostView view = this.view;
        switch (mode) {
            case 0:
                // Does nothing when no motion event has been recorded yet, or when the last one is
                // not a hover move or hover enter.
                MotionEvent motionEvent = view.lastMotionEvent;
                if (motionEvent != null) {
                    int actionMasked = motionEvent.getActionMasked();
                    // ACTION_HOVER_MOVE or ACTION_HOVER_ENTER
                    if (actionMasked == 7 || actionMasked == 9) {
                        // The uptime timestamp is stored before hoverRunnable is posted to the
                        // view.
                        view.lastHoverTime = SystemClock.uptimeMillis();
                        view.post(view.hoverRunnable);
                    }
                }
                break;
            default:
                return HostView.computeDefault(view);
        }
        return Unit.INSTANCE;
    }
}
