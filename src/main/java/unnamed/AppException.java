/*
 * Unchecked exception carrying only a message, so callers need no throws clause.
 */
package unnamed;

public final class AppException extends RuntimeException {
    private static final long serialVersionUID = -2556382523004027815L;

    public AppException(String message) {
        super(message);
    }
}
