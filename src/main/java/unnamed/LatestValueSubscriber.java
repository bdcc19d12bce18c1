/*
 * Emitter that keeps only the newest item. onNext overwrites a single slot, and drain hands that
 * item downstream when there is demand, so earlier items that were not yet delivered are dropped.
 * drain is serialised by the wip counter: calls from onNext, onRequested or tryOnError made while
 * a drain runs only raise the counter and make the running loop go around again. A terminal signal
 * is sent only once the slot is empty.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

public final class LatestValueSubscriber extends AbstractEmitter {

    private static final long serialVersionUID = 4023437720691792495L;

    /**
     * Holds at most one undelivered item; a newer onNext replaces it.
     */
    public final AtomicReference item = new AtomicReference();
    /**
     * Nonzero while a drain loop owns emission.
     */
    public final AtomicInteger   wip  = new AtomicInteger();

    /**
     * tryOnError sets error before done, and the loop reads error only after it sees done as true.
     */
    public volatile boolean done;

    public Throwable error;

    public LatestValueSubscriber(ItemSubscriber downstream) {
        super(downstream);
    }

    @Override
    public final void onNext(Object t) {
        if (done || disposable.isDisposed()) return;

        if (t == null) {
            onError(new NullPointerException("onNext called with null. Null values are generally not allowed in 2.x operators and sources."));
            return;
        }

        item.set(t);
        drain();
    }

    @Override
    public final void onRequested() {
        drain();
    }

    @Override
    public final void onUnsubscribed() {
        // Clears the slot only when no drain is running; the increment is never undone, so later
        // drain calls return at once.
        if (wip.getAndIncrement() == 0) {
            item.lazySet(null);
        }
    }

    @Override
    public final boolean tryOnError(Throwable e) {
        // Returns false when already terminated or disposed, and the error is not stored.
        if (done || disposable.isDisposed()) {
            return false;
        }

        error = e;
        done = true;

        drain();

        return true;
    }

    // Emits the latest stored item while there is outstanding demand.
    public final void drain() {
        if (wip.getAndIncrement() != 0) {
            return;
        }

        final ItemSubscriber downstream = this.downstream;
        final AtomicReference q          = this.item;

        // Counts the drain requests this loop has absorbed; subtracting it at the end shows
        // whether more came in.
        int missed = 1;

        for (; ; ) {

            long r = get();
            long e = 0;

            while (e != r) {
                if (disposable.isDisposed()) {
                    q.lazySet(null);
                    return;
                }

                boolean d = done;
                // Takes and clears the slot, so each stored item is emitted at most once.
                Object o = q.getAndSet(null);
                boolean empty = o == null;

                // done is read before the slot, so an item stored before termination is still
                // emitted before the terminal signal.
                if (d && empty) {
                    Throwable ex = error;
                    if (ex != null) {
                        signalError(ex);
                        return;
                    }
                    signalComplete();
                    return;
                }

                // No item is waiting, so the emit loop ends with demand left over.
                if (empty) {
                    break;
                }

                downstream.emit(o);

                e++;
            }

            // Even with all demand used up, a terminal state can be delivered if nothing is
            // pending.
            if (e == r) {
                if (disposable.isDisposed()) {
                    q.lazySet(null);
                    return;
                }

                boolean d = done;
                boolean empty = q.get() == null;

                if (d && empty) {
                    Throwable ex = error;
                    if (ex != null) {
                        signalError(ex);
                        return;
                    }
                    signalComplete();
                    return;
                }
            }

            if (e != 0) {
                // Lowers the outstanding demand by the number of items emitted.
                FlowUtils.produced(this, e);
            }

            // Example: two drain calls arrived during the pass, making wip 3. Subtracting 1 leaves
            // 2, so the loop runs again, and subtracting 2 then reaches 0.
            missed = wip.addAndGet(-missed);
            if (missed == 0) break;
        }
    }
}
