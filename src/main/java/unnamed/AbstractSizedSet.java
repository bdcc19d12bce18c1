/*
 * Set base whose final size() always returns computeSize(), so each subclass supplies its element
 * count only there.
 */
package unnamed;

import java.util.AbstractSet;
import java.util.Set;

public abstract class AbstractSizedSet extends AbstractSet implements Set, ContentSource {

    public AbstractSizedSet() {}

    @Override
    public final int size() {
        return computeSize();
    }

    public abstract int computeSize();

    public AbstractSizedSet(int i) {}
}
