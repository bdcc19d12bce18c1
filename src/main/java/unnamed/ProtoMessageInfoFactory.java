/*
 * Supplies message info for protobuf classes. Kind 0, which the shared INSTANCE uses, supports
 * subclasses of com.google.protobuf.e and reads their info. Every other kind supports no class and
 * refuses lookups.
 */
package unnamed;

public final class ProtoMessageInfoFactory implements MessageInfoSource {
    public static final ProtoMessageInfoFactory INSTANCE = new ProtoMessageInfoFactory(0);
    public final int kind;

    public ProtoMessageInfoFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public final MessageInfoData messageInfoFor(Class cls) {
        switch (this.kind) {
            case 0:
                boolean assignable = com.google.protobuf.e.class.isAssignableFrom(cls);
                MessageInfoData info = null;
                if (assignable) {
                    try {
                        // Fetched through e.f(...).e(3); any exception is reported together with
                        // the class name, and null is returned if the report returns.
                        info = (MessageInfoData) com.google.protobuf.e.f(cls.asSubclass(com.google.protobuf.e.class)).e(3);
                    } catch (Exception ex) {
                        StringBuilder sb = new StringBuilder("Unable to get message info for ");
                        sb.append(cls.getName());
                        ErrorReporter.raise(sb.toString(), ex);
                    }
                } else {
                    // Classes outside com.google.protobuf.e are rejected with their name in the
                    // message.
                    Logger2.failArgument("Unsupported message type: ".concat(cls.getName()));
                }
                return info;
            default:
                throw new IllegalStateException("This should never be called.");
        }
    }

    @Override
    public final boolean isSupported(Class cls) {
        switch (this.kind) {
            case 0:
                return com.google.protobuf.e.class.isAssignableFrom(cls);
            default:
                return false;
        }
    }
}
