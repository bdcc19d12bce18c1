/*
 * Holds one shared Style2 instance, built with the argument 25.
 */
package unnamed;

public final class DefaultValues2 {
  public static final Style2 defaults = new Style2(25);
}
