/*
 * Holds a fixed set, retryableCodes, containing codes 7 and 20.
 */
package unnamed;

import java.util.Set;

public abstract class StatusCodes {

    public static final Set retryableCodes;

    static {
        retryableCodes = CollectionUtils.toSet(new Integer[]{7, 20});
    }
}
