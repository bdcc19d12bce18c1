/*
 * Returns the serializer held in SerializableValue.cachedSerializer, cast to KSerializer.
 */
package unnamed;

public final class SerializerHolder5 {

    public final KSerializer serializer() {
        return (KSerializer) SerializableValue.cachedSerializer.getValue();
    }
}
