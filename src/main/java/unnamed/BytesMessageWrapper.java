/*
 * Hands a protobuf message to LiteBuilderBase and adds no behavior of its own.
 */
package unnamed;

public final class BytesMessageWrapper extends LiteBuilderBase {
    public BytesMessageWrapper(com.google.protobuf.e message) {
        super(message);
    }
}
