/*
 * Callbacks for a stream consumer: one receives a subscription, one each value, one completion and
 * one an error.
 */
package unnamed;

public interface Subscriber {
    void onNext(Object value);

    void onSubscribe(Callback5 subscription);

    void onComplete();

    void onError(Throwable error);
}
