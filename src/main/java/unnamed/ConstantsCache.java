package unnamed;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Only defaultValue, 0, is exposed; the static block keeps no state.
 */
public abstract class ConstantsCache {
    public static final int defaultValue = 0;

    static {
        // The map is created but not retained.
        new ConcurrentHashMap<>();
    }
}
