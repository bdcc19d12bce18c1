/*
 * Chooses a scroll helper for a NestedScrollView once, at construction: ModernScrollHelper on SDK
 * 35 and above, otherwise LogTag(29).
 */
package unnamed;

import android.os.Build;

import androidx.core.widget.NestedScrollView;

public final class NestedScrollHelper {
    public final ScrollHelper scrollDelegate;

    public NestedScrollHelper(NestedScrollView nestedScrollView) {
        this.scrollDelegate = (Build.VERSION.SDK_INT >= 35) ? new ModernScrollHelper(nestedScrollView) : new LogTag(29);
    }
}
