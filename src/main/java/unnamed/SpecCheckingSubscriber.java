/*
 * Sits between an upstream and a downstream subscriber, checking call-order rules and serializing
 * signals. The inherited AtomicInteger counts work in progress. onNext delivers only while the
 * count is 0, and a terminal signal is delivered at once or, if an onNext is running, by that
 * onNext as it finishes. Requests made before the upstream arrives are added up and forwarded once
 * it is set. Misuse cancels and reports an error downstream.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

public final class SpecCheckingSubscriber extends AtomicInteger implements Subscriber2, FlowSubscription {
    private static final long serialVersionUID = -4945028590049415624L;
    public volatile boolean done;
    public final Subscriber2 downstream;
    public final ErrorAccumulator errors;
    public final AtomicLong requested;
    public final AtomicReference upstream;
    public final AtomicBoolean once;

    public SpecCheckingSubscriber(Subscriber2 downstream) {
        this.downstream = downstream;
        this.errors = new ErrorAccumulator();
        this.requested = new AtomicLong();
        this.upstream = new AtomicReference();
        this.once = new AtomicBoolean();
    }

    @Override
    public final void onNext(Object obj) {
        // Drops the item while another signal holds the counter. The compareAndSet claims the
        // counter, so the downstream never sees overlapping calls.
        if (get() != 0 || !compareAndSet(0, 1)) {
            return;
        }
        Subscriber2 subscriber2 = this.downstream;
        subscriber2.onNext(obj);
        // A nonzero result means a terminal signal arrived during delivery, so the pending error
        // or completion is emitted here instead.
        if (decrementAndGet() != 0) {
            ErrorAccumulator errorAccumulator = this.errors;
            errorAccumulator.getClass();
            Throwable error = ErrorHelper.terminate(errorAccumulator);
            if (error != null) {
                subscriber2.onError(error);
            } else {
                subscriber2.onComplete();
            }
        }
    }

    @Override
    public final void cancel() {
        if (this.done) {
            return;
        }
        SubscriptionUtils.cancel(this.upstream);
    }

    @Override
    public final void onSubscribe(FlowSubscription subscription) {
        AtomicBoolean atomicBoolean = this.once;
        if (atomicBoolean.compareAndSet(false, true)) {
            // The downstream receives this wrapper, not the raw subscription, so its requests and
            // cancels pass through the checks below.
            this.downstream.onSubscribe(this);
            if (SubscriptionUtils.setOnce(this.upstream, subscription)) {
                // Drains requests recorded before the upstream existed. Example: early request(5)
                // and request(3) are forwarded as one request(8).
                long andSet = this.requested.getAndSet(0L);
                if (andSet != 0) {
                    subscription.request(andSet);
                    return;
                }
                return;
            }
            return;
        }
        // A later subscription is cancelled along with the current one, and the violation is
        // reported as an error.
        subscription.cancel();
        cancel();
        onError(new IllegalStateException("\u00a72.12 violated: onSubscribe must be called at most once"));
    }

    @Override
    public final void request(long n) {
        if (n <= 0) {
            cancel();
            onError(new IllegalArgumentException(ParcelUtils.appendLong(n, "\u00a73.9 violated: positive request amount required but it was ")));
            return;
        }
        AtomicReference atomicReference = this.upstream;
        FlowSubscription subscription = (FlowSubscription) atomicReference.get();
        if (subscription != null) {
            subscription.request(n);
            return;
        }
        // With no upstream yet, the amount is added to the pending total. The reference is then
        // checked again, in case the subscription arrived in the meantime, so the amount is not
        // left stranded.
        if (SubscriptionUtils.validate(n)) {
            AtomicLong atomicLong = this.requested;
            NotificationHelper.addCapped(atomicLong, n);
            FlowSubscription subscription2 = (FlowSubscription) atomicReference.get();
            if (subscription2 != null) {
                long andSet = atomicLong.getAndSet(0L);
                if (andSet != 0) {
                    subscription2.request(andSet);
                }
            }
        }
    }

    @Override
    public final void onComplete() {
        this.done = true;
        Subscriber2 subscriber2 = this.downstream;
        ErrorAccumulator errorAccumulator = this.errors;
        if (getAndIncrement() == 0) {
            errorAccumulator.getClass();
            Throwable error = ErrorHelper.terminate(errorAccumulator);
            if (error != null) {
                subscriber2.onError(error);
            } else {
                subscriber2.onComplete();
            }
        }
    }

    @Override
    public final void onError(Throwable t) {
        this.done = true;
        Subscriber2 subscriber2 = this.downstream;
        ErrorAccumulator errorAccumulator = this.errors;
        errorAccumulator.getClass();
        if (ErrorHelper.addError(errorAccumulator, t)) {
            if (getAndIncrement() == 0) {
                subscriber2.onError(ErrorHelper.terminate(errorAccumulator));
            }
        } else {
            // If addError rejects the error, it goes to ChangedFlags.reportError instead of the
            // downstream.
            ChangedFlags.reportError(t);
        }
    }
}
