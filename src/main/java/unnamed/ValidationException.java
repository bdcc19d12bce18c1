package unnamed;

/**
 * Checked exception carrying only a message and no cause.
 */
public final class ValidationException extends Exception {

	public ValidationException(final String message) {
		super(message);
	}
}
