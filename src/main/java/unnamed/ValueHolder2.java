/*
 * Pairs a scope from ReminderHelper.createScope with an AtomicReference for a pending value that
 * starts as null.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class ValueHolder2 {
    public final ScopeHandle scope;
    public final AtomicReference pendingValue;

    public ValueHolder2() {
        this.pendingValue = new AtomicReference(null);
        this.scope = ReminderHelper.createScope();
    }
}
