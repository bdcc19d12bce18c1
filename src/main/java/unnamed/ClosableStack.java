/*
 * Keeps a stack of entries as an immutable list inside a MutableValueFlow, starting with the
 * initial value, and exposes two flows derived from that list. Push and pop build a new list and
 * swap it in with compareAndSet, retrying on a lost race, so each change applies to the latest
 * snapshot. Closeable entries are closed when popped, or when setEntries leaves them out, and each
 * popped entry is passed to onPop. Once isClosed is true, popIfOpen and setEntries do nothing.
 */
package unnamed;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.jvm.functions.Function1;

public final class ClosableStack {
    public final Object initialValue;
    public final Function1 onPop;
    /**
     * When true, push first removes the initial value from the list, so a new entry replaces the
     * bottom entry instead of sitting above it.
     */
    public final boolean retainOnPush;
    public final DerivedFlow activeEntry;
    public final DerivedFlow entriesState;
    public final MutableValueFlow stack;
    public final OwnerScope scope;
    public final AtomicBoolean isClosed;

    public ClosableStack(OwnerScope ownerScope, Object obj, boolean z, Function1 function1) {
        this.scope = ownerScope;
        this.initialValue = obj;
        this.retainOnPush = z;
        this.onPop = function1;
        this.isClosed = new AtomicBoolean(false);
        MutableValueFlow valueFlow = LayoutUtils.createValueFlow(ListUtils.listOf(obj));
        this.stack = valueFlow;
        this.entriesState = FlowUtils.mapState(valueFlow, new StackProjection(20));
        this.activeEntry = FlowUtils.mapState(valueFlow, new StackProjection(21));
    }

    public final boolean hasMultipleEntries() {
        // Example: [A, B] gives true and [A] gives false, which is the state right after
        // construction.
        return ((List) this.stack.getValue()).size() > 1;
    }

    public final void popIfOpen() {
        if (!this.isClosed.get()) {
            popAndClose();
        }
    }

    public final void popAndClose() {
        try {
            MutableValueFlow valueFlow;
            Object value;
            ArrayList mutableList;
            Object obj;
            do {
                valueFlow = this.stack;
                value = valueFlow.getValue();
                mutableList = CollectionUtils.toMutableList((List) value);
                // Takes the last element as the top. An empty list makes this remove(-1), which
                // throws IndexOutOfBoundsException.
                obj = mutableList.remove(mutableList.size() - 1);
                // Closing and onPop both run before the compareAndSet. If the swap fails, the loop
                // reads a fresh snapshot and pops from it again.
                if (obj instanceof Closeable) {
                    ((Closeable) obj).close();
                }
                this.onPop.invoke(obj);
            } while (!valueFlow.compareAndSet(value, CollectionUtils.toList(mutableList)));
        } catch (Throwable t) {
            // Any failure, including a checked IOException from close, is rethrown unchanged
            // through sneakyThrow.
            throw sneakyThrow(t);
        }
    }

    public final void setEntries(List list) {
        try {
            list.getClass();
            if (this.isClosed.get()) {
                return;
            }
            MutableValueFlow valueFlow = this.stack;
            Iterable<Object> iterable = (List) valueFlow.getValue();
            // Replaces the list outright, without compareAndSet. The snapshot read just before is
            // then scanned, so entries missing from the new list get closed. Example: old [A, B,
            // C] and new [A, C] closes B if it is Closeable.
            valueFlow.updateState(null, list);
            for (Object obj : iterable) {
                if (!list.contains(obj) && (obj instanceof Closeable)) {
                    ((Closeable) obj).close();
                }
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    public final void push(Object obj) {
        MutableValueFlow valueFlow;
        Object value;
        List plus;
        do {
            valueFlow = this.stack;
            value = valueFlow.getValue();
            List list = (List) value;
            if (this.retainOnPush) {
                // Example with retainOnPush and initial value A: [A] becomes [B] after push(B),
                // while [A, C] becomes [C, B].
                plus = CollectionUtils.plus(CollectionUtils.minus(list, this.initialValue), obj);
            } else {
                plus = CollectionUtils.plus(list, obj);
            }
        } while (!valueFlow.compareAndSet(value, plus));
    }

    // Rethrows checked exceptions from close() without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
