/*
 * Backpressure subscriber that turns overflow into an error: onOverflow passes a
 * MissingBackpressureException, whose message names the lack of requests, to onError.
 */
package unnamed;

import io.reactivex.exceptions.MissingBackpressureException;

public final class MissingBackpressureEmitter extends BackpressureSubscriber {
    private static final long serialVersionUID = 338953216916120960L;

    @Override // unnamed.BackpressureSubscriber
    public final void onOverflow() {
        onError(new MissingBackpressureException("create: could not emit value due to lack of requests"));
    }

    public MissingBackpressureEmitter(Subscriber2 subscriber) {
        super(subscriber);
    }
}
