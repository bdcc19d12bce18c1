/*
 * Returns the serializer kept in SerializerHolder.lazySerializer, reading it through getValue and
 * casting it to KSerializer.
 */
package unnamed;

public final class SerializerCompanion {
    public final KSerializer serializer() {
        return (KSerializer) SerializerHolder.lazySerializer.getValue();
    }
}
