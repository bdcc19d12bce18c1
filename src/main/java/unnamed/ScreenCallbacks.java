/*
 * Mutable pair of a Function1 callback and a ViewModelStoreHolder, both null until set.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class ScreenCallbacks {
    public Function1 callback;
    public ViewModelStoreHolder stateHolder;
}
