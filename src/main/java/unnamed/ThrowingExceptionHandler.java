package unnamed;

public final class ThrowingExceptionHandler extends WaiterRegistry {

	@Override public final boolean handleFailure(
			final Throwable th
	) {
		// Throws a NullPointerException for every failure and never returns a value.
		throw null;
	}
}
