/*
 * Holds walk settings plus two pieces of lazily created working state, a pending deque and a type
 * cache. ensureInitialized must run before clearState, because clearState empties both without
 * null checks.
 */
package unnamed;

import java.util.ArrayDeque;

public class Traverser {

    public final boolean lenient;
    public final boolean strict;
    public final RecordMapper config;
    public final TypeMarkerResolver resolver;
    public final TypeFactory factory;
    public int depth;
    public ArrayDeque pending;
    public TypeCache cache;

    public Traverser(boolean lenient, boolean strict, RecordMapper config, TypeMarkerResolver resolver,
                     TypeFactory factory) {
        this.lenient = lenient;
        this.strict = strict;
        this.config = config;
        this.resolver = resolver;
        this.factory = factory;
    }

    public final void clearState() {
        ArrayDeque p = this.pending;
        p.clear();
        TypeCache c = this.cache;
        c.clear();
    }

    /**
     * The default accepts every visited and resolved pair. A subclass can override this to reject
     * some pairs.
     */
    public boolean accepts(TypeMarker visited, TypeMarker resolved) {
        return true;
    }

    public final void ensureInitialized() {
        if (this.pending == null) {
            // Each structure is created only once and then reused, because clearState empties it
            // rather than replacing it.
            this.pending = new ArrayDeque(4);
        }
        if (this.cache == null) {
            this.cache = TypeCacheFactory.create();
        }
    }

    public final TypeResolution resolve(TypeMarker type) {
        return this.resolver.resolve(type);
    }

    public final TypeNode castToNode(TypeMarker type) {
        // Unchecked cast: a TypeMarker that is not a TypeNode throws ClassCastException here.
        return (TypeNode) type;
    }

}
