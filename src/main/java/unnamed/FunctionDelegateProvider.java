/*
 * Contract for objects that expose the Kotlin function they delegate to, so wrappers can be
 * compared by the function they wrap.
 */
package unnamed;

public interface FunctionDelegateProvider {
	public kotlin.Function<?> getFunctionDelegate();
}
