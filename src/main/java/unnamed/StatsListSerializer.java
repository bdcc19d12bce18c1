/*
 * Writes a `StatsList` as a plain collection of Stats entries and rebuilds one from such a
 * collection. Each element is handled by `StatsSerializer`, and the collection's descriptor is
 * derived from that element descriptor.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public final class StatsListSerializer implements KSerializer {
    public static final StatsListSerializer INSTANCE = new StatsListSerializer();
    public static final StatsListDescriptor descriptor = StatsListDescriptor.INSTANCE;

    @Override
    public void serialize(Encoder2 encoder2, Object o) {
        StatsList value = (StatsList) o;
        BaseConfig.verifyEncoder(encoder2);

        KSerializer elementSerializer = StatsSerializer.INSTANCE;
        // The collection descriptor is built fresh on each call from the element serializer's
        // descriptor, so the encoded shape follows that serializer.
        CollectionDescriptor collectionDescriptor = new CollectionDescriptor(Objects.requireNonNull(elementSerializer.getDescriptor()), 0);
        int size = value.size();
        CompositeEncoder composite = encoder2.beginCollection(collectionDescriptor, size);
        Iterator element = value.iterator();
        // The iterator is advanced once per index up to `size()`, so the list's size must match
        // the number of elements it iterates.
        for (int index = 0; index < size; index++) {
            composite.encodeSerializableElement(collectionDescriptor, index, elementSerializer, element.next());
        }
        composite.endStructure(collectionDescriptor);
    }

    @Override
    public Object deserialize(Decoder decoder) {
        BaseConfig.verifyDecoder(decoder);

        StatsSerializer elementSerializer = StatsSerializer.INSTANCE;
        // Decoding yields a plain `List`, which is wrapped in a new `StatsList`.
        List list = (List) new CollectionSerializer(elementSerializer, 0).decodeList(decoder);
        return new StatsList(list);
    }

    @Override
    public TypeDescriptor getDescriptor() {
        return descriptor;
    }
}
