/*
 * Handler that receives an IoDispatcher context and a Throwable and may throw.
 */
package unnamed;

public interface ThrowingErrorHandler extends SpotPictureItem {
    void handleError(IoDispatcher context, Throwable exception) throws Throwable;
}
