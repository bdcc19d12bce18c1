/*
 * Protocol-buffer lite message holding one repeated message field, number 1, of ListItem entries,
 * plus any unknown fields kept as raw bytes for re-serialisation. The parsing constructor fills
 * both and freezes the item list. getSerializedSize memoizes the encoded size, and writeTo
 * computes it before writing the items in order followed by the unknown bytes. Each builder method
 * starts from an empty item list; toBuilder and asBuilder then merge this message in.
 */
package unnamed;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.reflect.jvm.internal.impl.protobuf.InvalidProtocolBufferException;

public final class ListMessage extends LiteMessage {
    public static final MessageParser PARSER = new MessageParser(29);
    public static final ListMessage DEFAULT_INSTANCE = new ListMessage();
    /**
     * -1 means not yet checked; with nothing to validate, the check always ends at 1.
     */
    public byte memoizedIsInitialized = -1;
    /**
     * -1 means not yet computed; getSerializedSize stores its result here.
     */
    public int memoizedSize = -1;
    public final ByteStringNode unknownFields;
    public List items;

    public ListMessage() {
        this.unknownFields = ByteStringNode.EMPTY;
    }

    @Override
    public final MessageBuilder toBuilder() {
        ListMessageBuilder builder = new ListMessageBuilder(2);
        builder.items = Collections.EMPTY_LIST;
        builder.mergeFrom(this);
        return builder;
    }

    public ListMessage(CodedInput input, ExtensionRegistry extensionRegistry) throws InvalidProtocolBufferException {
        this.items = Collections.EMPTY_LIST;
        ByteStringOutput unknownFieldsOutput = new ByteStringOutput();
        OutputStream2 unknownFieldsCodedOutput = OutputStream2.newInstance(unknownFieldsOutput, 1);
        boolean done = false;
        boolean itemsMutable = false;
        try {
            while (!done) {
                // readTag returns 0 at the end of input, which ends the loop.
                int tag = input.readTag();
                if (tag == 0) {
                    done = true;
                } else if (tag == 10) {
                    // The list starts as the shared immutable empty list, so a fresh ArrayList is
                    // made only for the first item.
                    if (!itemsMutable) {
                        this.items = new ArrayList();
                        itemsMutable = true;
                    }
                    this.items.add(input.readMessage(ListItem.PARSER, extensionRegistry));
                } else if (!input.skipField(tag, unknownFieldsCodedOutput)) {
                    done = true;
                }
            }
        } catch (InvalidProtocolBufferException e) {
            // Stores this partly built message in the exception's a field before rethrowing.
            e.a = this;
            throw e;
        } catch (IOException e2) {
            InvalidProtocolBufferException invalidProtocolBufferException = new InvalidProtocolBufferException(e2.getMessage());
            invalidProtocolBufferException.a = this;
            throw invalidProtocolBufferException;
        } finally {
            // Runs even when parsing fails, so items never stays a mutable ArrayList and
            // unknownFields is always set.
            if (itemsMutable) {
                this.items = Collections.unmodifiableList(this.items);
            }
            try {
                unknownFieldsCodedOutput.flush();
            } catch (IOException unused) {
            } finally {
                this.unknownFields = unknownFieldsOutput.toByteString();
            }
        }
    }

    @Override
    public final MessageBuilder newBuilderForType() {
        ListMessageBuilder builder = new ListMessageBuilder(2);
        builder.items = Collections.EMPTY_LIST;
        return builder;
    }

    public ListMessage(ListMessageBuilder builder) {
        this.unknownFields = builder.unknownFields;
    }

    @Override
    public final boolean isInitialized() {
        if (this.memoizedIsInitialized == 1) {
            return true;
        }
        this.memoizedIsInitialized = 1;
        return true;
    }

    @Override
    public final int getSerializedSize() {
        int i = this.memoizedSize;
        if (i != -1) {
            return i;
        }
        int i2 = 0;
        for (int i3 = 0; i3 < this.items.size(); i3++) {
            i2 += OutputStream2.computeMessageSize(1, (AbstractMessage) this.items.get(i3));
        }
        int size = this.unknownFields.size() + i2;
        this.memoizedSize = size;
        return size;
    }

    public final ListMessageBuilder asBuilder() {
        ListMessageBuilder builder = new ListMessageBuilder(2);
        builder.items = Collections.EMPTY_LIST;
        builder.mergeFrom(this);
        return builder;
    }

    @Override
    public final void writeTo(OutputStream2 outputStream2) {
        // Fills the size caches before the items are written.
        getSerializedSize();
        for (int i2 = 0; i2 < this.items.size(); i2++) {
            outputStream2.writeMessage(1, (AbstractMessage) this.items.get(i2));
        }
        outputStream2.writeRawBytes(this.unknownFields);
    }

    static {
        // The no-argument constructor leaves items unset, so the shared default instance gets the
        // empty list here.
        DEFAULT_INSTANCE.items = Collections.EMPTY_LIST;
    }
}
