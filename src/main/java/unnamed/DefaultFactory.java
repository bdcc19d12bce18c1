/*
 * Stateless Factory implementation exposed as one shared INSTANCE.
 */
package unnamed;

public final class DefaultFactory implements Factory {
    public static final DefaultFactory INSTANCE = new DefaultFactory();
}
