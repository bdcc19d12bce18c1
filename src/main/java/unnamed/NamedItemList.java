/*
 * Pairs a name with a list of items, stored by reference as given; defaultCount is a constant
 * zero.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class NamedItemList
{
    public static final int defaultCount = 0;
    public final String name;
    public final List items;

    static   {
        List<Object> emptyArray = new ArrayList<>();
        Collections.unmodifiableList(emptyArray);
    }

    public NamedItemList(String name, List items) {
        this.name = name;
        this.items = items;
    }
}
