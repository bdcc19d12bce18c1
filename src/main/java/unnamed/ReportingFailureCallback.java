/*
 * An exception handler wrapper whose shouldRetry returns false for every throwable.
 */
package unnamed;

public final class ReportingFailureCallback extends ExceptionHandlerBase {

    @Override
    public final boolean shouldRetry(Throwable throwable) {
        return false;
    }

    public ReportingFailureCallback(ExceptionHandler handler) {
        super(handler);
    }
}
