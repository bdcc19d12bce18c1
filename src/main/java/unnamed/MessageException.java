/*
 * Checked exception that carries only a message, passed straight to Exception.
 */
package unnamed;

public final class MessageException extends Exception {
    private static final long serialVersionUID = 1L;

    public MessageException(String message) {
        super(message);
    }
}
