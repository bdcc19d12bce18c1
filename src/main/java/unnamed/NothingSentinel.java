/*
 * A shared sentinel that matches no key and throws IllegalStateException from getOrThrow for every
 * key.
 */
package unnamed;

public final class NothingSentinel extends CardLayout {

    /** Singleton instance of the sentinel. */
    public static final NothingSentinel INSTANCE = new NothingSentinel();

    @Override
    public final Object getOrThrow(StateKey value) {
        throw new IllegalStateException("");
    }

    @Override
    public final boolean matches(StateKey value) { return false; }

}
