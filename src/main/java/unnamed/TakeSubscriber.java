/*
 * Subscriber that drops the first remaining items, then passes the next one to complete, cancels
 * upstream and ignores the rest. With remaining at 2, items a and b are dropped and c is passed to
 * complete; a source that completes sooner completes downstream with no value.
 */
package unnamed;

public final class TakeSubscriber extends SubscriberBase implements Subscriber2 {
    private static final long serialVersionUID = 4066607327284737757L;
    public boolean done;
    public long remaining;
    public Upstream upstream;

    public TakeSubscriber(Subscriber2 subscriber2) {
        super(subscriber2);
    }

    @Override
    public final void onNext(Object obj) {
        if (!this.done) {
            long j = this.remaining;
            if (j != 0) {
                this.remaining = j - 1;
                return;
            }
            this.done = true;
            this.upstream.cancel();
            complete(obj);
        }
    }

    @Override
    public final void cancel() {
        set(4);
        this.value = null;
        this.upstream.cancel();
    }

    @Override
    public final void onSubscribe(Upstream subscription) {
        if (SubscriptionChecks.validate(this.upstream, subscription)) {
            this.upstream = subscription;
            this.downstream.onSubscribe(this);
            // Requests everything, since the count is enforced in onNext rather than through
            // demand.
            subscription.request(Long.MAX_VALUE);
        }
    }

    @Override
    public final void onComplete() {
        if (!this.done) {
            this.done = true;
            this.downstream.onComplete();
        }
    }

    @Override
    public final void onError(Throwable th) {
        // Errors arriving once done is set go to reportUndeliverable instead of downstream.
        if (this.done) {
            ChangedFlags.reportUndeliverable(th);
            return;
        }
        this.done = true;
        this.downstream.onError(th);
    }
}
