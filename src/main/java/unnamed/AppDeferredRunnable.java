package unnamed;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.welsaza.android.ui.mapsheet.AbstractMapSheet;

/**
 * Kind 0 applies a map sheet's hideable flag once the sheet's view is laid out.
 */
public final class AppDeferredRunnable
implements Runnable {
    public final int kind;
    public final Object target;
    public final boolean flag;

    public AppDeferredRunnable(Object object, boolean b, int kind) {
        this.kind = kind;
        this.target = object;
        this.flag = b;
    }

    @Override
    public final void run() {
        BottomSheetBehavior bottomSheetBehavior = ((AbstractMapSheet)this.target).bottomSheetBehavior;
        bottomSheetBehavior.setHideable(this.flag);
    }
}
