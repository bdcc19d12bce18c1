/*
 * Adapts a two-argument function call into a ListSection.render call, using the list and flag
 * captured at construction. The first argument must be a ComposeScope and the second an Integer,
 * or the casts throw ClassCastException.
 */
package unnamed;

import java.util.List;

public final class PairInvokeAdapter implements BinaryFunction {
    public final boolean flag;
    public final List items;
    public final int mode;

    public PairInvokeAdapter(List list, boolean flag, int changed, int mode) {
        this.mode = mode;
        this.items = list;
        this.flag = flag;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        int mode = this.mode;
        UnitValue unit = UnitValue.INSTANCE;
        boolean flag = this.flag;
        List items = this.items;
        ComposeScope composer = (ComposeScope) first;
        ((Integer) second).intValue();
        // Whatever the mode, it renders the captured list with changed flags built from 1 and
        // returns the shared unit instance.
        switch (mode) {
            case 0:
                ListSection.render(items, flag, composer, ComposeUtils.changedFlags(1));
                return unit;
            default:
                ListSection.render(items, flag, composer, ComposeUtils.changedFlags(1));
                return unit;
        }
    }
}
