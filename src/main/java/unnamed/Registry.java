/*
 * Holds one static, insertion-ordered set shared through this class.
 */
package unnamed;

import java.util.LinkedHashSet;

public abstract class Registry {
    public static final LinkedHashSet registry = new LinkedHashSet<>();
}
