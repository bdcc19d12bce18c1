/*
 * Reports whether the window's system bar appearance flags have the bit with value 8 set. All
 * other behaviour comes from InsetsControllerImpl.
 */
package unnamed;

import android.view.Window;

public final class LightStatusBarController extends InsetsControllerImpl {
    @Override
    public final boolean isAppearanceLight() {
        return (this.insetsController.getSystemBarsAppearance() & 8) != 0;
    }

    public LightStatusBarController(Window window, ProxyHolder proxyHolder) {
        super(window, proxyHolder);
    }
}
