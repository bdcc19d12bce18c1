/*
 * Insets implementation that reads from the platform WindowInsets API. Each query maps the compat
 * type mask to the platform type, asks the platform insets and converts the answer back to compat
 * insets.
 */
package unnamed;

import android.view.View;
import android.view.WindowInsets;

public class WindowInsetsApi30Impl extends InsetsImpl29 {
    /**
     * Shared instance wrapping the platform's already consumed insets, with no owning view.
     */
    public static final InsetsCompat CONSUMED_INSETS = InsetsCompat.forView(null, WindowInsets.CONSUMED);

    public WindowInsetsApi30Impl(InsetsCompat insetsCompat, WindowInsetsApi30Impl windowInsetsApi30Impl) {
        super(insetsCompat, windowInsetsApi30Impl);
    }

    public WindowInsetsApi30Impl(InsetsCompat insetsCompat, WindowInsets windowInsets) {
        super(insetsCompat, windowInsets);
    }

    @Override
    public EdgeInsets getSystemInsets(int i) {
        // For example, a compat mask is first mapped by InsetsTypeMapper, and the platform Insets
        // that come back are converted through EdgeInsets.
        return EdgeInsets.toCompatInsets(this.platformInsets.getInsets(InsetsTypeMapper.toPlatformType(i)));
    }

    @Override
    public EdgeInsets getInsetsIgnoringVisibility(int i) {
        // Unlike getSystemInsets, this reports insets for the given types even while those bars
        // are hidden.
        return EdgeInsets.toCompatInsets(this.platformInsets.getInsetsIgnoringVisibility(InsetsTypeMapper.toPlatformType(i)));
    }

    @Override
    public boolean isVisible(int i) {
        // Returns the platform's visibility answer for the mapped type.
        return this.platformInsets.isVisible(InsetsTypeMapper.toPlatformType(i));
    }

    @Override
    public final void onViewAttached(View view) {
    }
}
