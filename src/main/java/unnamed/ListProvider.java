/*
 * Layout scope that maps a slot id and its content function to a list.
 */
package unnamed;

import java.util.List;

public interface ListProvider extends LayoutScope {
    List provideList(Object slotId, BinaryFunction content);
}
