/*
 * Immutable pair of an ObservableStore and a one-argument mapping function.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class ObservedMapper {
    public final ObservableStore store;
    public final Function1 mapper;

    public ObservedMapper(ObservableStore store, Function1 mapper) {
        this.store = store;
        this.mapper = mapper;
    }
}
