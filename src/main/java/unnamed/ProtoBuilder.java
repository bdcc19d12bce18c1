/*
 * Builder for two message kinds chosen by the type field: 0 builds KeyedListMessage through
 * buildFirst and mergeFirst, and any other value builds TableMessage through buildSecond and
 * mergeSecond. Both kinds carry a list of items and one int, kept here in list and lastInt.
 * bitField0 records whether the int is set and whether list is a private mutable copy, with the
 * two kinds using the bits the other way round. Merging adopts an incoming list as is when the
 * builder's list is empty and copies before appending otherwise. Building freezes an owned list,
 * so a message and later merges never share a mutable list.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.reflect.jvm.internal.impl.protobuf.InvalidProtocolBufferException;
import kotlin.reflect.jvm.internal.impl.protobuf.UninitializedMessageException;

public final class ProtoBuilder extends MessageBuilderBase implements MessageBuilderContract {
    /**
     * Either an empty list, a list borrowed from a merged message, or an ArrayList owned by this
     * builder, depending on the ownership bit.
     */
    public List list;
    /**
     * For type 0, bit 0x1 means lastInt is set and 0x2 means list is owned; for other types, 0x1
     * means list is owned and 0x2 means lastInt is set.
     */
    public int bitField0;
    public int lastInt;
    public final int type;

    public ProtoBuilder(final int type) {
        super();
        this.type = type;
    }

    /**
     * Creates a non-zero-type builder with an empty list and lastInt of -1; type 0 builders are
     * made only inside clone.
     */
    public static ProtoBuilder create() {
        final ProtoBuilder protoBuilder = new ProtoBuilder(1);
        protoBuilder.list = Collections.EMPTY_LIST;
        protoBuilder.lastInt = -1;
        return protoBuilder;
    }

    @Override
    public final Object clone() {
        // Cloning builds the current state into a message and merges it into a fresh builder of
        // the same kind; for type 0, lastInt starts at 0 and is overwritten only if the built
        // message has its number set.
        switch (this.type) {
            default: {
                final ProtoBuilder create = create();
                create.mergeSecond(this.buildSecond());
                return create;
            }
            case 0: {
                final ProtoBuilder protoBuilder = new ProtoBuilder(0);
                protoBuilder.list = Collections.EMPTY_LIST;
                protoBuilder.mergeFirst(this.buildFirst());
                return protoBuilder;
            }
        }
    }

    @Override
    public final Message build() {
        // Throws UninitializedMessageException when the built message reports it is not
        // initialized; buildFirst and buildSecond return without that check.
        switch (this.type) {
            default: {
                final TableMessage buildSecond = this.buildSecond();
                if (buildSecond.isInitialized()) {
                    return buildSecond;
                }
                throw new UninitializedMessageException();
            }
            case 0: {
                final KeyedListMessage buildFirst = this.buildFirst();
                if (buildFirst.isInitialized()) {
                    return buildFirst;
                }
                throw new UninitializedMessageException();
            }
        }
    }

    @Override
    public final MessageBuilderBase mergePartialFrom(final CodedInput codedinputstream, final ExtensionRegistry requestextensionregistry) throws InvalidProtocolBufferException {
        final int type = this.type;
        switch (type) {
            default: {
                TableMessage parsed = null;
                try {
                    parsed = new TableMessage(codedinputstream, requestextensionregistry);
                } catch (final InvalidProtocolBufferException b) {
                    // On a parse error, the message held in the exception's a field is still
                    // merged by the finally block before the exception propagates, so fields read
                    // before the error are kept.
                    parsed = (TableMessage)b.a;
                    throw b;
                } finally {
                    if (parsed != null) {
                        this.mergeSecond(parsed);
                    }
                }
                return this;
            }
            case 0: {
                KeyedListMessage parsed = null;
                try {
                    parsed = (KeyedListMessage)KeyedListMessage.PARSER.parsePartialFrom(codedinputstream, requestextensionregistry);
                } catch (final InvalidProtocolBufferException b2) {
                    parsed = (KeyedListMessage)b2.a;
                    throw b2;
                } finally {
                    if (parsed != null) {
                        this.mergeFirst(parsed);
                    }
                }
                return this;
            }
        }
    }

    @Override
    public final MessageBuilderBase mergeFrom(final GeneratedMessage message) {
        switch (this.type) {
            default: {
                this.mergeSecond((TableMessage)message);
                return this;
            }
            case 0: {
                this.mergeFirst((KeyedListMessage)message);
                return this;
            }
        }
    }

    public KeyedListMessage buildFirst() {
        final KeyedListMessage message = new KeyedListMessage(this);
        final int bitField0 = this.bitField0;
        int b = 1;
        // The message's own bit 0x1 is set only when the builder's number bit is set; lastInt is
        // copied either way.
        if ((bitField0 & 0x1) != 0x1) {
            b = 0;
        }
        message.number = this.lastInt;
        // Wrapping an owned list as unmodifiable and clearing the ownership bit means the next
        // mergeFirst copies it again instead of appending to a list the message now shares.
        if ((bitField0 & 0x2) == 0x2) {
            this.list = Collections.unmodifiableList(this.list);
            this.bitField0 &= 0xFFFFFFFD;
        }
        message.items = this.list;
        message.bitField0 = b;
        return message;
    }

    public TableMessage buildSecond() {
        final TableMessage message = new TableMessage(this);
        final int bitField0 = this.bitField0;
        int b = 0;
        // Same freezing as buildFirst, but the ownership bit here is 0x1 and the number bit is
        // 0x2.
        if ((bitField0 & 0x1) == 0x1) {
            this.list = Collections.unmodifiableList(this.list);
            this.bitField0 &= 0xFFFFFFFE;
        }
        message.items = this.list;
        if ((bitField0 & 0x2) == 0x2) {
            b = 1;
        }
        message.number = this.lastInt;
        message.bitField0 = b;
        return message;
    }

    public void mergeFirst(final KeyedListMessage message) {
        // Merging the default instance is a no-op, including its unknown fields.
        if (message == KeyedListMessage.DEFAULT_INSTANCE) {
            return;
        }
        if ((message.bitField0 & 0x1) == 0x1) {
            final int number = message.number;
            this.bitField0 |= 0x1;
            this.lastInt = number;
        }
        // When the builder's list is empty, the incoming list is adopted without copying and
        // marked not owned; otherwise it is copied once into an ArrayList. For example, [a] merged
        // with [b, c] becomes an owned [a, b, c].
        if (!message.items.isEmpty()) {
            if (this.list.isEmpty()) {
                this.list = message.items;
                this.bitField0 &= 0xFFFFFFFD;
            }
            else {
                if ((this.bitField0 & 0x2) != 0x2) {
                    this.list = new ArrayList(this.list);
                    this.bitField0 |= 0x2;
                }
                this.list.addAll(message.items);
            }
        }
        // Unknown fields are concatenated, so repeated merges keep those of every merged message
        // in order.
        super.unknownFields = this.unknownFields.concat(message.unknownFields);
    }

    public void mergeSecond(final TableMessage message) {
        if (message == TableMessage.DEFAULT_INSTANCE) {
            return;
        }
        // Same adopt-or-copy rule as mergeFirst, with 0x1 as the ownership bit; the number, if
        // present, sets bit 0x2 afterwards.
        if (!message.items.isEmpty()) {
            if (this.list.isEmpty()) {
                this.list = message.items;
                this.bitField0 &= 0xFFFFFFFE;
            }
            else {
                if ((this.bitField0 & 0x1) != 0x1) {
                    this.list = new ArrayList(this.list);
                    this.bitField0 |= 0x1;
                }
                this.list.addAll(message.items);
            }
        }
        if ((message.bitField0 & 0x1) == 0x1) {
            final int number = message.number;
            this.bitField0 |= 0x2;
            this.lastInt = number;
        }
        super.unknownFields = this.unknownFields.concat(message.unknownFields);
    }
}
