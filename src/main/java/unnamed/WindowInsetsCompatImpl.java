/*
 * Wraps a platform WindowInsets, answering consumption queries from it and caching the stable
 * insets as an Insets value built on first request.
 */
package unnamed;

import android.view.WindowInsets;

public class WindowInsetsCompatImpl extends WindowInsetsCompatBase {

    public Insets stableInsets = null;

    public WindowInsetsCompatImpl(InsetsCompat windowInsetsCompat, WindowInsetsCompatImpl windowInsetsCompatImpl) {
        super(windowInsetsCompat, windowInsetsCompatImpl);
        // The copy takes over the source's cached stable insets, so it does not rebuild them.
        this.stableInsets = windowInsetsCompatImpl.stableInsets;
    }

    public WindowInsetsCompatImpl(InsetsCompat windowInsetsCompat, android.view.WindowInsets windowInsets) {
        super(windowInsetsCompat, windowInsets);
    }

    @Override
    public InsetsCompat consumeStableInsets() {
        return InsetsCompat.forView(null, this.insets.consumeStableInsets());
    }

    @Override
    public InsetsCompat consumeSystemWindowInsets() {
        return InsetsCompat.forView(null, this.insets.consumeSystemWindowInsets());
    }

    @Override
    public final Insets getStableInsets() {
        // Built from the four platform stable-inset sides on the first call only; afterwards,
        // including after setStableInsets, the stored value is returned as is.
        if (stableInsets == null) {
            WindowInsets windowInsets = this.insets;
            stableInsets = Insets.of(windowInsets.getStableInsetLeft(), windowInsets.getStableInsetTop(), windowInsets.getStableInsetRight(), windowInsets.getStableInsetBottom());
        }
        return stableInsets;
    }

    @Override
    public boolean isConsumed() {
        return this.insets.isConsumed();
    }

    @Override
    public void setStableInsets(Insets insets) {
        this.stableInsets = insets;
    }
}
