/*
 * Empty source whose accept completes each subscriber at once through EmptySubscriptions.complete,
 * emitting no items.
 */
package unnamed;

/**
 * A shared instance whose call() always returns null.
 */
public final class NoOpCallable extends BufferSizes implements ScalarSource {
    public static final NoOpCallable INSTANCE = new NoOpCallable();

    public NoOpCallable() {
    }

    @Override
    public final Object call() {
        return null;
    }

    @Override
    public final void accept(FlowSubscriber s) {
        EmptySubscriptions.complete(s);
    }
}
