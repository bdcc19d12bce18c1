/*
 * Gives access to the shared ModelSerializer instance through serializer().
 */
package unnamed;

public final class SerializerHolder4 {
   public SerializerHolder4() {
   }

   public final KSerializer serializer() {
      return ModelSerializer.INSTANCE;
   }
}
