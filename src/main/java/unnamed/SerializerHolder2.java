/*
 * Holds a single CachedSerializer, created once at class load from a SerializerFactory.
 */
package unnamed;

public abstract class SerializerHolder2 {
  public static final CachedSerializer serializer;

  static {
    SerializerOwner owner = SerializerOwner.INSTANCE;
    SerializerFactory factory = new SerializerFactory(21);
    serializer = new CachedSerializer(factory, 8);
  }

}
