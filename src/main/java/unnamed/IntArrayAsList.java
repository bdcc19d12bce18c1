/*
 * Read-only List view over an int array, with elements returned boxed as Integer. The array
 * reference is stored as given, with no copy, so later writes to that array show through this
 * list.
 */
package unnamed;

import java.util.RandomAccess;

public final class IntArrayAsList extends BaseReadOnlyList implements RandomAccess {
   public final int[] values;

   public IntArrayAsList(int[] values) {
      super(0);
      this.values = values;
   }

   @Override
   public final int getSize() {
      return values.length;
   }

   @Override
   public final boolean contains(Object o) {
      // Only Integer arguments can match; a Long or Short with the same numeric value is rejected.
      if (!(o instanceof Integer)) {
         return false;
      }
      int value = ((Number) o).intValue();
      int index = -1;
      for (int i = 0; i < values.length; i++) {
         if (value == values[i]) {
            index = i;
            break;
         }
      }
      return index >= 0;
   }

   @Override
   public final Object get(int index) {
      // An index out of range throws ArrayIndexOutOfBoundsException from the array access.
      return values[index];
   }

   @Override
   public final int indexOf(Object o) {
      if (!(o instanceof Integer)) {
         return -1;
      }
      int value = ((Number) o).intValue();
      for (int i = 0; i < values.length; i++) {
         if (value == values[i]) {
            return i;
         }
      }
      return -1;
   }

   @Override
   public final boolean isEmpty() {
      return values.length == 0;
   }

   @Override
   public final int lastIndexOf(Object o) {
      if (!(o instanceof Integer)) {
         return -1;
      }
      int value = ((Number) o).intValue();
      // Scans from the end. For {4, 7, 4}, lastIndexOf(4) is 2, while indexOf(4) is 0.
      for (int i = values.length - 1; i >= 0; i--) {
         if (value == values[i]) {
            return i;
         }
      }
      return -1;
   }
}
