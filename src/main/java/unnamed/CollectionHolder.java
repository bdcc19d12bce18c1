/*
 * Element holder backed by a collection that takes bulk additions, reports its size, copies
 * itself, and returns a holder for a given descriptor, source type and options.
 */
package unnamed;

import java.util.Collection;

public interface CollectionHolder extends ElementHolder, Elements {
    void addAll(Collection collection);

    CollectionHolder copy();

    @Override
    Collection getCollection();

    int size();

    CollectionHolder withArgs(DescriptorBase descriptorBase, SourceType sourceType, Options options);
}
