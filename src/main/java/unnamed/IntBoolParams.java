/*
 * Adds nothing to IntBoolBase; it passes the int and boolean straight through.
 */
package unnamed;

public final class IntBoolParams extends IntBoolBase {
   public IntBoolParams(int value, boolean flag) {
      super(value, flag);
   }
}
