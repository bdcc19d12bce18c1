/*
 * Holds the Throwable that caused a future to fail; a null cause throws at construction through
 * the getClass call.
 */
package unnamed;

public final class FailedFuture {
    public final Throwable cause;

    static {
        new FailedFuture(new MessageException("Failure occurred while trying to finish a future.", 1));
    }

    public FailedFuture(Throwable cause) {
        boolean debug = WaiterRegistry.debug;
        cause.getClass();
        this.cause = cause;
    }
}
