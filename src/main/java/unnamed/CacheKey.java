/*
 * Value key built from a method name, an argument array and a tag, whose equals and hashCode
 * compare and hash the array element by element rather than by reference.
 */
package unnamed;

import java.io.Serializable;
import java.util.Arrays;

public final class CacheKey {
	public final Object[] arguments;
	public final Object tag;
	public final String methodName;

	public CacheKey(final Object[] arguments, final Serializable tag, final String methodName) {
		this.arguments = arguments;
		this.tag = tag;
		this.methodName = methodName;
	}

	@Override
	public final boolean equals(final Object obj) {
		if (this == obj) {
			return true;
		}
		// The exact-class test rejects any other type; Arrays.equals treats two null argument
		// arrays as equal.
		if (obj == null || !CacheKey.class.equals(obj.getClass())) {
			return false;
		}
		final CacheKey cacheKey = (CacheKey) obj;
		return lz4.r(cacheKey.methodName, methodName) && Arrays.equals(cacheKey.arguments, arguments) && lz4.r(cacheKey.tag, tag);
	}

	@Override
	public final int hashCode() {
		// Each null part contributes 0, and a null argument array hashes to 0.
		int result = Arrays.hashCode(arguments);
		result = result * 31 + (methodName != null ? methodName.hashCode() : 0);
		result = result * 31 + (tag != null ? tag.hashCode() : 0);
		return result;
	}
}
