/*
 * Reads a lazily provided payment config and returns one value chosen by kind: for 0, whether the
 * publishable key does not start with "pk_test"; for 1, the account id; for anything else, the
 * key.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class ConfigSupplier implements Function0 {
	public final LazyProvider source;
	public final int kind;

	public ConfigSupplier(LazyProvider source, int kind) {
		this.kind = kind;
		this.source = source;
	}

	@Override
	public final Object invoke() {
		int kind = this.kind;
		LazyProvider source = this.source;
		switch (kind) {
		case 0: {
			return !StringHelpers.startsWith(((PaymentConfig) source.get()).publishableKey, "pk_test", false);
		}
		case 1: {
			return ((PaymentConfig) source.get()).accountId;
		}
		default: {
			return ((PaymentConfig) source.get()).publishableKey;
		}
		}
	}
}
