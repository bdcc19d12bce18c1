/*
 * Runs a deferred call that takes two ints on a target, chosen by kind. Kind 0 calls a static
 * method on MapController, and kind 1 one on MapboxRenderThread. Any other kind treats the target
 * as a SelectableListView.
 */
package unnamed;

import com.mapbox.maps.MapController;
import com.mapbox.maps.renderer.MapboxRenderThread;

public final class DispatchRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final int arg1;
    public final int arg2;

    public DispatchRunnable(Object target, int arg1, int arg2, int kind) {
        this.kind = kind;
        this.target = target;
        this.arg1 = arg1;
        this.arg2 = arg2;
    }

    @Override
    public final void run() {
        // The target must match kind; a mismatched object fails with ClassCastException at the
        // cast.
        switch (kind) {
            case 0: {
                MapController.c((MapController) target, arg1, arg2);
                return;
            }
            case 1: {
                MapboxRenderThread.j((MapboxRenderThread) target, arg1, arg2);
                return;
            }
            default: {
                // The selection position is set first, then a new layout is requested.
                SelectableListView listView = (SelectableListView) target;
                listView.setSelectionFromTop(arg1, arg2);
                listView.requestLayout();
                return;
            }
        }
    }
}
