/*
 * Exposes a singleton instance and an empty style map as the default.
 */
package unnamed;

public final class Defaults6 {
   public static final Defaults6 INSTANCE = new Defaults6();
   public static final StyleMap DEFAULT_STYLE = StyleMap.EMPTY;
}
