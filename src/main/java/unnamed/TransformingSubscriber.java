/*
 * Subscriber whose behaviour is chosen by mode. Mode 0 filters items with a g38 predicate; any
 * other mode maps them with an l64 function whose result is checked by gv.M against null. e
 * returns whether an item was accepted. b delivers plainly, and in filter mode it delegates to e.
 * poll applies the same filter or mapper to items taken from queue c.
 */
package unnamed;

public final class TransformingSubscriber
extends bg0 {
    public final Object function;
    public final int mode;

    public TransformingSubscriber(hm1 subscriber, Object function, int n) {
        super(subscriber);
        this.mode = n;
        this.function = function;
    }

    @Override
    public final boolean e(final Object o) {
        final hm1 downstream = this.a;
        final Object function = this.function;
        final int mode = this.mode;
        final boolean b = true;
        // Any nonzero mode maps; 0 filters.
        if (mode != 0) {
            if (this.d) {
                return false;
            }
            Object apply;
            try {
                apply = ((l64)function).apply(o);
                // Any Throwable from apply or the gv.M check is passed to a, and the item counts
                // as handled (true).
                gv.M(apply, "The mapper function returned a null value.");
            }
            catch (final Throwable t) {
                this.a(t);
                return b;
            }
            return downstream.e(apply);
        }
        if (!this.d) {
            // With e nonzero, the predicate is skipped and null is passed downstream.
            if (this.e != 0) {
                return downstream.e(null);
            }
            boolean test;
            try {
                test = ((g38)function).test(o);
            }
            catch (final Throwable t2) {
                this.a(t2);
                return b;
            }
            // An item failing the predicate returns false, which is the case b reacts to.
            return test && downstream.e(o);
        }
        return false;
    }

    @Override
    public final void b(final Object o) {
        switch (this.mode) {
            case 0: {
                // Filter mode reuses e; only a false result triggers l(1L) on the field b.
                if (!this.e(o)) {
                    this.b.l(1L);
                }
                return;
            }
            default: {
                if (this.d) {
                    return;
                }
                final int sourceMode = this.e;
                final gw3 downstream = this.a;
                // With e nonzero, null goes downstream and the mapper is not applied.
                if (sourceMode != 0) {
                    downstream.b(null);
                }
                else {
                    Object apply;
                    try {
                        apply = ((l64)this.function).apply(o);
                        gv.M(apply, "The mapper function returned a null value.");
                    }
                    catch (final Throwable t) {
                        this.a(t);
                        return;
                    }
                    downstream.b(apply);
                }
                return;
            }
        }
    }

    @Override
    public final Object poll() {
        final Object function = this.function;
        switch (this.mode) {
            case 0: {
                final le8 queue = this.c;
                final g38 predicate = (g38)function;
                // Loops until an item passes or the queue returns null; rejected items are
                // dropped, and when e equals 2 each drop also calls l(1L) on the queue.
                while (true) {
                    final Object poll = queue.poll();
                    if (poll == null) {
                        return null;
                    }
                    if (predicate.test(poll)) {
                        return poll;
                    }
                    if (this.e == 2) {
                        queue.l(1L);
                    }
                }
            }
            default: {
                // Unlike in e and b, a Throwable from the mapper here is not caught and reaches
                // the caller of poll.
                final Object poll2 = this.c.poll();
                Object apply2 = null;
                if (poll2 != null) {
                    apply2 = ((l64)function).apply(poll2);
                    gv.M(apply2, "The mapper function returned a null value.");
                }
                return apply2;
            }
        }
    }
}
