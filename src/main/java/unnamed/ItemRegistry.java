/*
 * Holds a list and a count; getItems returns a read-only snapshot copied under the instance lock.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ItemRegistry {
    public ArrayList items;
    public int count;

    public synchronized List getItems() {
        return Collections.unmodifiableList(new ArrayList(this.items));
    }
}
