/*
 * Holds one shared Sentinel instance, created with false, as NOT_SET.
 */
package unnamed;

public abstract class Constants {
  public static final Sentinel NOT_SET = new Sentinel(false);
}
