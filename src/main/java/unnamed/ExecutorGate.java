/*
 * Each instance gets its own lock object and an empty listener list, and closed starts false; a
 * null executor is rejected through getClass.
 */
package unnamed;

import java.util.ArrayList;
import java.util.concurrent.Executor;

public final class ExecutorGate {
    public final Object lock;
    public boolean closed;
    public final ArrayList listeners;

    public ExecutorGate(Executor executor, GateCallback callback) {
        executor.getClass();
        this.lock = new Object();
        this.listeners = new ArrayList();
    }
}
