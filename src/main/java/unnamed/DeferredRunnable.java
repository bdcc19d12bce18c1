/*
 * Runnable that dispatches on kind: kind 0 treats the target as a map sheet and calls H on its
 * bottom sheet behavior with flag, while any other kind calls LifecycleUtils.f with the target as
 * a Function1 and flag.
 */
package unnamed;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.mapbox.common.LifecycleUtils;
import com.welsaza.android.ui.mapsheet.AbstractMapSheet;

import kotlin.jvm.functions.Function1;

public final class DeferredRunnable
implements Runnable {
    public final int kind;
    public final Object target;
    public final boolean flag;

    public DeferredRunnable(Object object, boolean b, int kind) {
        this.kind = kind;
        this.target = object;
        this.flag = b;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                BottomSheetBehavior bottomSheetBehavior = ((AbstractMapSheet)this.target).bottomSheetBehavior;
                if (bottomSheetBehavior == null) {
                    // The behavior must be set before this runs; the throw null only ends the
                    // branch if this call returns.
                    ObjectsUtil.throwUninitialized("bottomSheetBehavior");
                    throw null;
                }
                bottomSheetBehavior.H(this.flag);
                return;
            }
            default: {
                LifecycleUtils.f((Function1)this.target, this.flag);
                return;
            }
        }
    }
}
