/*
 * Returns the single serializer stored in SerializedModel.SERIALIZER.
 */
package unnamed;

public final class Companion {
    public final KSerializer serializer() {
        return SerializedModel.SERIALIZER;
    }
}
