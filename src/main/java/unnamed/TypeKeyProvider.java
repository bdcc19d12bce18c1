/*
 * Exposes a single KTypeRef for its own class, created once when the class initializes and
 * returned by every getType call.
 */
package unnamed;

public final class TypeKeyProvider implements TypedDescriptor {
   public static final KTypeRef TYPE;

   static {
      TYPE = new KTypeRef(ReflectionHolder.factory.classOf(TypeKeyProvider.class));
   }

   @Override
   public final KTypeRef getType() {
      return TYPE;
   }
}
