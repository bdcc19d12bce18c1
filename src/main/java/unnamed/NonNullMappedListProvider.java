/*
 * Supplies a list when invoked. Kind 0 maps each item through NotificationHelper.toNode and keeps
 * only the non-null results; kind 1 returns the stored list itself.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.functions.Function0;

public final class NonNullMappedListProvider implements Function0 {
    // 0 maps the items and drops null results; any other kind returns the items unchanged
    public final int kind;
    public final List items;

    /**
     * The marker is never read; it only selects this constructor and kind 0.
     */
    public NonNullMappedListProvider(List items, SyntheticMarker marker) {
        this.kind = 0;
        this.items = items;
    }

    public NonNullMappedListProvider(List items) {
        this.kind = 1;
        this.items = items;
    }

    @Override
    public Object invoke() {
        switch(this.kind) {
            case 0:
                // A new list is built on every invoke, and every item must be a Node or the cast
                // throws ClassCastException.
                Collection collection = new ArrayList();
                Iterator iterator = this.items.iterator();

                while(iterator.hasNext()) {
                    Node next = (Node)iterator.next();
                    Node node = NotificationHelper.toNode(next);
                    if (node != null) {
                        collection.add(node);
                    }
                }

                return collection;
            default:
                // Returns the same list object, not a copy.
                return this.items;
        }
    }
}
