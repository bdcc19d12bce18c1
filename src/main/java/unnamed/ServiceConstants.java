/*
 * Service subclass holding one static constant, defaultFlags, fixed at zero.
 */
package unnamed;

import android.app.Service;

public abstract class ServiceConstants extends Service {

    public static final int defaultFlags;

    static {
        defaultFlags = 0;
    }
}
