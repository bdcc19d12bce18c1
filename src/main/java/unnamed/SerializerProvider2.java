/*
 * Returns the shared ValueSerializer singleton as the TypeSerializer on every call.
 */
package unnamed;

public final class SerializerProvider2 {
    public final TypeSerializer serializer() {
        return ValueSerializer.INSTANCE;
    }
}
