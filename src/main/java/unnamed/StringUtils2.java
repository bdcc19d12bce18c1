/*
 * Holds a zero default constant and a test that treats a null string and an empty string alike as
 * empty; a string of only whitespace counts as non-empty.
 */
package unnamed;

import java.util.logging.Logger;

public abstract class StringUtils2 {
   public static final int DEFAULT_VALUE;

   static {
      DEFAULT_VALUE = 0;
      Logger.getLogger(StringUtils2.class.getName());
   }

   public static boolean isNullOrEmpty(String value) {
      boolean empty;
      if (value != null && !value.isEmpty()) {
         empty = false;
      } else {
         empty = true;
      }

      return empty;
   }
}
