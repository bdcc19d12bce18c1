/*
 * Builder for TypeMessage with three optional fields, variance, projectionKind and flags, whose
 * presence is tracked by bits 1, 2 and 4 of bitField0. Values enter through mergeFromProto, fed
 * directly, by mergeFromMessage, or by mergeFromStream, which also merges a partly parsed message.
 * buildPartial copies values and presence bits into a new message, and build additionally throws
 * UninitializedMessageException when that message reports it is not initialized.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.protobuf.InvalidProtocolBufferException;
import kotlin.reflect.jvm.internal.impl.protobuf.UninitializedMessageException;

public final class TypeBuilder extends MessageBuilderBase implements MessageOrBuilder {
    public int bitField0;
    public int flags;
    public Orientation variance;
    public ProjectedType projectionKind;

    /**
     * Starts with variance INV, the default projectionKind and no presence bits, so a fresh
     * builder reports no field as set.
     */
    public static TypeBuilder create() {
        TypeBuilder builder = new TypeBuilder();
        builder.variance = Orientation.INV;
        builder.projectionKind = ProjectedType.DEFAULT_INSTANCE;
        return builder;
    }

    @Override
    public final Object clone() {
        // Copies by merging a partial build into a fresh builder; only fields whose bits are set,
        // plus binding, carry over, and the rest keep the create defaults.
        TypeBuilder create = create();
        create.mergeFromProto(buildPartial());
        return create;
    }

    @Override
    public final AbstractMessage build() {
        TypeMessage result = buildPartial();
        if (result.isInitialized()) {
            return result;
        }
        throw new UninitializedMessageException();
    }

    @Override
    public final MessageBuilderBase mergeFromStream(CodedInput input, ExtensionRegistry extensionRegistry) throws InvalidProtocolBufferException {
        TypeMessage parsed = null;
        // If parsing throws, the partial message carried by the exception is still merged in the
        // finally block before the exception propagates.
        try {
            TypeMessage.PARSER.getClass();
            parsed = new TypeMessage(input, extensionRegistry);
        } catch (InvalidProtocolBufferException e) {
            parsed = (TypeMessage) e.a;
            throw e;
        } finally {
            if (parsed != null) {
                mergeFromProto(parsed);
            }
        }
        return this;
    }

    @Override
    public final MessageBuilderBase mergeFromMessage(GeneratedMessage message) {
        mergeFromProto((TypeMessage) message);
        return this;
    }

    public final TypeMessage buildPartial() {
        TypeMessage result = new TypeMessage(this);
        int i = this.bitField0;
        int from_bits = 0;
        // All three values are copied whatever the bits say; only the presence bits are filtered,
        // e.g. bitField0 0b101 yields a result reporting variance and flags but not
        // projectionKind.
        if ((i & 1) == 1) {
            from_bits = 0 | 1;
        }
        result.variance = variance;
        if ((i & 2) == 2) {
            from_bits |= 2;
        }
        result.projectionKind = projectionKind;
        if ((i & 4) == 4) {
            from_bits |= 4;
        }
        result.flags = flags;
        result.bitField0 = from_bits;
        return result;
    }

    public final void mergeFromProto(TypeMessage other) {
        // Merging the shared default instance changes nothing, not even binding.
        if (other == TypeMessage.DEFAULT_INSTANCE) {
            return;
        }
        if ((other.bitField0 & 1) == 1) {
            Orientation variance = other.variance;
            // Throws NullPointerException if the other message's variance is null.
            variance.getClass();
            this.bitField0 |= 1;
            this.variance = variance;
        }
        if ((other.bitField0 & 2) == 2) {
            ProjectedType projectionKind = other.projectionKind;
            // Replaces the value when this builder has none set or holds the default; otherwise
            // merges the incoming value into the current one through a ProjectedTypeBuilder.
            if ((this.bitField0 & 2) != 2 || this.projectionKind == ProjectedType.DEFAULT_INSTANCE) {
                this.projectionKind = projectionKind;
            } else {
                ProjectedTypeBuilder builder = ProjectedType.newBuilder(this.projectionKind);
                builder.mergeFrom(projectionKind);
                this.projectionKind = builder.buildPartial();
            }
            this.bitField0 |= 2;
        }
        if ((other.bitField0 & 4) == 4) {
            int flags = other.flags;
            this.bitField0 |= 4;
            this.flags = flags;
        }
        // Appends the other message's binding after this builder's own.
        this.binding = this.binding.concat(other.binding);
    }
}
