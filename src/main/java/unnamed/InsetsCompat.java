/*
 * Wraps window insets in an implementation object chosen by the running SDK level, so callers read
 * insets the same way on every version. One constructor picks the newest implementation for raw
 * platform insets. The copy constructor rebuilds a source's implementation only when both the SDK
 * level and its class match, then copies its window data across. Edge getters read the
 * implementation's system window insets, inset() goes through a version-specific builder, and
 * forView also attaches root insets, root bounds and UI visibility.
 */
package unnamed;

import android.os.Build;
import android.view.View;
import android.view.WindowInsets;

import java.util.Objects;
import java.util.WeakHashMap;

public final class InsetsCompat {
    public final InsetsImpl impl;

    public static InsetsCompat CONSUMED;

    static {
        // Chosen once at class load; SDK 31 to 33 fall into the SDK 30 branch, as there is no
        // separate 31 case here.
        if (Build.VERSION.SDK_INT >= 34) {
            CONSUMED = InsetsImpl34.CONSUMED_API34;
        } else if (Build.VERSION.SDK_INT >= 30) {
            CONSUMED = WindowInsetsApi30Impl.CONSUMED_INSETS;
        } else {
            CONSUMED = InsetsImpl.CONSUMED_DEFAULT;
        }
    }

    /**
     * A null source gives a bare InsetsImpl and returns before any window data is copied.
     */
    public InsetsCompat(InsetsCompat snapshotHolder) {
        if (snapshotHolder == null) {
            impl = new InsetsImpl(this);
            return;
        }
        InsetsImpl last = snapshotHolder.impl;
        // Tests run newest to oldest and need both the SDK level and the source's class, so the
        // first match decides which copy constructor runs; unmatched types fall back to a bare
        // InsetsImpl.
        if (Build.VERSION.SDK_INT >= 34 && (last instanceof InsetsImpl34)) {
            impl = new InsetsImpl34(this, (InsetsImpl34) last);
        } else if (Build.VERSION.SDK_INT >= 31 && (last instanceof InsetsImpl31)) {
            impl = new InsetsImpl31(this, (InsetsImpl31) last);
        } else if (Build.VERSION.SDK_INT >= 30 && (last instanceof WindowInsetsApi30Impl)) {
            impl = new WindowInsetsApi30Impl(this, (WindowInsetsApi30Impl) last);
        } else if (Build.VERSION.SDK_INT >= 29 && (last instanceof InsetsImpl29)) {
            impl = new InsetsImpl29(this, (InsetsImpl29) last);
        } else if (Build.VERSION.SDK_INT >= 28 && (last instanceof InsetsImpl28)) {
            impl = new InsetsImpl28(this, (InsetsImpl28) last);
        } else if (last instanceof WindowInsetsCompatImpl) {
            impl = new WindowInsetsCompatImpl(this, (WindowInsetsCompatImpl) last);
        } else if (last instanceof WindowInsetsCompatBase) {
            impl = new WindowInsetsCompatBase(this, (WindowInsetsCompatBase) last);
        } else {
            impl = new InsetsImpl(this);
        }
        // Runs only after impl is assigned, copying the source's window data into this instance.
        last.copyWindowDataInto(this);
    }

    /**
     * Selection here uses the SDK level alone; below 28 a WindowInsetsCompatImpl is used.
     */
    public InsetsCompat(WindowInsets insets) {
        if (Build.VERSION.SDK_INT >= 34) {
            impl = new InsetsImpl34(this, insets);
        } else if (Build.VERSION.SDK_INT >= 31) {
            impl = new InsetsImpl31(this, insets);
        } else if (Build.VERSION.SDK_INT >= 30) {
            impl = new WindowInsetsApi30Impl(this, insets);
        } else if (Build.VERSION.SDK_INT >= 29) {
            impl = new InsetsImpl29(this, insets);
        } else if (Build.VERSION.SDK_INT >= 28) {
            impl = new InsetsImpl28(this, insets);
        } else {
            impl = new WindowInsetsCompatImpl(this, insets);
        }
    }

    public final WindowInsets toWindowInsets() {
        // Returns null unless the implementation is a WindowInsetsCompatBase holding platform
        // insets.
        return impl instanceof WindowInsetsCompatBase ? ((WindowInsetsCompatBase) impl).platformInsets : null;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof InsetsCompat)) {
            return false;
        }
        InsetsCompat otherCompat = (InsetsCompat) other;
        // Two wrappers are equal when their implementations are, so equality depends on the
        // implementation classes' equals.
        return Objects.equals(this.impl, otherCompat.impl);
    }

    public final int getBottom() {
        return impl.getSystemWindowInsets().bottom;
    }

    public final int getLeft() {
        return impl.getSystemWindowInsets().left;
    }

    public final int getRight() {
        return impl.getSystemWindowInsets().right;
    }

    public final int getTop() {
        return impl.getSystemWindowInsets().top;
    }

    @Override
    public final int hashCode() {
        InsetsImpl insetsImpl = this.impl;
        if (insetsImpl == null) {
            return 0;
        }
        return insetsImpl.hashCode();
    }

    /**
     * Returns a built instance whose system window insets are set to the given values, using the
     * builder for the SDK level.
     */
    public final InsetsCompat inset(int left, int top, int right, int bottom) {
        InsetsBuilderBase InsetsBuilderBase30;
        if (Build.VERSION.SDK_INT >= 34) {
            InsetsBuilderBase30 = new FieldWriter(this);
        } else if (Build.VERSION.SDK_INT >= 31) {
            InsetsBuilderBase30 = new RecordWriter(this);
        } else if (Build.VERSION.SDK_INT >= 30) {
            InsetsBuilderBase30 = new InsetsBuilder30(this);
        } else if (Build.VERSION.SDK_INT >= 29) {
            InsetsBuilderBase30 = new InsetsBuilder29(this);
        } else {
            InsetsBuilderBase30 = new InsetsBuilderLegacy(this);
        }
        InsetsBuilderBase30.setSystemWindowInsets(Insets.of(left, top, right, bottom));
        return InsetsBuilderBase30.build();
    }

    public static InsetsCompat forView(View view, WindowInsets windowInsets) {
        InsetsCompat windowInsetsCompat = new InsetsCompat((WindowInsets) Objects.requireNonNull(windowInsets));
        // Root insets, root bounds and UI visibility are copied only for an attached view; a null
        // or detached view gets just the wrapped insets.
        if (view != null && view.isAttachedToWindow()) {
            WeakHashMap current = ViewCompatTags.viewMap;
            InsetsCompat prevSnapshot = RootInsetsProvider.getRootWindowInsets(view);
            windowInsetsCompat.impl.setRootWindowInsets(prevSnapshot);
            windowInsetsCompat.impl.copyRootViewBounds(view.getRootView());
            windowInsetsCompat.impl.setSystemUiVisibility(view.getWindowSystemUiVisibility());
        }
        return windowInsetsCompat;
    }

    /**
     * Shrinks each edge by the given amount, clamped at zero: left 10 minus 15 gives 0. When no
     * edge changes, the same object is returned instead of a new one.
     */
    public static Insets subtract(Insets insets, int left, int top, int right, int bottom) {
        int newLeft = Math.max(0, insets.left - left);
        int newTop = Math.max(0, insets.top - top);
        int newRight = Math.max(0, insets.right - right);
        int newBottom = Math.max(0, insets.bottom - bottom);
        if (newLeft == insets.left && newTop == insets.top && newRight == insets.right && newBottom == insets.bottom) {
            return insets;
        }
        return Insets.of(newLeft, newTop, newRight, newBottom);
    }
}
