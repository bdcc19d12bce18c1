/*
 * Groups a request, its item list, source info and a tag in final fields that the constructor sets
 * once.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ResultHolder2 {
    public static final int DEFAULT_INDEX;
    public final RequestInfo request;
    public final List items;
    public final SourceInfo source;
    public final String tag;

    static {
        DEFAULT_INDEX = 0;
        Collections.unmodifiableList(new ArrayList());
    }

    public ResultHolder2(RequestInfo request, List list, SourceInfo source, String tag) {
        this.request = request;
        // The list is stored by reference, so later changes the caller makes to it show through
        // items.
        this.items = list;
        this.source = source;
        this.tag = tag;
    }
}
