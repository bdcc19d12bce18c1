/*
 * Subscription that pulls items from an Iterator held by the base class and emits them to a
 * downstream subscriber. fastPath emits without counting demand, while slowPath stops once the
 * requested count is reached. Both paths check the inherited cancelled flag around each pull and
 * emit, and report a thrown exception or a null item through onError. Both end with onComplete
 * once hasNext returns false, unless cancelled.
 */
package unnamed;

import java.util.Iterator;

public final class IterableSubscription extends AbstractIteratorSubscription {

    private static final long serialVersionUID = -6022804456014692607L;

    public final ItemSubscriber downstream;

    public IterableSubscription(ItemSubscriber actual, Iterator it) {
        super(it);
        this.downstream = actual;
    }

    @Override
    public final void fastPath() {
        Iterator it = this.iterator;
        ItemSubscriber subscriber = this.downstream;

        while (!cancelled) {
            Object o;
            try {
                // next is called before hasNext, so each path expects the iterator to hold at
                // least one item when it starts.
                o = it.next();
            } catch (Throwable e) {
                // Fatal errors propagate out of the loop; other errors go to the subscriber and
                // end it.
                ErrorUtils.throwIfFatal(e);
                subscriber.onError(e);
                return;
            }
            // A cancel that happens during next stops the loop without emitting the item.
            if (cancelled) break;

            if (o == null) {
                subscriber.onError(new NullPointerException("Iterator.next() returned a null value"));
                return;
            } else {
                subscriber.emit(o);

                if (cancelled) break;
            }

            boolean hasNext;

            try {
                hasNext = it.hasNext();
            } catch (Throwable e) {
                ErrorUtils.throwIfFatal(e);
                subscriber.onError(e);
                return;
            }

            if (!hasNext) {
                // A cancel between the emit and hasNext suppresses completion.
                if (!this.cancelled) {
                    subscriber.onComplete();
                }
                break;
            }
        }
    }

    @Override
    public final void slowPath(long requested) {
        Iterator it = this.iterator;
        ItemSubscriber subscriber = this.downstream;

        // Emitted count carries over while new demand keeps arriving.
        long e = 0;

        for (; ; ) {

            // e counts the items sent since demand was last settled; the loop stops when e reaches
            // requested.
            while (e != requested) {
                if (cancelled) {
                    return;
                }

                Object next;

                try {
                    next = it.next();
                } catch (Throwable ex) {
                    ErrorUtils.throwIfFatal(ex);
                    subscriber.onError(ex);
                    return;
                }

                if (cancelled) {
                    return;
                }

                if (next == null) {
                    subscriber.onError(new NullPointerException("Iterator.next() returned a null value"));
                    return;
                } else {
                    subscriber.emit(next);
                }

                if (cancelled) {
                    return;
                }

                boolean hasNext;

                try {
                    hasNext = it.hasNext();
                } catch (Throwable ex) {
                    ErrorUtils.throwIfFatal(ex);
                    subscriber.onError(ex);
                    return;
                }

                if (!hasNext) {
                    if (!this.cancelled) {
                        subscriber.onComplete();
                    }
                    return;
                }

                e++;
            }

            // Rereads the outstanding demand. If more arrived during the loop, e no longer equals
            // it and the inner loop continues up to the new total.
            requested = get();
            if (e == requested) {
                // Subtracts what was emitted from the shared counter. Example: with 5 requested
                // and 5 emitted and no new demand, 0 is left and the method returns. If 3 more
                // arrived, 8 minus 5 leaves 3 and emission resumes with e reset.
                requested = addAndGet(-e);
                if (requested == 0L) {
                    return;
                }
                e = 0;
            }
        }
    }
}
