/*
 * Menu option subclass that offers a shared UNKNOWN instance named unknown, with its flag set to
 * false.
 */
package unnamed;

public final class UnknownStatus extends MenuOption {
   public static final UnknownStatus UNKNOWN = new UnknownStatus("unknown", false);

   public UnknownStatus(String name, boolean flag) {
      super(name, flag);
   }
}
