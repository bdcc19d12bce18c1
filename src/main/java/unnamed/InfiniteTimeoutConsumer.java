/*
 * Singleton consumer that requests unbounded demand (Long.MAX_VALUE) from each Subscription it
 * receives.
 */
package unnamed;

public enum InfiniteTimeoutConsumer implements ItemConsumer {
    INSTANCE;

    @Override
    public final void accept(Object value) {
        ((Subscription) value).request(Long.MAX_VALUE);
    }
}
