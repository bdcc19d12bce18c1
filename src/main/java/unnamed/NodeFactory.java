/*
 * A CollectionHolder whose one method builds a NodeFactory from given parts.
 */
package unnamed;

import java.util.ArrayList;

public interface NodeFactory extends CollectionHolder {
    NodeFactory create(Node fieldDelegate, ArrayList initHashMap, Node repeatLifecycle, Pair2 composeViewsLifecycle$delegateFactory);
}
