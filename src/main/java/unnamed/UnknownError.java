package unnamed;

import com.stripe.android.core.exception.StripeException;

public final class UnknownError extends PaymentError {
	public final String message;
	public final Throwable cause;



	public UnknownError(
			final Throwable cause
	) {
		super();
		// A null cause throws a NullPointerException before any field is set.
		cause.getClass();

		this.
				cause = cause;

		// Read once, so a later change in what the cause's getMessage returns is not reflected; a
		// null message stays null.
		this.
				message = cause.getMessage();


	}
	@Override public final String getErrorValue() {

		int i = StripeException.e;

		// Each call wraps the cause again rather than caching the result.
		return CoroutineUtils.wrapError(cause).a();

	}
	@Override public final boolean equals(
			final Object other
	) {
		if ((this) == other) {
			return true;
		}

		if (
				!((other instanceof UnknownError))) {
			return false;
		}

		if (
				!ObjectsUtil.areEqual(cause,
				((UnknownError) other).cause)) {
			return false;
		}

		return
				true;


	}
	@Override public final Throwable getCause() {
		return
				cause;


	}
	@Override public final String getMessage() {
		return
				message;


	}
	@Override public final int hashCode() {

		return
				cause.hashCode();


	}
	@Override public final String toString() {
		return

				ComposerHelper.wrap("Unknown(cause=", ")", cause);

	}
}
