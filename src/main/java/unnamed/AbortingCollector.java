/*
 * Captures the first value a flow emits into a shared holder, then stops collection by throwing an
 * abort exception that carries this collector.
 */
package unnamed;

import kotlinx.coroutines.flow.internal.AbortFlowException;

public final class AbortingCollector implements Collector {
    public final int variant;
    public final ValueRef holder;

    public AbortingCollector(ValueRef holder, int variant) {
        this.variant = variant;
        this.holder = holder;
    }

    @Override
    public final Object emit(Object obj, Continuation2 continuation) {
        // Both branches behave identically, so the variant has no effect on the outcome.
        switch (this.variant) {
            case 0:
                this.holder.value = obj;
                throw new AbortFlowException(this);
            default:
                this.holder.value = obj;
                throw new AbortFlowException(this);
        }
    }
}
