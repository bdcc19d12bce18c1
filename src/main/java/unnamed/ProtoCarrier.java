/*
 * Wraps a protobuf message by handing it unchanged to ProtoMessageBase.
 */
package unnamed;

public final class ProtoCarrier extends ProtoMessageBase {
    public ProtoCarrier(com.google.protobuf.e message) {
        super(message);
    }
}
