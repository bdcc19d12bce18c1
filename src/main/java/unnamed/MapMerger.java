/*
 * Merges one MapField into another and returns the result, which may be a mutable copy of the
 * destination rather than the destination itself.
 */
package unnamed;

import java.util.AbstractMap;

public final class MapMerger {
    public static MapField merge(final Object newDestination, final Object source) {
        MapField destination = (MapField) newDestination;
        final AbstractMap map = (MapField) source;
        // An empty source returns the destination untouched, even if it is not mutable.
        if (!map.isEmpty()) {
            if (!destination.isMutable) {
                destination = destination.mutableCopy();
            }
            destination.ensureMutable();
            if (!map.isEmpty()) {
                destination.putAll(map);
            }
        }
        return destination;
    }
}
