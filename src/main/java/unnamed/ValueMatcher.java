/*
 * Pairs a value accessor with a test of whether a given object matches.
 */
package unnamed;

public interface ValueMatcher {

    boolean matches(Object value);

    Object value();

}
