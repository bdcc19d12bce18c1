/*
 * Returns the list stored at a message's field offset, first swapping in a mutable copy when the
 * stored list is not mutable, so callers can add to the result.
 */
package unnamed;

public final class ProtobufListUtil {
   public static ProtobufList mutableListAt(long offset, Object message) {
      ProtobufList list = (ProtobufList)UnsafeAccess.ACCESSOR.getObject(offset, message);
      ProtobufList result = list;
      if (!((BackedProtobufList)list).isMutable) {
         BackedProtobufList backed = (BackedProtobufList)list;
         int size = backed.size;
         int capacity;
         // An empty list gets capacity 10; otherwise capacity is double the size, for example a
         // size of 4 gives 8.
         if (size == 0) {
            capacity = 10;
         } else {
            capacity = size * 2;
         }

         result = backed.copyWithCapacity(capacity);
         // The copy is written back into the message, so later reads at this offset see the
         // mutable list.
         UnsafeAccess.putObject(message, offset, result);
      }

      return result;
   }
}
