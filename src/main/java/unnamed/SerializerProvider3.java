/*
 * Returns the serializer stored in GeneratedModelSerializer.binding.
 */
package unnamed;

public final class SerializerProvider3 {
    public final KSerializer serializer() {
        return GeneratedModelSerializer.binding;
    }
}
