package unnamed;

/**
 * Source that subscribes each observer to a {@link BufferedOperator}
 * through a forwarding observer.
 */
public final class NavigationBridge extends StreamSource {
    public final BufferedOperator delegate;

    public NavigationBridge(BufferedOperator delegate) {
        this.delegate = delegate;
    }

    @Override
    public void subscribeActual(StreamObserver consumer) {
        // Each subscription gets its own forwarding wrapper, and the delegate sees only that
        // wrapper.
        ForwardingObserver producer = new ForwardingObserver(consumer);
        delegate.subscribe(producer);
    }

    /**
     * Each call builds a new handler over the same delegate.
     */
    public BufferSizes newHandler() {
        return new OperatorBufferSizes(delegate);
    }
}
