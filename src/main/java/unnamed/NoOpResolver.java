/*
 * A shared resolver that answers every key with null.
 */
package unnamed;

public final class NoOpResolver extends ValueResolver {

    public static final NoOpResolver INSTANCE = new NoOpResolver();

    @Override
    public final Object resolve(ResolveKey key) {
        return null;
    }
}
