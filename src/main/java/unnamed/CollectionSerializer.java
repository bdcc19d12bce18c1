/*
 * Base for serializers of collection-like values, where subclasses supply the size, the iterator
 * and how a decoded element is stored. serialize opens a collection with the element count,
 * encodes each element at its index with elementSerializer, then closes the structure. readElement
 * decodes one element at an index and passes it to writeElement.
 */
package unnamed;

import java.util.Iterator;

public abstract class CollectionSerializer extends CollectionSerializerBase {
    public final SerializerType elementSerializer;

    public CollectionSerializer(SerializerType elementSerializer) {
        this.elementSerializer = elementSerializer;
    }

    public abstract void writeElement(int index, Object builder, Object element);

    @Override
    public void readElement(ElementDecoder decoder, int index, Object builder) {
        this.writeElement(index, builder, decoder.decodeElement(getDescriptor(), index, this.elementSerializer, null));
    }

    @Override
    public void serialize(ValueEncoder encoder, Object value) {
        int size = collectionSize(value);
        DescriptorInfo descriptor = getDescriptor();
        ElementEncoder composite = encoder.beginCollection(descriptor, size);
        Iterator iterator = collectionIterator(value);

        // Calls iterator.next() exactly size times, so a value with fewer elements than
        // collectionSize reports throws NoSuchElementException.
        for (int index = 0; index < size; ++index) {
            composite.encodeElement(getDescriptor(), index, elementSerializer, iterator.next());
        }

        composite.endStructure(descriptor);
    }
}
