/*
 * Builder for two small protobuf-lite message types, selected by kind. Kind 0 builds FirstMessage
 * with a NestedMessage, and any other kind builds SecondMessage with a ValueKind. Both share an
 * int field and a sub-value held in the untyped subMessage, and bits 1 and 2 of bitField record
 * which of the two are set. Building copies the fields and presence bits into a new message.
 * Merging copies the set fields from another message, and parsing merges the parsed message into
 * this builder, or on failure the partial one.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.protobuf.InvalidProtocolBufferException;
import kotlin.reflect.jvm.internal.impl.protobuf.UninitializedMessageException;

public final class MessageBuilder extends MessageBuilderBase implements MessageBuilderContract {
    /**
     * Bit 1 marks intField as set and bit 2 marks subMessage; only these two bits are read when
     * building.
     */
    public int bitField;
    public int intField;
    /**
     * Holds a NestedMessage for kind 0 and a ValueKind otherwise; the code casts it according to
     * kind.
     */
    public Object subMessage;
    public final int kind;

    public MessageBuilder(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object clone() {
        // A copy is made by building the current state and merging it into a fresh builder whose
        // sub-value starts at its type's default.
        MessageBuilder copy;
        switch (this.kind) {
            case 0:
                copy = new MessageBuilder(0);
                copy.subMessage = NestedMessage.DEFAULT_INSTANCE;
                copy.mergeFirst(buildFirst());
                return copy;
            default:
                copy = new MessageBuilder(1);
                copy.subMessage = ByteStringNode.DEFAULT_VALUE;
                copy.mergeSecond(buildSecond());
                return copy;
        }
    }

    @Override
    public final BaseMessage build() {
        switch (this.kind) {
            case 0:
                FirstMessage builtFirst = buildFirst();
                // build throws when the message is not initialized; buildFirst and buildSecond
                // make no such check.
                if (builtFirst.isInitialized()) {
                    return builtFirst;
                }
                throw new UninitializedMessageException();
            default:
                SecondMessage builtSecond = buildSecond();
                if (builtSecond.isInitialized()) {
                    return builtSecond;
                }
                throw new UninitializedMessageException();
        }
    }

    @Override
    public final MessageBuilderBase parsePartialFrom(CodedInput input, ExtensionLookup extensions)
            throws InvalidProtocolBufferException {
        switch (this.kind) {
            case 0: {
                FirstMessage parsed;
                FirstMessage partial = null;
                try {
                    try {
                        FirstMessage.PARSER.getClass();
                        parsed = new FirstMessage(input, extensions);
                    } catch (InvalidProtocolBufferException e) {
                        // Keeps the partially parsed message carried by the exception, so it can
                        // be merged before the exception propagates.
                        partial = (FirstMessage) e.a;
                        throw e;
                    }
                } catch (Throwable e) {
                    // On any failure, the partial message is merged first if one was recovered,
                    // and the original exception is then rethrown.
                    if (partial != null) {
                        mergeFirst(partial);
                    }
                    throw e;
                }
                mergeFirst(parsed);
                return this;
            }
            default: {
                SecondMessage parsed;
                SecondMessage partial = null;
                try {
                    try {
                        SecondMessage.PARSER.getClass();
                        parsed = new SecondMessage(input);
                    } catch (InvalidProtocolBufferException e) {
                        partial = (SecondMessage) e.a;
                        throw e;
                    }
                } catch (Throwable e) {
                    if (partial != null) {
                        mergeSecond(partial);
                    }
                    throw e;
                }
                mergeSecond(parsed);
                return this;
            }
        }
    }

    @Override
    public final MessageBuilderBase mergeFrom(LiteMessage message) {
        switch (this.kind) {
            case 0:
                mergeFirst((FirstMessage) message);
                return this;
            default:
                mergeSecond((SecondMessage) message);
                return this;
        }
    }

    public FirstMessage buildFirst() {
        FirstMessage message = new FirstMessage(this);
        int i = this.bitField;
        int i3 = 1;
        if ((i & 1) != 1) {
            i3 = 0;
        }
        // intField and the sub-value are copied even when their bits are clear; the copied bits
        // tell the message which of them count.
        message.intField = this.intField;
        // Example: bitField 3 gives 3, bitField 2 gives 2, and bitField 1 gives 1; higher bits are
        // dropped.
        int bits = (i & 2) == 2 ? i3 | 2 : i3;
        message.subMessage = (NestedMessage) this.subMessage;
        message.bitField = bits;
        return message;
    }

    public SecondMessage buildSecond() {
        SecondMessage message = new SecondMessage(this);
        int i = this.bitField;
        int i3 = 1;
        if ((i & 1) != 1) {
            i3 = 0;
        }
        message.intField = this.intField;
        int bits = (i & 2) == 2 ? i3 | 2 : i3;
        message.value = (ValueKind) this.subMessage;
        message.bitField = bits;
        return message;
    }

    public void mergeFirst(FirstMessage message) {
        // The default instance is skipped, so merging it changes nothing, not even unknown fields.
        if (message == FirstMessage.DEFAULT_INSTANCE) {
            return;
        }
        if ((message.bitField & 1) == 1) {
            int i = message.intField;
            this.bitField |= 1;
            this.intField = i;
        }
        NestedMessage other = message.subMessage;
        if ((message.bitField & 2) == 2) {
            // Replaces the sub-message when this builder has none or only the default. Otherwise
            // it merges the incoming one field by field through a builder seeded from the current
            // value.
            if ((this.bitField & 2) != 2 || ((NestedMessage) this.subMessage) == NestedMessage.DEFAULT_INSTANCE) {
                this.subMessage = other;
            } else {
                NestedMessageBuilder builder = NestedMessage.newBuilder((NestedMessage) this.subMessage);
                builder.mergeFrom(other);
                this.subMessage = builder.buildPartial();
            }
            this.bitField |= 2;
        }
        // Unknown fields accumulate by concatenation instead of being replaced.
        this.unknownFields = this.unknownFields.concat(message.unknownFields);
    }

    public void mergeSecond(SecondMessage message) {
        if (message == SecondMessage.DEFAULT_INSTANCE) {
            return;
        }
        if ((message.bitField & 1) == 1) {
            int i = message.intField;
            this.bitField |= 1;
            this.intField = i;
        }
        // Unlike the nested case, a set ValueKind simply replaces the stored one.
        if ((message.bitField & 2) == 2) {
            ValueKind other = message.value;
            // Fails with a NullPointerException on a null value before anything is stored.
            other.getClass();
            this.bitField |= 2;
            this.subMessage = other;
        }
        this.unknownFields = this.unknownFields.concat(message.unknownFields);
    }
}
