/*
 * Supplies the shared StatsListSerializer instance as a TypeSerializer.
 */
package unnamed;

public final class SerializerHolder {
    public final TypeSerializer serializer() {
        return StatsListSerializer.INSTANCE;
    }
}
