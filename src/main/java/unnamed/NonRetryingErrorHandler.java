/*
 * An ErrorHandler variant that always reports, through canRetry, that the failed operation may not
 * be retried.
 */
package unnamed;

public final class NonRetryingErrorHandler extends ErrorHandler {
    @Override
    public final boolean canRetry() {
        return false;
    }

    public NonRetryingErrorHandler() {
    }

    @Override
    public final void onError(Throwable th) {
        throw null;
    }
}
